package unnamed;

/** A {@link Disposable} of a non-backpressured operator that can also be drained as a queue. */
public interface QueueDisposable<T> extends SimpleQueue<T>, Disposable {
    /** @param mode 1 sync, 2 async, 3 any, 4 boundary flag; returns the granted mode, 0 if none */
    int requestFusion(int mode);
}
