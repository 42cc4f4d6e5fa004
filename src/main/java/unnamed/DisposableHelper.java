/*
 * Manages a Disposable held in an AtomicReference with compare-and-set, using DISPOSED as a
 * terminal marker. Once a field holds DISPOSED, every later set or setOnce disposes the incoming
 * value instead of storing it. set replaces the value and disposes the old one, setOnce allows one
 * assignment, dispose swaps in the marker and disposes what was there, and validate checks an
 * onSubscribe argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Thread-safe handling of a {@link Disposable} held in a field. */
public enum DisposableHelper implements Disposable {
    /** Marks a field whose holder was disposed. */
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        return d == DISPOSED;
    }

    /** Sets the field, disposing the previous value; disposes d if the field was disposed. */
    public static boolean set(AtomicReference<Disposable> field, Disposable d) {
        // Retries when another thread changed the field between get and compareAndSet, so only the
        // thread that wins the swap disposes the previous value.
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /** Sets the field only if it is empty; otherwise disposes d and reports a second set. */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            // A failed setOnce on a disposed field stays silent; a failed setOnce on a field that
            // already holds a value is reported as an error.
            if (field.get() != DISPOSED) {
                ErrorHandler.onError(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /** Disposes the value of the field and marks it disposed; false if it already was. */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        // The plain read skips the write when the field is already disposed. getAndSet then lets
        // only one of two racing callers see the earlier value and dispose it.
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                // A field that is still null yields true without disposing anything.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /** True if next may become the upstream: not null and no upstream is set yet. */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            ErrorHandler.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            ErrorHandler.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
