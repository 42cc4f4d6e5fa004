/*
 * Lets a subclass keep its state in the inherited AtomicLong itself, with no separate field, while
 * offer stays closed because items are only pulled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** A fuseable subscription with an AtomicLong for its state; offering to it is not allowed. */
public abstract class BasicQueueSubscription<T> extends AtomicLong implements QueueSubscription<T> {

    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
