package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyInvocationHandler extends BaseHookHandler {


	public ProxyInvocationHandler(Context context) {
		super(context);
	}

	@Override
	protected boolean invokeHook(Object receiver, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
		Object invoke = null;
		try {
			invoke = method.invoke(receiver, args);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		setResult(invoke);
		return true;
	}
}
