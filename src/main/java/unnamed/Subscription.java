package unnamed;

/** The link between a backpressured source and its {@link Observer4}. */
public interface Subscription {
    void request(long n);

    void cancel();
}
