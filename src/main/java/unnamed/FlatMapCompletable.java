/*
 * Maps each upstream item to a CompletableSource and subscribes to it, completing downstream once
 * the upstream and all inner sources have finished. subscribeActual feeds the Flowable into a main
 * observer, which keeps a pending count in its AtomicInteger, tracks inner observers in a
 * CompositeDisposable and gathers errors in an AtomicThrowable. When maxConcurrency is bounded, it
 * requests that many items up front and one more as sources terminate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the upstream items into CompletableSources and
 * subscribes to them, optionally delaying all errors.
 *
 * @param <T> the source value type
 */
public final class FlatMapCompletable<T> extends Completable implements ToFlowable<T> {
    final Flowable<T> source;

    final Function<? super T, ? extends CompletableSource> mapper;

    final boolean delayErrors;

    final int maxConcurrency;

    public FlatMapCompletable(Flowable<T> source,
                              Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors, int maxConcurrency) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.maxConcurrency = maxConcurrency;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(new FlatMapCompletableMainObserver<T>(observer, mapper, delayErrors, maxConcurrency));
    }

    @Override
    public Flowable<T> toFlowable() {
        return ErrorHandler.onAssembly(new FlowableFlatMapCompletable<T>(source, mapper, delayErrors, maxConcurrency));
    }

    static final class FlatMapCompletableMainObserver<T> extends AtomicInteger
    implements FlowableSubscriber<T>, Disposable {

        private static final long serialVersionUID = 8443155186132538303L;

        final CompositeDisposable set;

        final CompletableObserver downstream;

        final Function<? super T, ? extends CompletableSource> mapper;

        final int maxConcurrency;

        final boolean delayErrors;

        volatile boolean done;
        
        final AtomicThrowable errors;

        Subscription upstream;

        FlatMapCompletableMainObserver(CompletableObserver downstream,
                                               Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors, int maxConcurrency) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.set = new CompositeDisposable();
            this.maxConcurrency = maxConcurrency;
            // The count starts at 1 for the upstream itself. Each mapped item adds one, and each
            // termination subtracts one. Example: two inner sources in flight plus the live
            // upstream gives 3.
            lazySet(1);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Integer.MAX_VALUE means unbounded, so Long.MAX_VALUE is requested. Otherwise a
                // value of 4 asks for four items up front.
                int c = maxConcurrency;
                if (c == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.request(c);
                }
            }
        }

        @Override
        public void onNext(T t) {
            CompletableSource cs;

            try {
                cs = ObjectHelper.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A mapper failure cancels upstream before reporting, so no more items arrive.
                upstream.cancel();
                onError(ex);
                return;
            }

            // Incrementing before subscribing keeps the count above 0 even when the inner source
            // completes synchronously inside subscribe.
            getAndIncrement();

            InnerObserver inner = new InnerObserver();
            // Once dispose has set done, or the disposed set refuses the observer, the source is
            // never subscribed.
            if (!done && set.add(inner)) {
                cs.subscribe(inner);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A throwable that errors refuses goes to the global ErrorHandler instead of
            // downstream.
            if (errors.addThrowable(t)) {
                if (delayErrors) {
                    // In delay mode each error counts as one termination, like onComplete. Only
                    // the final decrement emits the gathered errors.
                    if (decrementAndGet() == 0) {
                        Throwable ex = errors.terminate();
                        downstream.onError(ex);
                    } else {
                        if (maxConcurrency != Integer.MAX_VALUE) {
                            upstream.request(1);
                        }
                    }
                } else {
                    dispose();
                    // getAndSet(0) lets only the first failing caller see a positive count and
                    // signal downstream. Later errors find 0.
                    if (getAndSet(0) > 0) {
                        Throwable ex = errors.terminate();
                        downstream.onError(ex);
                    }
                }
            } else {
                ErrorHandler.onError(t);
            }
        }

        @Override
        public void onComplete() {
            // Upstream completion and inner completions share this path. Example: the count is 2
            // after upstream completes, and the last inner completion drops it to 0, emitting any
            // delayed error or else completion.
            if (decrementAndGet() == 0) {
                Throwable ex = errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            } else {
                // A finished inner source frees a concurrency slot, so one more item is requested.
                if (maxConcurrency != Integer.MAX_VALUE) {
                    upstream.request(1);
                }
            }
        }

        @Override
        public void dispose() {
            // Setting done first stops onNext from subscribing new inner sources while the set is
            // being disposed.
            done = true;
            upstream.cancel();
            set.dispose();
        }

        @Override
        public boolean isDisposed() {
            return set.isDisposed();
        }

        void innerComplete(FlatMapCompletableMainObserver<T>.InnerObserver inner) {
            set.delete(inner);
            onComplete();
        }

        void innerError(FlatMapCompletableMainObserver<T>.InnerObserver inner, Throwable e) {
            set.delete(inner);
            onError(e);
        }

        final class InnerObserver
        extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable {
            private static final long serialVersionUID = 8606673141535671828L;

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.set(this, d);
            }

            @Override
            public void onComplete() {
                FlatMapCompletableMainObserver.this.innerComplete(this);
            }

            @Override
            public void onError(Throwable e) {
                FlatMapCompletableMainObserver.this.innerError(this, e);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
