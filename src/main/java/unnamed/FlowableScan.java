/*
 * Emits a running accumulation of the source. The first item passes through unchanged and becomes
 * the accumulator; each later item is combined with the accumulator by the reducer, and the result
 * is emitted and kept. ScanSubscriber sits between the source and the subscriber and passes
 * requests and cancel straight upstream. Each item in gives exactly one item out.
 */
package unnamed;

public final class FlowableScan<T> extends AbstractFlowable<T, T> {
    final BiFunction<T, T, T> reducer;

    public FlowableScan(Flowable<T> source, BiFunction<T, T, T> reducer) {
        super(source);
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        this.source.subscribe(new ScanSubscriber<T>(s, this.reducer));
    }

    static final class ScanSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        /**
         * null means no item has been seen yet; a null from the reducer is caught by the null
         * check and turned into an error.
         */
        T accumulated;
        final Subscriber<? super T> downstream;
        boolean done;
        final BiFunction<T, T, T> reducer;

        Subscription upstream;

        ScanSubscriber(Subscriber<? super T> actual, BiFunction<T, T, T> reducer) {
            this.downstream = actual;
            this.reducer = reducer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                Subscriber<? super T> a = this.downstream;
                T v = this.accumulated;
                if (v == null) {
                    // E.g. items 1, 2 and 3 with addition emit 1, 3 and 6.
                    this.accumulated = t;
                    a.onNext(t);
                    return;
                }
                try {
                    t = ObjectHelper.requireNonNull(this.reducer.apply(v, t), "The value returned by the accumulator is null");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Cancels upstream before reporting, and onError then sets done, so any items
                    // the source still sends are dropped.
                    this.upstream.cancel();
                    onError(ex);
                    return;
                }
                this.accumulated = t;
                a.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error after the stream has ended cannot go downstream, so it goes to the global
            // handler.
            if (this.done) {
                ErrorHandler.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }
    }
}
