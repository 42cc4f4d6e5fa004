/*
 * Builds, but does not start, a thread that asks BeautyApi for an order's payment state and posts
 * the outcome to the main looper. As a result, the subscriber's callbacks always run on the UI
 * thread, whichever thread started the task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.bean.GetIsPayResponse;

/** Asks the server whether an order has been paid, off the main thread, and reports on the main thread. */
public class OrderSubmitTask {
    public interface InnerSubscriber {
        void onSuccess();

        void onFailure();
    }

    /** The caller starts the returned thread. */
    public static Thread submit(Context context, String uid, String token, String orderNo, InnerSubscriber subscriber) {
        // The handler is bound to the main looper rather than the calling thread's, so submit
        // works from any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Thread(() -> {
            GetIsPayResponse response = BeautyApi.checkIsPay(uid, token, orderNo);
            // Only a non-null response with state 0 counts as success; a null response or any
            // other state goes to onFailure.
            if (response != null && response.getState() == 0) {
                mainHandler.post(subscriber::onSuccess);
            } else {
                mainHandler.post(subscriber::onFailure);
            }
        });
    }
}
