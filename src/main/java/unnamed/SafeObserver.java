/*
 * Wraps an observer, synchronizing every signal on the wrapper and using done to drop items and
 * completions after a terminal signal.
 */
package unnamed;

/** Passes signals on one at a time, and none after the terminal one. */
public final class SafeObserver<T> implements Observer<T> {
    final Observer<? super T> downstream;

    /**
     * Set by the first onError or onComplete; read and written only under this object's lock.
     */
    boolean done;

    public SafeObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public synchronized void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public synchronized void onNext(T t) {
        if (!done) {
            downstream.onNext(t);
        }
    }

    @Override
    public synchronized void onError(Throwable t) {
        if (done) {
            // A later error is not lost: it goes to the global ErrorHandler, because downstream
            // must not see a second terminal signal.
            ErrorHandler.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public synchronized void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
        }
    }
}
