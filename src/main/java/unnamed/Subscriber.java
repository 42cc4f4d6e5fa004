/*
 * Adds onSubscribe, which hands over the Subscription used to request items and cancel, to the
 * signals inherited from Emitter.
 */
package unnamed;

/** Receives the requested items and the terminal signal of a {@link Publisher}. */
public interface Subscriber<T> extends Emitter<T> {
    void onSubscribe(@NonNull Subscription s);
}
