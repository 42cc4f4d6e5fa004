/*
 * A Binder subclass that only stores a Context for subclasses; the field stays null until init is
 * called.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

/** A center of the core with no calls of its own yet: a binder that keeps the host context. */
public class CoreCenter extends Binder {
    protected Context context;

    public void init(Context context) {
        this.context = context;
    }
}
