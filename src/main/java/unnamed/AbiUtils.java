/*
 * Answers two bitness questions: the current process's, from the platform, and an APK's, from its
 * zip entry names.
 */
package unnamed;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Whether the host process and an APK's native code are 64-bit. */
public class AbiUtils {
    public static boolean isHost64Bit() {
        return android.os.Process.is64Bit();
    }

    /** True when the APK carries 64-bit native libraries; false too when it can't be read. */
    public static boolean isApk64Bit(String apkPath) {
        // try-with-resources closes the ZipFile on every return.
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Any entry under a 64-bit ABI folder is enough. An APK with only
                // lib/armeabi-v7a/, or with no lib/ folder, gives false.
                if (name.startsWith("lib/arm64-v8a/") || name.startsWith("lib/x86_64/")) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
