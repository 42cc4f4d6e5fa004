package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welnovo.lib.PermissionHelper;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.bean.LoginResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PayHelper {
    private static final String BLANK_A = "";
    private static final String BLANK_B = "";
    private static final String BLANK_C = "";

    public static boolean paying = false;

    public static String getAppSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            //包括签名信息
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return digestToHex(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String digestToHex(byte[] sign) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.reset();
            messageDigest.update(sign);
            byte[] digests = messageDigest.digest();
            for (int i = 0; i < digests.length; i++) {
                if (Integer.toHexString(0xFF & digests[i]).length() == 1) {
                    sb.append("");
                    sb.append(Integer.toHexString(0xFF & digests[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & digests[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static void pay(Activity activity, int priceId, PayCallback callback) {
        new Thread(() -> doAlipayPay(activity, priceId, callback)).start();
    }

    public static void pay(Context context, int priceId, PayCallback callback) {
        new Thread(() -> doWechatPay(context, priceId, callback)).start();
    }

    private static void doAlipayPay(Activity activity, int priceId, PayCallback callback) {
        String uid = "";
        String token = "";
        LoginResponse loginResponse = AppDataStore.getAccount(activity);
        if (loginResponse != null) {
            uid = loginResponse.getUid();
            token = loginResponse.getToken();
        }
        HashMap params = new HashMap<>();
        params.put("uid", uid);
        params.put(KeyProvider.getString(""), token);
        params.put(PermissionHelper.getString(""), DeviceInfo.versionName);
        params.put(KeyProvider.getString(""), "" + DeviceInfo.versionCode);
        params.put(PermissionHelper.getString(""), DeviceInfo.model);
        params.put(KeyProvider.getString(""), DeviceInfo.packageName);
        params.put(PermissionHelper.getString(""), PayHelper.getAppSignature(activity));
        params.put(KeyProvider.getString(""), DeviceInfo.channel);
        params.put(PermissionHelper.getString(""), "" + priceId);
        params.put(KeyProvider.getString(""), DeviceInfo.deviceId);
        params.put(PermissionHelper.getString(""), DeviceInfo.installId);
        params.put(KeyProvider.getString(""), DeviceInfo.androidId);
        String data = HttpClient.post("", params, KeyProvider.getString(""));
        if (TextUtils.isEmpty(data)) {
            payHandler.post(() -> onRequestFailed(callback));
            return;
        }
        Gson gson = new Gson();
        FieldNameProvider response = gson.fromJson(data, FieldNameProvider.class);
        if (response.code != 0 || TextUtils.isEmpty(response.orderId)) {
            payHandler.post(() -> onPayFailed(callback));
            return;
        }
        PayTask alipay = new PayTask(activity);
        String orderInfo = response.payInfo.replace(KeyProvider.getString(""), "");
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = MSG_PAY_RESULT;
        msg.obj = result;
        payHandler.sendMessage(msg);
        PayCallbackHolder.getInstance().setOrderId(response.orderId).setCallback(callback);
        paying = true;
    }

    private static void doWechatPay(Context context, int priceId, PayCallback callback) {
        String uid = "";
        String token = "";
        LoginResponse loginResponse = AppDataStore.getAccount(context);
        if (loginResponse != null) {
            uid = loginResponse.getUid();
            token = loginResponse.getToken();
        }
        HashMap params = new HashMap<>();
        params.put("uid", uid);
        params.put(KeyProvider.getString(""), token);
        params.put(PermissionHelper.getString(""), DeviceInfo.versionName);
        params.put(KeyProvider.getString(""), "" + DeviceInfo.versionCode);
        params.put(PermissionHelper.getString(""), DeviceInfo.model);
        params.put(KeyProvider.getString(""), DeviceInfo.packageName);
        params.put(PermissionHelper.getString(""), PayHelper.getAppSignature(context));
        params.put(KeyProvider.getString(""), DeviceInfo.channel);
        params.put(PermissionHelper.getString(""), "" + priceId);
        params.put(KeyProvider.getString(""), DeviceInfo.deviceId);
        params.put(PermissionHelper.getString(""), DeviceInfo.installId);
        params.put(KeyProvider.getString(""), DeviceInfo.androidId);
        String data = HttpClient.post("", params, PermissionHelper.getString(""));
        if (TextUtils.isEmpty(data)) {
            payHandler.post(() -> onWechatRequestFailed(callback));
            return;
        }
        Gson gson = new Gson();
        FieldNameProvider response = gson.fromJson(data, FieldNameProvider.class);
        if (response.code != 0 || TextUtils.isEmpty(response.orderId)) {
            payHandler.post(() -> onPayCancel(callback));
            return;
        }
        FieldNameProvider.PayOrderDetail detail = response.detail;
        IWXAPI api = WXAPIFactory.createWXAPI(context, detail.appId, true);
        PayReq request = new PayReq();
        request.appId = detail.appId;
        request.partnerId = detail.partnerId;
        request.prepayId = detail.prepayId;
        request.packageValue = detail.packageValue;
        request.nonceStr = detail.nonceStr;
        request.timeStamp = detail.timeStamp;
        request.sign = detail.sign;
        api.registerApp(detail.appId);
        payHandler.post(() -> registerCallback(response, callback));
        api.sendReq(request);
        paying = true;
    }

    private static void registerCallback(FieldNameProvider response, PayCallback callback) {
        PayCallbackHolder.getInstance().setOrderId(response.orderId).setCallback(callback);
    }

    private static void onWechatRequestFailed(PayCallback callback) {
        callback.onResult();
    }

    private static void onPayCancel(PayCallback callback) {
        callback.onResult();
    }

    private static void onPayFailed(PayCallback callback) {
        callback.onResult();
    }

    private static void onRequestFailed(PayCallback callback) {
        callback.onResult();
    }


    private static final int MSG_PAY_RESULT = 1;
    @SuppressLint("HandlerLeak")
    private static Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((Map) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, ServerManagerBundles.getString(""))) {
                        PayCallbackHolder.getInstance().notifyResult(true);
                    } else {
                        PayCallbackHolder.getInstance().notifyResult(false);
                    }
                    break;
            }
        }
    };
}
