/*
 * A data class for a pay-order response, with public fields named for JSON binding. The nested
 * class holds the WeChat Pay request fields, and decode only casts its argument to String.
 */
package unnamed;

/** The server's answer to a pay-order request (read with Gson by {@link PayHelper}). */
public class FieldNameProvider {
    public int code;
    public String orderId;
    /** Alipay: the signed order string for {@code PayTask.payV2}. */
    public String payInfo;
    /** WeChat Pay: the fields of the {@code PayReq}. */
    public PayOrderDetail detail;

    public static class PayOrderDetail {
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
