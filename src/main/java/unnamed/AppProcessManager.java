/*
 * Provides one lazily created CoreCenter instance, built under the class lock so concurrent first
 * calls share it.
 */
package unnamed;

/** The center for container processes (none of the app's jobs uses it yet). */
public class AppProcessManager extends CoreCenter {
    private static AppProcessManager instance;

    public static synchronized AppProcessManager getInstance() {
        if (instance == null) {
            instance = new AppProcessManager();
        }
        return instance;
    }
}
