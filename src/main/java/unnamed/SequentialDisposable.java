/*
 * Extends AtomicReference so the held disposable is the reference's own value, and every operation
 * goes through DisposableHelper on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the current one of a sequence of disposables; disposing it disposes the current one. */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    /** Replaces the current disposable, disposing the old one. */
    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // The current value is read once, so the answer reflects whatever disposable is held at
        // that moment.
        return DisposableHelper.isDisposed(get());
    }
}
