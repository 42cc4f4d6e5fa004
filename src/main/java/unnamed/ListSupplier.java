/*
 * Produces Callables that make a new ArrayList on each call, cast unchecked to whatever type the
 * caller names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListSupplier {

    private ListSupplier() {
    }

    /** Gives a new ArrayList of the given capacity on each call. */
    @SuppressWarnings("unchecked")
    public static <U> Callable<U> asCallable(final int capacity) {
        return new Callable<U>() {
            @Override
            public U call() {
                // The cast is not checked here, so a type mismatch only shows up where the result
                // is used.
                return (U) new ArrayList<Object>(capacity);
            }
        };
    }
}
