package unnamed;

/** An {@link Observer4} written for the sources of this library. */
public interface FlowableSubscriber<T> extends Observer4<T> {
}
