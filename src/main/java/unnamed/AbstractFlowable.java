/*
 * Holds the upstream Flowable that an operator subclass reads from, in a final field set once.
 */
package unnamed;

/** Base class of the backpressured operators that take one upstream source. */
public abstract class AbstractFlowable<T, U> extends Flowable<U> {
    protected final Flowable<T> source;

    protected AbstractFlowable(Flowable<T> source) {
        this.source = source;
    }
}
