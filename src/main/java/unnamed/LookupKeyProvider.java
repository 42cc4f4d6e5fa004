/*
 * Both methods return the argument cast to String; a non-String argument throws
 * ClassCastException.
 */
package unnamed;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class LookupKeyProvider {
    public static String getKey(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
