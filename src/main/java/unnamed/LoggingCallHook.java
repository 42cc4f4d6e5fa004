/*
 * Runs the intercepted call on the real receiver by reflection, stores the result with setResult
 * and returns true. Any exception is printed and then rethrown unchanged.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A hook that makes the real call itself, printing the stack trace of a failure before passing it on. */
public class LoggingCallHook extends BaseHookHandler {


	public LoggingCallHook(Context context) {
		super(context);
	}

	@Override
	protected boolean invokeHook(Object receiver, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
		Object invoke = null;
		try {
			invoke = method.invoke(receiver, args);
		} catch (Exception e) {
			e.printStackTrace();
			// Precise rethrow narrows e to the declared reflection exceptions or unchecked ones,
			// so this compiles. A failure inside the target arrives wrapped in
			// InvocationTargetException.
			throw e;
		}
		setResult(invoke);
		return true;
	}
}
