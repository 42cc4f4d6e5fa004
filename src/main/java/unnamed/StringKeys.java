/*
 * Returns the given object cast to String, so a non-String argument throws ClassCastException.
 */
package unnamed;

public class StringKeys {
    public static String get(Object s) { return (String) s; }
}
