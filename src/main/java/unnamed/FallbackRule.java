/*
 * A hook handler that rewrites one String argument of an intercepted call through the base class's
 * helpers. The index given at construction picks which helper runs.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * A hook that puts the host's package in place of the caller's package argument, then calls the
 * real method: {@code -1} the first String argument, {@code -2} the last one, {@code n >= 0} the
 * first String argument from index n on.
 */
public class FallbackRule extends BaseHookHandler {
    private final int index;

    public FallbackRule(Context context, int index) {
        super(context);
        this.index = index;
    }

    @Override
    protected boolean invokeHook(Object who, Method method, Object[] args) {
        if (index == -1) {
            replaceFirstStringArg(args);
        } else if (index == -2) {
            replaceLastStringArg(args);
        } else {
            replaceStringFrom(args, index);
        }
        // Any index below -2 also falls through to replaceStringFrom.
        return false;
    }
}
