/*
 * Both methods only cast their argument to String, so null returns null and any non-String
 * argument throws ClassCastException.
 */
package unnamed;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class ReflectCache {
    public static String decode(Object s) {
        return (String) s;
    }

    public static String decodeString(Object s) {
        return (String) s;
    }
}
