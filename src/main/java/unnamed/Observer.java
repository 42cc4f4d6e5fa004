package unnamed;

/** Receives the items and terminal signal of an {@link ObservableSource} (no backpressure). */
public interface Observer<T> extends Observer2<T> {
    void onSubscribe(@NonNull Disposable2 d);
}
