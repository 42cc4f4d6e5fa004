/*
 * onSubscribe checks and stores the upstream Subscription, keeps it as a QueueSubscription when it
 * is one, then passes this object to the downstream. request and cancel go straight upstream,
 * terminal events reach the downstream once through the done flag, and fail cancels the upstream
 * before reporting an error.
 */
package unnamed;

/** Base of a backpressured operator that relays requests and can pass queue fusion upstream. */
public abstract class BasicFuseableSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {
    protected final Subscriber<? super R> actual;
    protected Subscription upstream;
    protected QueueSubscription<T> qs;
    protected boolean done;
    protected int sourceMode;

    public BasicFuseableSubscriber(Subscriber<? super R> actual) {
        this.actual = actual;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
        // The upstream is stored and passed on only when SubscriptionHelper.validate accepts it.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.qs = (QueueSubscription<T>) s;
            }
            this.actual.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // An error after a terminal event goes to ErrorHandler instead, since the downstream may
        // see only one terminal event.
        if (this.done) {
            ErrorHandler.onError(t);
            return;
        }
        this.done = true;
        this.actual.onError(t);
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.actual.onComplete();
        }
    }

    protected final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        // Cancelling first stops further items before the error goes downstream; fatal errors are
        // rethrown before either step.
        this.upstream.cancel();
        onError(t);
    }

    /** Passes the fusion request upstream unless flag 4 (boundary) is set; remembers the granted mode. */
    protected final int transitiveFusion(int mode) {
        QueueSubscription<T> qs = this.qs;
        // No upstream queue means 0, no fusion; sourceMode changes only when the upstream grants a
        // non-zero mode.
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
    public void request(long n) {
        this.upstream.request(n);
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public boolean isEmpty() {
        // isEmpty and clear need a fused upstream queue; without one they throw
        // NullPointerException.
        return this.qs.isEmpty();
    }

    @Override
    public void clear() {
        this.qs.clear();
    }

    @Override
    public final boolean offer(R e) {
        // Fused consumers pull items through poll, so pushing through offer always throws.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
