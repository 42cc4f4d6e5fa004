package unnamed;

/**
 * Stand-in for the customer-service SDK's init callback (see {@code com.meiqia.meiqiasdk.util.MQConfig}):
 * the SDK is not served.
 */
public interface ChatCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
