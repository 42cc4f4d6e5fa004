/*
 * Wraps the raw result map and, after parse, exposes its resultStatus entry. decrypt and getString
 * just cast their argument to String.
 */
package unnamed;

import java.util.Map;

/** Reads the result map that Alipay's {@code PayTask.payV2} returns. */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Must run before getResultStatus, which otherwise returns null; a null map also leaves the
     * status null.
     */
    public void parse() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public static String decrypt(Object s) {
        return (String) s;
    }

    public static String getString(Object s) {
        return (String) s;
    }
}
