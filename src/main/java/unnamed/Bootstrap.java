/*
 * Provides one lazily created instance under the class lock; start does no work, so it may be
 * called any number of times.
 */
package unnamed;

/** The start of the core. */
public class Bootstrap extends CoreCenter {
    private static Bootstrap instance;

    public static synchronized Bootstrap getInstance() {
        if (instance == null) {
            instance = new Bootstrap();
        }
        return instance;
    }

    /** Nothing to prepare: the core runs in the app's own process, with no native part. */
    public void start() {
    }
}
