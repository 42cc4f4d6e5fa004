/*
 * Exposes two shared handles that look up the class named by CLASS_NAME on every call. ctor builds
 * an instance through a declared constructor, and defaultValue reads the static field named
 * FIELD_NAME. Neither caches the class or member, and both print any failure and return null
 * instead of throwing.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * Handles on a framework class: a constructor and a static field. The class's and the field's
 * names are hidden strings, so both handles answer null.
 */
public class ReflectRef {
    private static final String CLASS_NAME = "";
    private static final String FIELD_NAME = "";

    public static final Ctor ctor = new Ctor();
    public static final StaticField defaultValue = new StaticField();

    public static class Ctor {
        public Object newInstance(Object... args) {
            try {
                for (Constructor<?> constructor : Class.forName(CLASS_NAME).getDeclaredConstructors()) {
                    // The first declared constructor with as many parameters as args is used, and
                    // parameter types are not compared. With overloads of the same arity, the pick
                    // follows getDeclaredConstructors order, and mismatched argument types fail in
                    // newInstance.
                    if (constructor.getParameterCount() == args.length) {
                        // Lets non-public constructors be called.
                        constructor.setAccessible(true);
                        return constructor.newInstance(args);
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class StaticField {
        public Object get() {
            try {
                Field field = Class.forName(CLASS_NAME).getDeclaredField(FIELD_NAME);
                field.setAccessible(true);
                // The receiver is null because the field is static; an instance field would throw
                // here, and the call ends in null.
                return field.get(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
