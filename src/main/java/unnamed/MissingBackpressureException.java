/*
 * A ReactiveException carrying only a message. Its fixed serialVersionUID keeps the serialized
 * form stable.
 */
package unnamed;

/** An item arrived that the consumer had not requested. */
public final class MissingBackpressureException extends ReactiveException {

    private static final long serialVersionUID = 8517344746016032542L;

    public MissingBackpressureException(String message) {
        super(message);
    }
}
