/*
 * Creates flag disposables backed by an AtomicBoolean: dispose sets the flag and isDisposed reads
 * it. disposed() builds one and sets its flag before returning it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Disposables {

    private Disposables() {
    }

    /** A new disposable that only records that it was disposed. */
    public static Disposable empty() {
        return new FlagDisposable();
    }

    /** A disposable that is already disposed. */
    public static Disposable disposed() {
        Disposable d = empty();
        d.dispose();
        return d;
    }

    /**
     * Extends AtomicBoolean so the flag needs no separate object, and repeated dispose calls
     * change nothing.
     */
    static final class FlagDisposable extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = -8219729196779211169L;

        @Override
        public void dispose() {
            set(true);
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
