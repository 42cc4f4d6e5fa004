/*
 * Each call creates a new Handler bound to the main thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class Handlers {
    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
