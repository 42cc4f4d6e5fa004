/*
 * subscribe is final and passes the observer directly to subscribeActual, so every subclass
 * defines its behavior there.
 */
package unnamed;

/** Base class of the sources of zero or more items without backpressure. */
public abstract class Observable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(Observer<? super T> observer);
}
