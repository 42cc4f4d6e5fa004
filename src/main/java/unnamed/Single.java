/*
 * subscribe is final and hands the observer straight to subscribeActual, the one method a concrete
 * single must supply.
 */
package unnamed;

/** Base class of the sources of exactly one value or an error. */
public abstract class Single<T> implements SingleSource<T> {

    @Override
    public final void subscribe(SingleObserver<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(SingleObserver<? super T> observer);
}
