/*
 * A subscriber interface that adds a per-item delivery method returning a boolean.
 */
package unnamed;

/** A subscriber that tells whether it consumed an item, so that dropped items need no request. */
public interface ConditionalSubscriber<T> extends FlowableSubscriber<T> {
    boolean tryOnNext(@NonNull T t);
}
