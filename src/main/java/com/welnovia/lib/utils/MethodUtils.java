/*
 * Detects methods declared to return ParceledListSlice and wraps a plain List in one. A list
 * result can then be handed back in the type such a method declares.
 */
package com.welnovia.lib.utils;

import android.content.pm.ParceledListSlice;

import java.lang.reflect.Method;
import java.util.List;

/** The ParceledListSlice convention of the package-manager interface. */
public class MethodUtils {
    public static boolean returnsListSlice(Method method) {
        // Compares the exact type, so a method declared to return a subclass or a List gives
        // false.
        return method.getReturnType() == ParceledListSlice.class;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object toListSlice(List list) {
        return new ParceledListSlice(list);
    }
}
