/*
 * Base for an Observer operator that sits between an upstream Disposable and a downstream Observer
 * and presents itself downstream as a QueueDisposable. onSubscribe checks and stores the upstream,
 * then hands this object down. Terminal events pass through once, guarded by done. Fusion requests
 * are relayed to the upstream queue when it offers one.
 */
package unnamed;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {
    protected final Observer<? super R> downstream;
    protected boolean done;
    protected int sourceMode;
    protected Disposable upstream;
    protected QueueDisposable<T> upstreamQueue;

    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    /**
     * A subclass hook: returning false stops onSubscribe from passing this object downstream.
     */
    protected boolean beforeDownstream() {
        return true;
    }

    /**
     * A subclass hook that runs right after the downstream has received onSubscribe.
     */
    protected void afterDownstream() {
    }

    @Override
    public final void onSubscribe(Disposable s) {
        // The upstream is stored and passed on only when DisposableHelper.validate accepts it.
        if (DisposableHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueDisposable) {
                this.upstreamQueue = (QueueDisposable) s;
            }
            if (beforeDownstream()) {
                this.downstream.onSubscribe(this);
                afterDownstream();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // An error after a terminal event goes to ErrorHandler instead, since the downstream must
        // see at most one terminal event.
        if (this.done) {
            ErrorHandler.onError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }

    protected final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        // The upstream is disposed before the error is signalled, so no more items arrive after
        // it.
        this.upstream.dispose();
        onError(t);
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    // Passes the fusion request upstream unless flag 4 is set; remembers the granted mode.
    protected final int requestUpstreamFusion(int mode) {
        QueueDisposable<T> qs = this.upstreamQueue;
        // 0 means no fusion; sourceMode keeps its old value when the upstream also answers 0.
        if (qs == null || (mode & 4) != 0) {
            return 0;
        }
        int m = qs.requestFusion(mode);
        if (m != 0) {
            this.sourceMode = m;
        }
        return m;
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        // isEmpty and clear need a fused upstream queue; without one they throw
        // NullPointerException.
        return this.upstreamQueue.isEmpty();
    }

    @Override
    public void clear() {
        this.upstreamQueue.clear();
    }

    @Override
    public final boolean offer(R r) {
        // In fused mode, items are pulled through poll and never pushed in, so offer always
        // throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R r, R r1) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
