package unnamed;

/** A {@link Subscription} that can also be drained as a queue. */
public interface QueueSubscription<T> extends SimpleQueue<T>, Subscription {
    /** @param mode 1 sync, 2 async, 3 any, 4 boundary flag; returns the granted mode, 0 if none */
    int requestFusion(int mode);
}
