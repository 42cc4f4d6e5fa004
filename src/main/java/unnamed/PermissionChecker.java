/*
 * check grants before Android M or when canDrawOverlays is true; request opens the system overlay
 * page for this package, and the activity gets REQUEST_CODE back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The permission to draw over other apps, which the app's overlay panels need; checked before the launch. */
public class PermissionChecker {
    /** The request code DoubleOpenActivity waits for to check again. */
    public static final int REQUEST_CODE = 9999;

    public enum Status { REQUIRED, GRANTED }

    public static Status check() {
        // The SDK check comes first, so canDrawOverlays, added in API 23, is never called on older
        // releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContext.getInstance().getContext())) {
            return Status.GRANTED;
        }
        return Status.REQUIRED;
    }

    public static void request(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
