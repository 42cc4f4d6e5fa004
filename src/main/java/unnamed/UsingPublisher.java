package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UsingPublisher<T, D> extends Flowable<T> {

    final Callable<? extends D> resourceSupplier;
    final Function<? super D, ? extends Publisher<? extends T>> sourceSupplier;

    final Consumer<? super D> disposer;

    final boolean eager;

    public UsingPublisher(Callable<? extends D> resourceSupplier,
                          Function<? super D, ? extends Publisher<? extends T>> sourceSupplier, Consumer<? super D> disposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.sourceSupplier = sourceSupplier;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        D resource;

        try {
            resource = resourceSupplier.call();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, observer);
            return;
        }

        Publisher<? extends T> p;

        try {
            p = ObjectHelper.requireNonNull(sourceSupplier.apply(resource), "The sourceSupplier returned a null Publisher");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            try {
                disposer.accept(resource);
            } catch (Throwable ex1) {
                Exceptions.throwIfFatal(ex1);
                EmptySubscription.error(new CompositeException(ex, ex1), observer);
                return;
            }
            EmptySubscription.error(ex, observer);
            return;
        }

        p.subscribe(new UsingSubscriber<T, D>(observer, resource, disposer, eager));
    }

    static final class UsingSubscriber<T, D> extends AtomicBoolean implements FlowableSubscriber<T>, Subscription {

        private static final long serialVersionUID = 5904473792286235046L;

        final Subscriber<? super T> downstream;

        final D resource;

        final Consumer<? super D> disposer;

        final boolean eager;

        Subscription upstream;

        UsingSubscriber(Subscriber<? super T> actual, D resource, Consumer<? super D> disposer, boolean eager) {
            this.downstream = actual;
            this.resource = resource;
            this.disposer = disposer;
            this.eager = eager;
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
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            if (eager) {
                Throwable ex = null;
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex0) {
                        ex = ex0;
                        Exceptions.throwIfFatal(ex);
                    }
                }

                upstream.cancel();

                if (ex != null) {
                    downstream.onError(new CompositeException(t, ex));
                } else {
                    downstream.onError(t);
                }
            } else {
                downstream.onError(t);

                upstream.cancel();

                disposeResource();
            }
        }

        @Override
        public void onComplete() {
            if (eager) {
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);

                        downstream.onError(ex);
                        return;
                    }
                }

                upstream.cancel();

                downstream.onComplete();
            } else {
                downstream.onComplete();

                upstream.cancel();

                disposeResource();
            }
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            disposeResource();
            upstream.cancel();
        }

        void disposeResource() {
            if (compareAndSet(false, true)) {
                try {
                    disposer.accept(resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    ErrorHandler.onError(ex);
                }
            }
        }
    }
}
