/*
 * One method: give the non-backpressured Observable form of this source.
 */
package unnamed;

/** A source that also has a multi-item, non-backpressured form. */
public interface ToObservable<T> {
    Observable<T> toObservable();
}
