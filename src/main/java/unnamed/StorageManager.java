/*
 * Creates one shared StorageManager on first use; the synchronized getter keeps concurrent first
 * calls from making two.
 */
package unnamed;

/** The center for storage of container apps (none of the app's jobs uses it yet). */
public class StorageManager extends CoreCenter {
    private static StorageManager instance;

    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }
}
