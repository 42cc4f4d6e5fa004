package com.solrolor.lib.pay;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/** Alipay app-payment order string (alipay.trade.app.pay): its parameters, their query form and their RSA/RSA2 signature. */
public class DialogBuilder {
    private static final String UTF_8 = "UTF-8";

    public static Map<String, String> buildParams(String partnerId, String price, String productName,
                                                  String productDesc, SaveOrderRequest request) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, String> content = new LinkedHashMap<>();
        content.put("timeout_express", "30m");
        content.put("product_code", "QUICK_MSECURITY_PAY");
        content.put("total_amount", price);
        content.put("subject", productName);
        content.put("body", productDesc);
        content.put("out_trade_no", new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date()) + new Random().nextInt(100000));
        // the device/order record goes back to the app's server with Alipay's notification
        content.put("passback_params", encode(gson.toJson(request)));

        Map<String, String> params = new HashMap<>();
        params.put("app_id", partnerId);
        params.put("biz_content", gson.toJson(content));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=URL-encoded value pairs joined by '&amp;', keys in order. */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (String key : sortedKeys(params)) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(key).append('=').append(encode(params.get(key)));
        }
        return query.toString();
    }

    /** "sign=" + the URL-encoded signature of the sorted raw key=value pairs, with the PKCS#8 private key in Base64. */
    public static String sign(Map<String, String> params, String key, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (String name : sortedKeys(params)) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(name).append('=').append(params.get(name));
        }
        String signature = "";
        try {
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signer = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signer.initSign(privateKey);
            signer.update(content.toString().getBytes(UTF_8));
            signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "sign=" + encode(signature);
    }

    private static List<String> sortedKeys(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        return keys;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
