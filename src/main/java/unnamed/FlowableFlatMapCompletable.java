/*
 * Adapts a FlatMapCompletable to the Subscriber protocol. It subscribes a CompletableObserver that
 * passes completion and error on to the subscriber. The subscriber gets a Subscription whose
 * cancel disposes the completable's disposable. No items are ever emitted.
 */
package unnamed;

/** The completion or error of {@link FlatMapCompletable} as a backpressured source without items. */
public final class FlowableFlatMapCompletable<T> extends Flowable<T> {
    final FlatMapCompletable<T> completable;

    public FlowableFlatMapCompletable(Flowable<T> source, Function<? super T, ? extends CompletableSource> mapper,
                         boolean delayErrors, int maxConcurrency) {
        this.completable = new FlatMapCompletable<T>(source, mapper, delayErrors, maxConcurrency);
    }

    @Override
    protected void subscribeActual(final Subscriber<? super T> s) {
        completable.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(final Disposable d) {
                s.onSubscribe(new Subscription() {
                    @Override
                    public void request(long n) {
                        // The amount is only checked, because no items will come that a request
                        // count could govern.
                        SubscriptionHelper.validate(n);
                    }

                    @Override
                    public void cancel() {
                        d.dispose();
                    }
                });
            }

            @Override
            public void onComplete() {
                s.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                s.onError(e);
            }
        });
    }
}
