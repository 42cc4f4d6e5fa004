package unnamed;

public abstract class SerializableStream<T> extends Flowable<T> implements FlowableSubscriber<T>, Processor<T, T> {
    public abstract boolean hasComplete();

    @Experimental
    public abstract Throwable getThrowable();

    public abstract boolean hasThrowable();

    public abstract boolean hasValue();

    @Unstable
    @Internal
    public final SerializableStream<T> toSerialized() {
        if (this instanceof SerializedStream) {
            return this;
        }
        return new SerializedStream<>(this);
    }
}
