/*
 * Lazily created singleton. getInstance is synchronized, so threads calling it at the same time
 * share one instance.
 */
package unnamed;

/** The center for accounts of container apps (none of the app's jobs uses it yet). */
public class AccountCenter extends CoreCenter {
    private static AccountCenter instance;

    public static synchronized AccountCenter getInstance() {
        if (instance == null) {
            instance = new AccountCenter();
        }
        return instance;
    }
}
