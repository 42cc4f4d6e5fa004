/*
 * Obtains the clipboard service's IInterface by reflection, either by reading a ClipboardManager's
 * mService field or by invoking its static getService method. The static method is looked up once,
 * at class load, and kept in fallback.
 */
package unnamed;

import android.content.ClipboardManager;
import android.os.IInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reaches the clipboard service's binder interface: from a ClipboardManager, or by its old static getter. */
public class ClipboardHolder {
    /** {@code ClipboardManager.getService()}, null where the platform has none. */
    public static final StaticGetter fallback = StaticGetter.find();
    public static final ServiceAdapter serviceAdapter = new ServiceAdapter();

    public static class StaticGetter {
        private final Method method;

        private StaticGetter(Method method) {
            this.method = method;
        }

        static StaticGetter find() {
            try {
                // The method is not public API, so setAccessible is needed; it is looked up once
                // here, and each call only invokes it.
                Method method = ClipboardManager.class.getDeclaredMethod("getService");
                method.setAccessible(true);
                return new StaticGetter(method);
            } catch (NoSuchMethodException e) {
                // A platform without the method leaves fallback null, which callers test before
                // use.
                return null;
            }
        }

        public IInterface call() throws ReflectiveOperationException {
            return (IInterface) method.invoke(null);
        }
    }

    public static class ServiceAdapter {
        public IInterface asInterface(ClipboardManager manager) throws ReflectiveOperationException {
            // The field is looked up on every call; a missing field or a null manager throws, and
            // the caller must handle it.
            Field field = ClipboardManager.class.getDeclaredField("mService");
            field.setAccessible(true);
            return (IInterface) field.get(manager);
        }
    }
}
