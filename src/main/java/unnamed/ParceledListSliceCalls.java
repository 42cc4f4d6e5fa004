/*
 * Exposes one shared Unwrap whose call casts its argument to ParceledListSlice and returns the
 * inner list.
 */
package unnamed;

import android.content.pm.ParceledListSlice;

/** Unwraps the list a package-manager call returns in a ParceledListSlice. */
public class ParceledListSliceCalls {
    public static final Unwrap getList = new Unwrap();

    public static class Unwrap {
        public Object call(Object slice) {
            // Null passes through as null; any other argument that is not a ParceledListSlice
            // throws ClassCastException.
            return slice == null ? null : ((ParceledListSlice<?>) slice).getList();
        }
    }
}
