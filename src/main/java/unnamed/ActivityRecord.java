/*
 * Holds one started activity: its info, component, intent, token, task and user, plus the
 * component that launched it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

/** An activity started in the container: what it is, who started it, and its task. */
public class ActivityRecord {
    public ActivityInfo info;
    /** The component that started it. */
    public ComponentName client;
    public ComponentName component;
    public Intent intent;
    public IBinder token;
    public int taskId;
    public int userId;

    /**
     * These three helpers return their argument unchanged; getSeparator and decode cast it to
     * String, so a non-String argument throws ClassCastException.
     */
    public static String decodeKey(String s) {
        return s;
    }

    public static String getSeparator(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
