package unnamed;

/** Base class of the sources of zero or one value, or an error. */
public abstract class Single<T> implements TransformedSource<T> {

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(MaybeObserver<? super T> observer);
}
