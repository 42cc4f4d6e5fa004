/*
 * Narrows call so it declares no checked exception, for a callable whose value is fixed.
 */
package unnamed;

import java.util.concurrent.Callable;

/** A {@link Callable} that gives a constant and throws nothing. */
public interface ScalarCallable<T> extends Callable<T> {
    @Override
    T call();
}
