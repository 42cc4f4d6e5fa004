/*
 * Passes a single value or error from the wrapped source to the downstream observer. The source's
 * disposable is stored in a reference shared with a parent, so the parent can dispose it. The
 * downstream never gets onSubscribe from this class.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Subscribes in place of a parent: the parent's disposable becomes the new upstream. */
public final class ForwardingSingleObserver<T> implements SingleObserver<T> {
    final AtomicReference<Disposable> parent;

    final SingleObserver<? super T> downstream;

    public ForwardingSingleObserver(AtomicReference<Disposable> parent, SingleObserver<? super T> downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // DisposableHelper.set decides what happens to any disposable already held in the shared
        // reference.
        DisposableHelper.set(parent, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
