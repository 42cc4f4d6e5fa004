/*
 * Static checks for the subscription handshake and request amounts; a failed check reports its
 * error to ErrorHandler and returns false rather than throwing.
 */
package unnamed;

public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    /** True if next may become the upstream: not null and no upstream is set yet. */
    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            ErrorHandler.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            // The rejected subscription is cancelled so its source does not keep running with
            // nobody attached.
            next.cancel();
            ErrorHandler.onError(new IllegalStateException("Subscription already set!"));
            return false;
        }
        return true;
    }

    /** True if n is a valid request amount (positive). */
    public static boolean validate(long n) {
        // Zero and negative amounts fail: request(0) reports an IllegalArgumentException and
        // returns false.
        if (n <= 0L) {
            ErrorHandler.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }
}
