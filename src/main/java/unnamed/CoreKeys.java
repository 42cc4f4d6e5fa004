package unnamed;

import org.joor.Reflect;

public class CoreKeys {
    public static String getKey(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }

    /** Reflective access to an object's fields and methods. */
    public static Reflect wrap(Object object) {
        return Reflect.on(object);
    }
}
