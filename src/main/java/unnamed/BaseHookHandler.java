/*
 * Base for intercepting a method call. call() first lets a subclass's invokeHook run; if it
 * returns true the real method is skipped and the result is null, otherwise method.invoke runs on
 * who with args. afterHook then sees the result, and a value given to setResult during either step
 * replaces it. The override state is reset at the start of each call and call is synchronized, so
 * one handler runs one call at a time and overrides don't carry between calls. The other helpers
 * find arguments by exact class, by identity or by instanceof, swap String arguments for this
 * app's package name, clear WorkSource arguments and sort packages into allowed or not.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.RemoteException;
import android.os.WorkSource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.com.wechat.special.lib.MenuItem;
import com.solrolor.lib.RequestPayloadHelper;

public class BaseHookHandler {

    public static final String GOOGLE_PREFIX;
    private static final String EMPTY;

    static {
        GOOGLE_PREFIX = "com.google";
        EMPTY = "";
    }

    protected final Context context;
    /**
     * Per-call override written by setResult and reset at the start of every call().
     */
    private boolean hasOverrideResult = false;
    private Object overrideResult = null;

    public BaseHookHandler(Context context) {
        this.context = context;
    }

    /**
     * Swaps arr[i] for this app's package name and returns the previous value. A negative index,
     * meaning nothing was found, leaves the array unchanged and returns null.
     */
    private String replaceStringAt(Object[] arr, int i) {
        String str = null;
        if (i >= 0) {
            str = (String) arr[i];
            arr[i] = getPackageName();
        }
        return str;
    }

    public int indexOfClass(Object[] objArr, Class<?> cls) {
        return indexOfClassFrom(objArr, cls, 0);
    }

    /**
     * Matches on exact class (getClass() ==), so subclasses don't count and null elements are
     * skipped; a start at or past the end returns -1. Example: args {"a", 5, "b"} with
     * String.class from 1 gives 2.
     */
    public int indexOfClassFrom(Object[] args, Class<?> clazz, int from) {
        if (args != null && args.length != 0 && from < args.length) {
            for (int i2 = from; i2 < args.length; i2++) {
                Object o = args[i2];
                if (o != null && clazz == o.getClass()) {
                    return i2;
                }
            }
        }
        return -1;
    }

    // Searches from the end.
    public int lastIndexOfClass(Object[] objArr, Class<?> cls) {
        if (objArr == null || objArr.length == 0) {
            return -1;
        }
        for (int length = objArr.length - 1; length >= 0; length--) {
            Object obj = objArr[length];
            if (obj != null && cls == obj.getClass()) {
                return length;
            }
        }
        return -1;
    }

    /**
     * Compares by reference, not equals, so an equal but distinct object is not found; a null obj
     * matches the first null element.
     */
    public int indexOfObject(Object[] objs, Object obj) {
        if (objs != null && objs.length != 0) {
            for (int i = 0; i < objs.length; i++) {
                if (objs[i] == obj) {
                    return i;
                }
            }
        }
        return -1;
    }

    // Searches from the end.
    public int lastIndexOfObject(Object[] objs, Object obj) {
        if (objs == null || objs.length == 0) {
            return -1;
        }

        for (int i = objs.length - 1; i >= 0; i--) {
            if (objs[i] == obj) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Unlike indexOfClassFrom this uses isInstance, so subclasses and implementations match and
     * null elements never do.
     */
    public int indexOfInstance(Object[] args, Class<?> clazz, int from) {
        if (args != null && args.length != 0 && from < args.length) {
            for (int i = from; i < args.length; i++) {
                if (clazz.isInstance(args[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Unchecked cast to the caller's T; returns null when no argument has exactly that class.
     */
    public <T> T getArgOfClass(Object[] arr, Class<?> cls) {
        int i = indexOfClass(arr, cls);
        if (i >= 0) {
            return (T) arr[i];
        }
        return null;
    }

    public String getPackageName() {
        return AppContext.getInstance().getPackageName();
    }

    /**
     * Example: args {"x", 1, "y"} with i 1 replaces "y" with the package name and returns "y".
     */
    public String replaceStringFrom(Object[] arr, int i) {
        return replaceStringAt(arr, indexOfClassFrom(arr, String.class, i));
    }

    public void setResult(Object obj) {
        this.overrideResult = obj;
        this.hasOverrideResult = true;
    }

    protected void afterHook(Object who, Method method, Object[] args, Object result) {
    }

    protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException,
            NoSuchFieldException, InvocationTargetException {
        return false;
    }

    protected int getAppId() {
        return ErrorUtils.getProcessInfo().getAppId();
    }

    public String replaceFirstStringArg(Object[] arr) {
        return replaceStringAt(arr, indexOfClass(arr, String.class));
    }

    public String replaceLastStringArg(Object[] arr) {
        return replaceStringAt(arr, lastIndexOfClass(arr, String.class));
    }

    /**
     * Only the first argument whose class is exactly WorkSource is nulled; later ones stay.
     */
    public void removeWorkSource(Object[] args) {
        int workSourceIndex = indexOfClass(args, WorkSource.class);
        if (workSourceIndex >= 0) {
            args[workSourceIndex] = null;
        }
    }

    /**
     * Order matters. The own package is always allowed, special packages are refused even if they
     * are system apps, other system apps (FLAG_SYSTEM set) are allowed, and the rest depend on
     * PackageWhitelist. Example: a non-special app with FLAG_SYSTEM set gives true.
     */
    public boolean isAllowedApp(ApplicationInfo info) {
        String callerPackage = info.packageName;
        String myPackage = getPackageName();

        if (myPackage.equals(callerPackage)) {
            return true;
        }

        if (!isSpecialPackage(info.packageName)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }

            return PackageWhitelist.isWhitelisted(info.packageName);
        }

        return false;
    }

    public boolean isSpecialPackage(String packageName) {
        // Compares against the two strings produced by the library decoders; a match with either
        // counts.
        return MenuItem.decryptString(EMPTY).equals(packageName)
                || RequestPayloadHelper.decode(EMPTY).equals(packageName);
    }

    protected int getUid() {
        return ErrorUtils.getProcessInfo().getUid();
    }

    /**
     * Any Throwable, including the InvocationTargetException that wraps the target's own
     * exception, is rethrown as it is through sneakyThrow, not unwrapped.
     */
    public synchronized Object call(Object who, Method method, Object[] args) {
        try {
            Object result;
            System.currentTimeMillis();
            try {
                hasOverrideResult = false;
                overrideResult = null;
                // true means the hook handled the call; the result stays null unless setResult
                // supplies one.
                if (invokeHook(who, method, args)) {
                    result = null;
                } else {
                    result = method.invoke(who, args);
                }
                afterHook(who, method, args, result);
                if (hasOverrideResult) {
                    return overrideResult;
                }
                return result;
            } finally {
                System.currentTimeMillis();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected int getVersionCode() {
        return AppContext.getInstance().getVersionCode();
    }

    public boolean isGooglePackage(String packageName) {
        // True only for names that start with GOOGLE_PREFIX and don't also start with the decoded
        // string.
        return packageName.startsWith(GOOGLE_PREFIX) && !packageName.startsWith(RequestPayloadHelper.decode(EMPTY));
    }

    public boolean isEmptyArgs(Object[] args) {
        return args == null || args.length == 0;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
