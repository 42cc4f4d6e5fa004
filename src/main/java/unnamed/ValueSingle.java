package unnamed;

public final class ValueSingle<T> extends Single<T> implements Callable2<T> {

    final T value;

    public ValueSingle(T value) {
        this.value = value;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }

    @Override
    public T call() {
        return value;
    }
}
