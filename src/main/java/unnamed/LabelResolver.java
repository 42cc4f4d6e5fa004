/*
 * Returns its argument cast to String; a non-String argument throws ClassCastException.
 */
package unnamed;

public class LabelResolver {
    public static String resolve(Object s) { return (String) s; }
}
