package unnamed;

/** A backpressured source; the same role as {@link ObservableSource2}. */
public abstract class Flowable2<T> extends ObservableSource2<T> {
}
