package com.solrolor.lib.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.welnovo.lib.DigestUtils;

/** The digest of an installed app's signing certificate. */
public class SignatureUtil {
    /** Null when the app is not installed or has no signature. */
    public static String getSignature(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            return DigestUtils.hashString(signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
