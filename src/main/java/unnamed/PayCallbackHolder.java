/*
 * A single shared instance carries the order id and callback from the start of a payment to its
 * result. Callers set both before launching the payment app, then the result handler calls
 * notifyResult once.
 */
package unnamed;

/** Keeps the order being paid and its callback until the payment app's result arrives, then hands the result on. */
public class PayCallbackHolder {
    private static final PayCallbackHolder INSTANCE = new PayCallbackHolder();

    private String orderId;
    private PayCallback callback;

    public static PayCallbackHolder getInstance() {
        return INSTANCE;
    }

    public PayCallbackHolder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /** paid: the order goes on to the server check ({@code onPayFailed(orderId)}); otherwise the payment was cancelled. */
    public void notifyResult(boolean paid) {
        // The callback is taken and cleared before it is called, so a repeated result for the same
        // payment is dropped. A callback set during the call is kept for the next payment.
        PayCallback target = callback;
        callback = null;
        if (target == null) {
            return;
        }
        if (paid) {
            // orderId is never cleared, so this passes whatever the last setOrderId stored.
            target.onPayFailed(orderId);
        } else {
            target.onPayCancel();
        }
    }
}
