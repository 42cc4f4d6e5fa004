/*
 * Keeps a ConditionalSubscriber-typed reference to the same downstream the base stores, so
 * subclasses can call its conditional methods without a cast.
 */
package unnamed;

/** {@link BasicFuseableSubscriber} whose downstream is a {@link ConditionalSubscriber}. */
public abstract class BasicFuseableConditionalSubscriber<T, R> extends BasicFuseableSubscriber<T, R>
implements ConditionalSubscriber<T> {
    protected final ConditionalSubscriber<? super R> actual;

    public BasicFuseableConditionalSubscriber(ConditionalSubscriber<? super R> actual) {
        super(actual);
        this.actual = actual;
    }
}
