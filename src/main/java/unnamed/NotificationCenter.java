/*
 * Keeps one lazily created instance. getInstance is synchronized, so concurrent first calls share
 * a single object.
 */
package unnamed;

/** The center for notifications of container apps (none of the app's jobs uses it yet). */
public class NotificationCenter extends CoreCenter {
    private static NotificationCenter instance;

    public static synchronized NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }
}
