/*
 * An abstract source whose final subscribe passes straight to subscribeActual, the one method each
 * subclass implements.
 */
package unnamed;

/** Base class of the backpressured sources. */
public abstract class Flowable<T> implements Publisher<T> {

    @Override
    public final void subscribe(Subscriber<? super T> s) {
        subscribeActual(s);
    }

    protected abstract void subscribeActual(Subscriber<? super T> s);
}
