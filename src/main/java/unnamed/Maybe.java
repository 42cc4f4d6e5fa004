/*
 * subscribe is final and hands the observer straight to subscribeActual, which each subclass
 * implements. No null check or wrapping happens here.
 */
package unnamed;

/** Base class of the sources of zero or one value, or an error. */
public abstract class Maybe<T> implements MaybeSource<T> {

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(MaybeObserver<? super T> observer);
}
