/*
 * Provides one lazily created CoreCenter instance, built under the class lock so concurrent first
 * calls share it.
 */
package unnamed;

/** The center for other events of container apps (none of the app's jobs uses it yet). */
public class AppEventHook extends CoreCenter {
    private static AppEventHook instance;

    public static synchronized AppEventHook getInstance() {
        if (instance == null) {
            instance = new AppEventHook();
        }
        return instance;
    }
}
