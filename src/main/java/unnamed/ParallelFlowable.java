package unnamed;

/** A source that also has a backpressured form. */
public interface ParallelFlowable<T> {
    Flowable<T> toObservable();
}
