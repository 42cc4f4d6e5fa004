/*
 * Returns the given object cast to String, so a non-String argument throws ClassCastException.
 */
package unnamed;

public class StringResolver {
    public static String resolve(Object s) { return (String) s; }
}
