/*
 * Both methods return the given object cast to String unchanged; any other type throws
 * ClassCastException.
 */
package unnamed;

/** Hidden-string decoder: its key is not in the tree, so it passes its argument through. */
public class StringDecoder {
    public static String decrypt(Object s) {
        return (String) s;
    }

    public static String decryptString(Object s) {
        return (String) s;
    }
}
