/*
 * Gives callers one shared instance that returns the IBinder token an Activity holds, read
 * straight from the framework member.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;

/** Reads an activity's window token (a hidden framework member). */
public class ActivityHelper {
    public static final ActivityHelper instance = new ActivityHelper();

    public IBinder getActivityToken(Activity activity) {
        return activity.getActivityToken();
    }
}
