/*
 * Abstract base for a source that is also a subscriber and a processor, with queries on its
 * terminal state. toSerialized returns an existing SerializedProcessor unchanged, so repeated
 * calls do not stack wrappers.
 */
package unnamed;

public abstract class FlowableProcessor<T> extends Flowable<T> implements FlowableSubscriber<T>, Processor<T, T> {
    public abstract boolean hasComplete();

    @Experimental
    public abstract Throwable getThrowable();

    public abstract boolean hasThrowable();

    public abstract boolean hasValue();

    @Unstable
    @Internal
    public final FlowableProcessor<T> toSerialized() {
        if (this instanceof SerializedProcessor) {
            return this;
        }
        return new SerializedProcessor<>(this);
    }
}
