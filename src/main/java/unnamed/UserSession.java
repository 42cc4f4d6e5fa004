/*
 * Returns its String argument unchanged.
 */
package unnamed;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class UserSession {
    public static String key(String s) {
        return s;
    }
}
