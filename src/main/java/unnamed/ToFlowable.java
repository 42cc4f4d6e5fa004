/*
 * One method: give the backpressured Flowable form of this source.
 */
package unnamed;

/** A source that also has a backpressured form. */
public interface ToFlowable<T> {
    Flowable<T> toFlowable();
}
