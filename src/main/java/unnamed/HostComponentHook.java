/*
 * Rewrites the arguments of an intercepted call in place, then hands the call to the base hook.
 * The last ComponentName argument is replaced by one naming this handler's package and keeping its
 * class name. After that, replaceLastStringArg runs on the same array.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Points a ComponentName argument at this handler's package before the call goes on.
 */
public class HostComponentHook extends BaseHookHandler {

    public HostComponentHook(Context hostContext) {
        super(hostContext);
    }

    @Override
    protected boolean invokeHook(Object receiver, Method method, Object[] args)
            throws RemoteException, IllegalAccessException, NoSuchFieldException,
            InvocationTargetException {
        // -1 means there is no ComponentName argument, and the array is left as it is.
        int index = lastIndexOfClass(args, ComponentName.class);
        if (index != -1) {
            ComponentName componentName = (ComponentName) args[index];
            args[index] = new ComponentName(getPackageName(), componentName.getClassName());
        }

        // This runs whether or not a ComponentName was found.
        replaceLastStringArg(args);

        return super.invokeHook(receiver, method, args);
    }
}
