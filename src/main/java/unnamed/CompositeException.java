/*
 * Wraps several throwables in one unchecked exception whose message gives their count, e.g. two
 * errors give "2 exceptions occurred."
 */
package unnamed;

/** Several errors that happened together; each one is a suppressed exception of this. */
public final class CompositeException extends RuntimeException {

    private static final long serialVersionUID = 3026362227162912146L;

    public CompositeException(Throwable... exceptions) {
        super(exceptions.length + " exceptions occurred.");
        for (Throwable t : exceptions) {
            addSuppressed(t);
        }
    }
}
