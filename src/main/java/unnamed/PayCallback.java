/*
 * Lists the two outcomes a payment flow reports back; PayCallbackHolder chooses which one to call
 * from the payment app's result.
 */
package unnamed;

/** Outcome of a payment handed to {@link PayHelper}. */
public interface PayCallback {
    void onPayCancel();

    /** The payment app came back from paying order {@code orderNo}: the caller checks it on the server. */
    void onPayFailed(String orderNo);
}
