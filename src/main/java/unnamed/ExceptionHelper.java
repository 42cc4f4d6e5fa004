/*
 * Gathers errors in an AtomicReference with a compare-and-set loop, wrapping each new error with
 * the previous value in a CompositeException. terminate swaps in the TERMINATED sentinel and
 * returns what was gathered. After that, addThrowable refuses further errors.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Gathers errors in an {@link AtomicReference} until it is terminated. */
public final class ExceptionHelper {

    static final Throwable TERMINATED = new Throwable("No further exceptions");

    private ExceptionHelper() {
    }

    /** @return false if the field was already terminated and the error was not added */
    public static boolean addThrowable(AtomicReference<Throwable> field, Throwable exception) {
        for (;;) {
            Throwable current = field.get();
            if (current == TERMINATED) {
                return false;
            }
            // Nesting grows with each error: adding a, b and c gives
            // CompositeException(CompositeException(a, b), c).
            Throwable update = current == null ? exception : new CompositeException(current, exception);
            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    /** @return the errors gathered so far (null if none), or TERMINATED if already terminated */
    public static Throwable terminate(AtomicReference<Throwable> field) {
        Throwable current = field.get();
        if (current != TERMINATED) {
            // getAndSet makes sure only one caller receives the gathered errors; later callers get
            // TERMINATED.
            current = field.getAndSet(TERMINATED);
        }
        return current;
    }
}
