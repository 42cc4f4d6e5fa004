/*
 * Declares the push-only source contract: each call hands a subscribing Observer its items.
 */
package unnamed;

/** A source of zero or more items without backpressure. */
public interface ObservableSource<T> {
    void subscribe(@NonNull Observer<? super T> observer);
}
