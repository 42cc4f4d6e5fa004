package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ToCollection<T, U extends Collection<? super T>> extends Single<U> implements ToObservable<U> {

    final ObservableSource<T> source;

    final Callable<U> callable;

    public ToCollection(ObservableSource<T> source, int defaultCapacityHint) {
        this.source = source;
        this.callable = ListSupplier.asCallable(defaultCapacityHint);
    }

    public ToCollection(ObservableSource<T> source, Callable<U> collectionSupplier) {
        this.source = source;
        this.callable = collectionSupplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super U> obs) {
        U coll;
        try {
            coll = ObjectHelper.requireNonNull(callable.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, obs);
            return;
        }

        source.subscribe(new CollectSubscriber<T, U>(obs, coll));
    }

    @Override
    public Observable<U> toObservable() {
        return ErrorHandler.onAssembly(new ToCollectionObservable<T, U>(source, callable));
    }

    static final class CollectSubscriber<T, U extends Collection<? super T>> implements Observer<T>, Disposable {
        final SingleObserver<? super U> downstream;

        U buffer;

        Disposable upstream;

        CollectSubscriber(SingleObserver<? super U> actual, U collection) {
            this.downstream = actual;
            this.buffer = collection;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(T o) {
            buffer.add(o);
        }

        @Override
        public void onError(Throwable e) {
            buffer = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            U b = buffer;
            buffer = null;
            downstream.onSuccess(b);
        }
    }

}
