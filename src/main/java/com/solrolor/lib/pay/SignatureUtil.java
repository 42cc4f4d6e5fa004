/*
 * Reads another package's first signing certificate through PackageManager and hands its bytes to
 * PayHelper.digestToHex.
 */
package com.solrolor.lib.pay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import unnamed.PayHelper;

/** The digest of an installed app's signing certificate, taken as PayHelper takes the app's own. */
public class SignatureUtil {
    /** Null when the app is not installed, has no signature, or the digest can't be made. */
    public static String getSignature(Context context, String packageName) {
        try {
            // GET_SIGNATURES fills in the certificates the app was signed with. Only the first
            // entry is digested.
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            String digest = PayHelper.digestToHex(signatures[0].toByteArray());
            // An empty digest is turned into null, so callers need only one check.
            return TextUtils.isEmpty(digest) ? null : digest;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
