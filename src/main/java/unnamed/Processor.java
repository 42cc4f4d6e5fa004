package unnamed;

/** Both a subscriber and a backpressured source. */
public interface Processor<T, R> extends Observer4<T>, Publisher<R> {
}
