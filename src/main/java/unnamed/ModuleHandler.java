/*
 * Holds the listener given to setListener for subclasses. It starts as null and can be replaced at
 * any time.
 */
package unnamed;

/** The handler {@link HandlerFactory} picks for the device's Android version. */
public abstract class ModuleHandler {
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
