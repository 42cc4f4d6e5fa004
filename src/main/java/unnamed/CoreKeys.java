package unnamed;

import org.joor.Reflect;

/** String decoder of the first commit's hidden strings; its body is not in the tree, so it passes its argument through. */
public class CoreKeys {
    public static String decode(Object s) {
        return (String) s;
    }

    public static String getKey(Object s) {
        return (String) s;
    }

    /** Reflective access to an object's fields and methods. */
    public static Reflect wrap(Object object) {
        return Reflect.on(object);
    }
}
