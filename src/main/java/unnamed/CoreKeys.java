/*
 * Wraps one object and reaches its members by reflection. It searches the runtime class and then
 * each superclass for a declared field or a no-argument method, and lifts access checks on what it
 * finds. call wraps the method's result, so calls can chain, e.g.
 * wrap(x).call("a").call("b").get(). The static decode and getKey only cast their argument to
 * String.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on an object: read a (private) field, or call a no-argument method. Also a string decoder of the first
 * commit's hidden strings, whose body is not in the tree, so it passes its argument through.
 */
public class CoreKeys {
    /**
     * A non-String argument throws ClassCastException, and null comes back as null.
     */
    public static String decode(Object s) {
        return (String) s;
    }

    public static String getKey(Object s) {
        return (String) s;
    }

    private final Object object;

    private CoreKeys(Object object) {
        this.object = object;
    }

    public static CoreKeys wrap(Object object) {
        return new CoreKeys(object);
    }

    public Object get() {
        return object;
    }

    /**
     * Returns the first match walking up from the runtime class, so a subclass field hides a
     * superclass field of the same name.
     */
    public Object get(String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new IllegalArgumentException("no field " + fieldName + " in " + object.getClass());
    }

    public CoreKeys call(String methodName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(methodName);
                method.setAccessible(true);
                // getDeclaredMethod is asked for no parameter types, so a method that takes
                // parameters is never found. An exception thrown inside the method arrives as
                // InvocationTargetException and becomes IllegalStateException.
                return wrap(method.invoke(object));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no method " + methodName + " in " + object.getClass());
    }
}
