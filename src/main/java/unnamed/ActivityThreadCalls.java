/*
 * Wraps the hidden ActivityThread.sendActivityResult call in an object, so callers pass its
 * arguments as an Object array.
 */
package unnamed;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.IBinder;

/** Handles on hidden framework calls the container makes. */
public class ActivityThreadCalls {
    /** {@code ActivityThread.sendActivityResult(token, resultWho, requestCode, resultCode, data)}. */
    public static final Call sendActivityResult = new Call();

    public static class Call {
        /**
         * Arguments must come as token, resultWho, requestCode, resultCode, data; a wrong type
         * throws ClassCastException and a null Integer throws NullPointerException on unboxing;
         * the result is always null.
         */
        public Object call(Object activityThread, Object... args) {
            ((ActivityThread) activityThread).sendActivityResult((IBinder) args[0], (String) args[1],
                    (Integer) args[2], (Integer) args[3], (Intent) args[4]);
            return null;
        }
    }
}
