/*
 * The backpressured counterpart of ObservableSource; it hands items to a Subscriber.
 */
package unnamed;

/** A backpressured source of zero or more items. */
public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
