/*
 * Relays source items until one of them satisfies the predicate, then completes. Each item is sent
 * downstream before it is tested, so the matching item is included. After the match, upstream is
 * cancelled and done makes every later signal a no-op. Requests and cancel go straight upstream.
 */
package unnamed;

public final class FlowableTakeUntilPredicate<T> extends AbstractFlowable<T, T> {

    final Predicate<? super T> predicate;

    public FlowableTakeUntilPredicate(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> t) {
        source.subscribe(new TakeUntilSubscriber<T>(t, predicate));
    }

    static final class TakeUntilSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        final Subscriber<? super T> downstream;

        final Predicate<? super T> predicate;

        Subscription upstream;

        boolean done;

        TakeUntilSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // E.g. items 1, 2, 3 and 4 with the test x >= 3 emit 1, 2 and 3 and then complete.
            downstream.onNext(t);

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A throwing predicate cancels upstream and fails the stream; the item it was
                // testing has already been delivered.
                upstream.cancel();
                onError(e);
                return;
            }

            if (b) {
                done = true;
                upstream.cancel();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error that arrives after completion or failure goes to the global handler
                // instead of downstream.
                ErrorHandler.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
