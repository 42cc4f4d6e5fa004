// Stand-in for the app's native library (a JNI .so that is not in the source tree): it gave the
// device fingerprint the server requests carry as "md5", and redirected a container app's file paths to
// where the container keeps them. This one hashes the same device data in Java and redirects nothing.
package com.welnovia.lib.component;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class NativeManager {
    /** Device fingerprint: lower-case hex MD5 of package, Android id and build fingerprint. */
    public static String getinfo(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (context.getPackageName() + androidId + Build.FINGERPRINT).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Where a container app's file really lies; without the native I/O redirection, where it says. */
    public static String getRedirectedPath(String path) {
        return path;
    }
}
