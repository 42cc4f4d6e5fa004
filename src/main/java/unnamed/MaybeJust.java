/*
 * A Maybe that always succeeds with a value fixed at construction. Each subscriber first gets an
 * already-disposed handle and then that value. call returns the same value synchronously.
 */
package unnamed;

public final class MaybeJust<T> extends Maybe<T> implements ScalarCallable<T> {

    final T value;

    public MaybeJust(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }

    @Override
    public T call() {
        return value;
    }
}
