/*
 * Keeps one lazily created instance. getInstance is synchronized, so concurrent first calls share
 * a single object.
 */
package unnamed;

/** The center for scheduled jobs of container apps (none of the app's jobs uses it yet). */
public class JobSchedulerManager extends CoreCenter {
    private static JobSchedulerManager instance;

    public static synchronized JobSchedulerManager getInstance() {
        if (instance == null) {
            instance = new JobSchedulerManager();
        }
        return instance;
    }
}
