/*
 * Both methods return the given object cast to String unchanged; other types throw
 * ClassCastException.
 */
package unnamed;

public class TextDecoder {
    public static String decode(Object s) { return (String) s; }

    public static String decodeString(Object s) { return (String) s; }
}
