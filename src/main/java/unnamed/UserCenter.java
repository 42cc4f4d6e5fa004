/*
 * Creates one shared UserCenter on first use; the synchronized getter keeps concurrent first calls
 * from making two.
 */
package unnamed;

/** The center for container users (none of the app's jobs uses it yet). */
public class UserCenter extends CoreCenter {
    private static UserCenter instance;

    public static synchronized UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }
}
