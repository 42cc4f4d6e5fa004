/*
 * subscribe is final and forwards straight to subscribeActual, so every source implements only
 * that one method.
 */
package unnamed;

/** Base class of the sources that only complete or fail. */
public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(CompletableObserver observer);
}
