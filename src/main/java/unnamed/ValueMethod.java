/*
 * Hook handler that, every time it is invoked, sets the stored value as the call's result and
 * returns true, whatever the target and arguments.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/** A hook that answers a fixed value without calling the real method. */
public class ValueMethod extends BaseHookHandler {
    private final Object value;

    public ValueMethod(Context context, Object value) {
        super(context);
        this.value = value;
    }

    @Override
    protected boolean invokeHook(Object who, Method method, Object[] args) {
        // The same object is returned for every call, so a mutable value is shared by all callers.
        setResult(value);
        return true;
    }
}
