package unnamed;

/** Both a subscriber and a backpressured source. */
public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
