/*
 * Stand-in for Alipay's Android SDK class com.alipay.sdk.app.PayTask (the SDK is not served
 * by Maven Central). No payment is made: every order is answered unpaid (resultStatus 6001,
 * "cancelled by the user"), unless a test's own call to markPaid(orderInfo) marks that order paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayTask {
    private static final Set<String> PAID_ORDERS = Collections.synchronizedSet(new HashSet<>());

    public PayTask(Activity activity) {
    }

    public static void markPaid(String orderInfo) {
        PAID_ORDERS.add(orderInfo);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = PAID_ORDERS.contains(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "unpaid (stand-in)");
        return result;
    }
}
