/*
 * Collects package, version, channel, build and identifier values into public static fields in one
 * init call at application start; until then they hold null, 0 or the defaults shown. The install
 * id is the only value kept across launches, in the device preferences file.
 */
package com.solrolor.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.welnovia.lib.component.NativeManager;

import java.util.UUID;

/** This device and app as the server requests report them; filled once at start by init. */
public class DeviceInfo {
    public static String packageName;
    public static int versionCode;
    public static String versionName;
    /** numeric channel id, from the manifest meta-data "channel" */
    public static String channel = "0";
    public static String model;
    public static String brand;
    public static String androidId;
    /** sent as "imei": no phone-state permission is asked, so the Android id stands for it */
    public static String deviceId;
    /** random id made on first start and kept in preferences (the server's device key) */
    public static String installId;
    /** device fingerprint of the native library, sent as "md5"/"pkey" */
    public static String secondaryId;
    public static String separator = "|";

    /**
     * A NameNotFoundException leaves version and channel at their defaults; the other fields are
     * still filled.
     */
    public static void init(Context context) {
        packageName = context.getPackageName();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
            ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (app.metaData != null && app.metaData.get("channel") != null) {
                // String.valueOf turns an integer meta-data value into its decimal text.
                channel = String.valueOf(app.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        model = Build.MODEL;
        brand = Build.BRAND;
        // ANDROID_ID is per device, and from Android 8 also per app signing key and user.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = androidId;
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        installId = prefs.getString("installid", null);
        // Only the first launch, or one after app data is cleared, makes a new random UUID.
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before init returns.
            prefs.edit().putString("installid", installId).commit();
        }
        secondaryId = NativeManager.getinfo(context);
    }
}
