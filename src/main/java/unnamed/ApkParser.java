/*
 * Builds a minimal PackageParser.Package from an APK path through the host PackageManager's
 * archive reader, copying only its name and version code.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;

import java.io.File;

/** Reads an APK's package name and version code with the framework's package parser. */
public class ApkParser {
    /** The parsed package, or null when the file is not a readable APK. */
    public static PackageParser.Package parse(File apk) {
        PackageInfo info = AppContext.getInstance().getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null) {
            return null;
        }
        // Only the name and version code are set; every other field of the returned package stays
        // at its default.
        PackageParser.Package parsed = new PackageParser.Package(info.packageName);
        parsed.mVersionCode = info.versionCode;
        return parsed;
    }
}
