/*
 * Builds an Alipay order from device and account details, signs it, and runs the payment on a
 * background thread, passing the result back through the caller's Handler. pay fills a
 * SaveOrderRequest, hands it to AlipayOrderBuilder for a parameter map, its query string and a
 * signature, then joins them into one order string. PayTask blocks, so it runs on a new Thread,
 * and its result map is posted as a Message tagged SDK_PAY_FLAG. decode is a standalone static
 * helper.
 */
package com.solrolor.lib.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.TaskThread;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.util.Map;

import unnamed.ApiConfig;
import unnamed.AppContext;

public class AlipayHelper {
    private Activity activity;
    private Handler handler;
    public static final String PARTNER_ID = "";
    public static final String CHARSET = "";
    public static final String APP_KEY = "";
    /**
     * Receivers should match msg.what against this to tell the pay result from other messages on
     * the same Handler.
     */
    public static final int SDK_PAY_FLAG = 1;

    public AlipayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Casts its argument to String, so any other type throws ClassCastException. Keys alternate by
     * position from the end: for length 3, indexes 2 and 0 use 0x2d and index 1 uses 0x40. An
     * empty string returns an empty string.
     */
    public static String decode(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int i = length - 1;
        // characters are XORed with two alternating keys, walking from the end
        while (i >= 0) {
            chars[i] = (char) (text.charAt(i) ^ 0x2d);
            int next = i - 1;
            // Stops here for odd lengths, once index 0 has been filled.
            if (next < 0) {
                break;
            }
            chars[next] = (char) (text.charAt(next) ^ 0x40);
            i = next - 1;
        }
        return new String(chars);
    }

    /**
     * Only casts, so a non-String argument throws ClassCastException.
     */
    public static String getDefaultText(Object s) { return (String) s; }

    public void pay(int productId, String price, String productName, String productDesc) {
        // Returns before building any order, so the handler receives no message in this case.
        if (TextUtils.isEmpty(PARTNER_ID) || (TextUtils.isEmpty(PARTNER_ID) && TextUtils.isEmpty(PARTNER_ID))) {
            return;
        }

        SaveOrderRequest request = new SaveOrderRequest();
        request.setPackageX(DeviceInfo.packageName);
        request.setUniqueid(DeviceInfo.installId);
        request.setImei(DeviceInfo.deviceId);
        // parseInt throws NumberFormatException for a non-numeric channel, and this happens on the
        // caller's thread before any payment starts.
        request.setChanleid(Integer.parseInt(DeviceInfo.channel));
        request.setVer(DeviceInfo.androidId);
        request.setModel(DeviceInfo.model);
        request.setType(productId);
        request.setMachinemac("");
        request.setMd5(DeviceInfo.secondaryId);
        request.setAppvercode(DeviceInfo.versionCode);

        String uid = "";
        // uid stays empty unless this flag is set and a stored account exists and is alive.
        if (ApiConfig.isLogEnabled) {
            LoginResponse userInfo = AppDataStore.getAccount(AppContext.getInstance().getContext());
            if (userInfo != null && userInfo.isAlive()) {
                uid = userInfo.getUid();
            }
        }

        request.setUid(uid);
        // order params
        Map<String, String> params = AlipayOrderBuilder.buildParams(PARTNER_ID, price, productName, productDesc, request);

        String orderParams = AlipayOrderBuilder.toQueryString(params);

        // sign
        final String orderInfo = AlipayOrderBuilder.sign(params, APP_KEY, true);

        // build order complete info
        final String finalOrderInfo = orderParams + TaskThread.decodeText("") + orderInfo;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // start pay
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why this runs off the calling
                // thread.
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting through the handler delivers the result map on the handler's own thread.
                handler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }
}
