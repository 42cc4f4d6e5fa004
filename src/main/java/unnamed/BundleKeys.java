/*
 * Namespaces a key by the owner class's full name: key "x" with owner String gives
 * "java.lang.String.x".
 */
package unnamed;

public class BundleKeys {
    public static String keyFor(Class<?> owner, String key) {
        return owner.getName() + "." + key;
    }
}
