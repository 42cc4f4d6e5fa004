/*
 * Wraps another processor so that onSubscribe, onNext, onError and onComplete each run under this
 * object's monitor and never overlap on the wrapped processor. Subscribing and the state queries
 * are forwarded without taking the lock.
 */
package unnamed;

/** Lets several threads signal a {@link FlowableProcessor}: their signals reach it one at a time. */
public final class SerializedProcessor<T> extends FlowableProcessor<T> {
    final FlowableProcessor<T> actual;

    public SerializedProcessor(FlowableProcessor<T> actual) {
        this.actual = actual;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        // Subscribers attach to the wrapped processor itself, so they see exactly what it emits;
        // the lock here only orders the incoming signals.
        actual.subscribe(s);
    }

    @Override
    public synchronized void onSubscribe(Subscription s) {
        actual.onSubscribe(s);
    }

    @Override
    public synchronized void onNext(T t) {
        // All four signal methods share one monitor, so a slow onNext also delays a concurrent
        // onError or onComplete until it returns.
        actual.onNext(t);
    }

    @Override
    public synchronized void onError(Throwable t) {
        actual.onError(t);
    }

    @Override
    public synchronized void onComplete() {
        actual.onComplete();
    }

    @Override
    public boolean hasComplete() {
        return actual.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return actual.getThrowable();
    }

    @Override
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }

    @Override
    public boolean hasValue() {
        return actual.hasValue();
    }
}
