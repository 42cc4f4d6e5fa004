/*
 * All three methods are the same cast to String. A String or null comes back as given, and
 * anything else throws ClassCastException.
 */
package unnamed;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class KeyUtils {
    public static String getKey(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }

    public static String decrypt(Object s) {
        return (String) s;
    }
}
