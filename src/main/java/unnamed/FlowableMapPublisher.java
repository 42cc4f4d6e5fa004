/*
 * Maps each item of any Publisher by subscribing that Publisher with a MapFlowable.MapSubscriber
 * built around the downstream subscriber and the mapper.
 */
package unnamed;

public final class FlowableMapPublisher<T, U> extends Flowable<U> {
    final Publisher<T> source;
    final Function<? super T, ? extends U> mapper;

    public FlowableMapPublisher(Publisher<T> source, Function<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(Subscriber<? super U> s) {
        this.source.subscribe(new MapFlowable.MapSubscriber<>(s, this.mapper));
    }
}
