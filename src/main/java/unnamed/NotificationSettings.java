/*
 * Checks whether the app may post notifications and opens the matching system settings screen,
 * waiting for a result. Below Android N the check always reports enabled, since
 * areNotificationsEnabled only exists from N.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The app's notification switch, which {@link PopupDialog} asks to turn on. */
public class NotificationSettings {
    /** The request code DoubleOpenActivity waits for to go on with the launch. */
    public static final int REQUEST_CODE = 1111;

    public static boolean isEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return true;
        }
        return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    public static void openSettings(Activity activity) {
        Intent intent;
        // Android O and later have a per-app notification screen that takes the package as an
        // extra. Older versions fall back to the app details screen, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        // The screen is started for a result, so the caller's onActivityResult can match
        // REQUEST_CODE when the user comes back.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
