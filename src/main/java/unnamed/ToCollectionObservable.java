/*
 * Adapts the single-valued ToCollection operator into an Observable: the collection built from
 * every source item arrives as one onNext followed by onComplete, and an error passes through as
 * onError.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

/** Emits the collection of all items of the source as one item, then completes. */
public final class ToCollectionObservable<T, U extends Collection<? super T>> extends Observable<U> {
    final ObservableSource<T> source;

    final Callable<U> collectionSupplier;

    public ToCollectionObservable(ObservableSource<T> source, Callable<U> collectionSupplier) {
        this.source = source;
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    protected void subscribeActual(final Observer<? super U> observer) {
        // A fresh ToCollection is made for each subscription, so every observer gets its own
        // collection from the supplier.
        new ToCollection<T, U>(source, collectionSupplier).subscribe(new SingleObserver<U>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Passing the disposable on lets the downstream observer cancel the collecting.
                observer.onSubscribe(d);
            }

            @Override
            public void onSuccess(U collection) {
                observer.onNext(collection);
                // onNext must precede onComplete, since nothing may be delivered after a terminal
                // signal.
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }
}
