/*
 * Creates one shared ServiceCenter on first use; the synchronized getter keeps concurrent first
 * calls from making two.
 */
package unnamed;

/** The center for virtual services (none of the app's jobs uses it yet). */
public class ServiceCenter extends CoreCenter {
    private static ServiceCenter instance;

    public static synchronized ServiceCenter getInstance() {
        if (instance == null) {
            instance = new ServiceCenter();
        }
        return instance;
    }
}
