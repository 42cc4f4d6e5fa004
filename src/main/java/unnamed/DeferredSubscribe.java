package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredSubscribe<T> extends Single<T> {

    final SingleSource<T> source;

    final CompletableSource onSubscribeFn;

    public DeferredSubscribe(SingleSource<T> source,
                             CompletableSource onSubscribe) {
        this.source = source;
        this.onSubscribeFn = onSubscribe;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        this.onSubscribeFn.subscribe(new InnerSubscriber<T>(observer,source));
    }


    static final class InnerSubscriber<T> extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable {


        private static final long serialVersionUID = -8565274649390031272L;
        final SingleObserver<? super T> observer;
        final SingleSource<T> source;

        InnerSubscriber(SingleObserver<? super T> observer,SingleSource<T> source) {
            this.observer = observer;
            this.source = source;
        }


        @Override
        public void onSubscribe(Disposable d) {
            if(DisposableHelper.setOnce(this,d)) {
                observer.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            observer.onError(e);
        }

        @Override
        public void onComplete() {
            source.subscribe(new ForwardingSingleObserver<T>(this,observer));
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
