/*
 * Builds the parts of an Alipay order string. buildParams fills a sorted map of request
 * parameters, toQueryString URL-encodes them, and sign signs the same pairs without encoding. Both
 * helpers go through join, which walks the keys in sorted order, so the signed text and the sent
 * text list the keys in the same order.
 */
package com.solrolor.lib.pay;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** Alipay app-pay order string: the order's parameters, their URL-encoded query, and their RSA signature. */
public class AlipayOrderBuilder {
    public static Map<String, String> buildParams(String partnerId, String price, String productName, String productDesc, SaveOrderRequest request) {
        JsonObject biz = new JsonObject();
        // out_trade_no is the current time in milliseconds, so two orders built in the same
        // millisecond get the same number.
        biz.addProperty("out_trade_no", Long.toString(System.currentTimeMillis()));
        biz.addProperty("total_amount", price);
        biz.addProperty("subject", productName);
        biz.addProperty("body", productDesc);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // The whole SaveOrderRequest travels as a JSON string in passback_params, nested inside
        // the biz_content JSON.
        biz.addProperty("passback_params", new Gson().toJson(request));
        // The TreeMap keeps keys in ascending order: app_id, biz_content, charset, method,
        // sign_type, timestamp, version.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("app_id", partnerId);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // The timestamp uses the device's default time zone. Locale.US keeps the digits ASCII
        // whatever the system language is.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    public static String toQueryString(Map<String, String> params) {
        // Each value is URL-encoded; for example, a space becomes "+" and a colon becomes "%3A".
        return join(params, true);
    }

    /** "sign=" and the URL-encoded base64 signature of the sorted parameters (SHA256withRSA when rsa2). */
    public static String sign(Map<String, String> params, String privateKey, boolean rsa2) {
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            // privateKey must be a base64 PKCS#8 RSA key. A key that cannot be decoded lands in
            // the catch, and the method returns "" instead of a sign part.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            // The signature covers the raw, unencoded pairs, while the query from toQueryString is
            // encoded.
            signature.update(join(params, false).getBytes("UTF-8"));
            return "sign=" + URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String join(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        try {
            // Copying into a new TreeMap sorts any map that is passed in, not only the one
            // buildParams returns.
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=');
                sb.append(encode ? URLEncoder.encode(entry.getValue(), "UTF-8") : entry.getValue());
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always available on the JVM, so this wrap only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
