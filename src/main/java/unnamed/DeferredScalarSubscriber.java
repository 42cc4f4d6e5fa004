package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class DeferredScalarSubscriber<T, R> extends AtomicLong
implements FlowableSubscriber<T>, Subscription {

    private static final long serialVersionUID = 7917814472626990048L;

    /** Set once a value has been stored or emitted. */
    static final long COMPLETE_FLAG = Long.MIN_VALUE;
    /** Mask for the requested amount. */
    static final long REQUEST_MASK = Long.MAX_VALUE;

    /** The downstream subscriber. */
    protected final Subscriber<? super R> downstream;

    /** The value stored temporarily. */
    protected R value;

    /** The upstream subscription. */
    protected Subscription upstream;
    protected long produced;

    public DeferredScalarSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            upstream = s;
            downstream.onSubscribe(this);
        }
    }



    /**
     * Emit the given value to the downstream.
     * <p>
     * If the downstream's current request
     * count is zero, the value is stored until the downstream request some value.
     * @param value the value to emit
     */
    protected final void complete(R value) {
        long p = produced;
        if (p != 0) {
            BackpressureHelper.produced(this, p);
        }
        for (;;) {
            long state = get();
            if ((state & COMPLETE_FLAG) != 0L) {
                // value should be dropped meantime
                onDropped(value);
                return;
            }
            if ((state & REQUEST_MASK) != 0L) {
                lazySet(COMPLETE_FLAG | 1L);
                downstream.onNext(value);
                downstream.onComplete();
                return;
            }
            this.value = value;
            if (compareAndSet(0L, COMPLETE_FLAG)) {
                return;
            }
            this.value = null;
        }
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            for (;;) {
                long state = get();
                // a value is stored: emit it once, whatever the requested amount
                if ((state & COMPLETE_FLAG) != 0) {
                    if (compareAndSet(COMPLETE_FLAG, COMPLETE_FLAG | 1L)) {
                        downstream.onNext(value);
                        downstream.onComplete();
                    }
                    break;
                }
                // no value yet: record the request and pass it upstream
                if (compareAndSet(state, BackpressureHelper.addCap(state, n))) {
                    upstream.request(n);
                    break;
                }
            }
        }
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    /**
     * Called when complete() finds a value already stored or emitted.
     * <p>The default is to do nothing.</p>
     * @param value the reference to be dropped
     */
    protected void onDropped(R value) {

    }
}
