/*
 * request asks the source for n more items; cancel ends the flow.
 */
package unnamed;

/** The link between a backpressured source and its {@link Subscriber}. */
public interface Subscription {
    void request(long n);

    void cancel();
}
