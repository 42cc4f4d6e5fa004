package unnamed;

/** Base class of the backpressured operators that take one upstream source. */
public abstract class AbstractFlowable<T, U> extends Flowable2<U> {
    protected final ObservableSource2<T> source;

    protected AbstractFlowable(ObservableSource2<T> source) {
        this.source = source;
    }
}
