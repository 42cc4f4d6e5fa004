package unnamed;

/** A {@link Subscriber} written for the sources of this library. */
public interface FlowableSubscriber<T> extends Subscriber<T> {
}
