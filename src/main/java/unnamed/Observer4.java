package unnamed;

/** Receives the requested items and the terminal signal of a {@link Publisher2}. */
public interface Observer4<T> extends Observer2<T> {
    void onSubscribe(@NonNull Subscription s);
}
