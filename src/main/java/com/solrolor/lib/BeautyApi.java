/*
 * Wraps each backend endpoint on one HTTPS host as a static call that collects the device fields
 * from DeviceInfo, serializes a request bean with Gson, posts it through HttpClientHelper.post and
 * parses the reply into a response bean. Any exception is swallowed, so callers must treat a null
 * result as failure. Most bean-based calls check a status field and return null when it is
 * non-zero; the file and login calls hand back the parsed object unchecked. The order-related
 * calls add a backup block built from PayManager.loadData() and the order cached by AppDataStore.
 * The same block is copied in getOrderInfoAppUser, buildOrderInfoJson and
 * RequestPayloadHelper.buildRequestPayload.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.OrderStatus;
import com.google.gson.Gson;
import com.welnovia.lib.utils.DebugUtils;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetIsPayRequest;
import com.solrolor.lib.bean.GetIsPayResponse;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.GetSplashADRequest;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.GetVerificationCodeRequest;
import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.GetWxOtherfileRequest;
import com.solrolor.lib.bean.GetWxOtherfileResponse;
import com.solrolor.lib.bean.LoginRequest;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoAppUserRequest;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.bean.SaveOrderRequest;
import com.solrolor.lib.bean.UpgradeRequest;
import com.solrolor.lib.bean.UpgradeResponse;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.HttpClientHelper;
import unnamed.RemoteViewsClickBinder;
import unnamed.StringUtils;

public class BeautyApi {

    /**
     * Sends the lowercased order payload from RequestPayloadHelper as the body, with package,
     * channel and version in the query string. Returns the parsed message only when its state is
     * 0.
     */
    public static ChanelMessageResponse getChannelMessage() {
        ChanelMessageResponse response = null;
        try {
            String payload = RequestPayloadHelper.buildRequestPayload();
            // The three query values are formatted in as they are, without the URL encoding that
            // getFParams applies.
            String responseText = HttpClientHelper.post(
                    String.format(
                            "https://www.photo-api.example:8089/api/Beauty/GetChannelMsgeInfo?packagename=%s&channelid=%s&ver=%s",
                            DeviceInfo.packageName,
                            DeviceInfo.channel,
                            DeviceInfo.versionCode
                    ),
                    payload
            );
            Gson gson = new Gson();
            response = gson.fromJson(responseText, ChanelMessageResponse.class);
            // If Gson yields null, for example from an empty reply, getState throws and the catch
            // below returns the still-null response.
            return response.getState() == 0 ? response : null;
        } catch (Exception e) {
            // The stack trace prints only in debug builds. The value returned is whatever was
            // assigned before the failure, which is null unless parsing finished.
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Reports an error of the given type with its message text. Like getChannelMessage, it returns
     * the reply only when its state is 0.
     */
    public static ChanelMessageResponse saveErrorLog(int type, String message) {
        ChanelMessageResponse response = null;
        try {
            SaveExceptionRequest requestData = new SaveExceptionRequest();
            requestData.setPackageX(DeviceInfo.packageName);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            // A channel string that is not a plain integer throws NumberFormatException here, and
            // the whole call returns null without posting anything.
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            // The ver field is filled from androidId, and androidvercode further down from
            // versionName. saveOrder uses the same pairing for ver.
            requestData.setVer(DeviceInfo.androidId);
            requestData.setModel(DeviceInfo.model);
            requestData.setType(type);
            requestData.setMachinemac("");
            requestData.setMd5(DeviceInfo.secondaryId);
            requestData.setAppvercode(DeviceInfo.versionCode);
            requestData.setAndroidvercode(DeviceInfo.versionName);
            requestData.setErrormsg(message);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/SaveError",
                    gson.toJson(requestData)
            );
            response = gson.fromJson(responseText, ChanelMessageResponse.class);
            return response.getState() == 0 ? response : null;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Asks whether the payment identified by prepayId has gone through for this user and token.
     * The channel goes in as a string, so no parse can fail here.
     */
    public static GetIsPayResponse checkIsPay(String uid, String token, String prepayId) {
        try {
            GetIsPayRequest requestData = new GetIsPayRequest();
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setChannelid(DeviceInfo.channel);
            requestData.setUid(uid);
            requestData.setToken(token);
            requestData.setPrepayId(prepayId);
            requestData.setPkey(DeviceInfo.secondaryId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setAndroidid(DeviceInfo.androidId);
            requestData.setAndroidvername(DeviceInfo.versionName);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setModel(DeviceInfo.model);
            requestData.setUniqueid(DeviceInfo.installId);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/Ispay",
                    gson.toJson(requestData)
            );
            // No status check is made, so a reply carrying an error state is still returned and
            // the caller must inspect it.
            return gson.fromJson(responseText, GetIsPayResponse.class);
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return null;
        }
    }

    /**
     * Requests a file descriptor of the given fileType, returning the parsed reply unchecked or
     * null on any exception, including a non-numeric channel.
     */
    public static GetOtherfileResponse getOtherFile(int fileType) {
        try {
            GetOtherfileRequest requestData = new GetOtherfileRequest();
            requestData.setAndroidid(DeviceInfo.androidId);
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setModel(DeviceInfo.model);
            requestData.setMd5(DeviceInfo.secondaryId);
            requestData.setAppvercode(DeviceInfo.versionCode);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setSvername(DeviceInfo.versionName);
            requestData.setFtype(fileType);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/GetOtherfile",
                    gson.toJson(requestData)
            );
            return gson.fromJson(responseText, GetOtherfileResponse.class);
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server to send a verification code for username. The code then goes to login as
     * mcode. Null means the request or parse failed; a server refusal comes back inside the
     * response.
     */
    public static GetVerificationCodeResponse getVerificationCode(String username) {
        try {
            GetVerificationCodeRequest requestData = new GetVerificationCodeRequest();
            requestData.setAndroidid(DeviceInfo.androidId);
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setModel(DeviceInfo.model);
            requestData.setPkey(DeviceInfo.secondaryId);
            requestData.setUsername(username);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/GetVerificationCode",
                    gson.toJson(requestData)
            );
            return gson.fromJson(responseText, GetVerificationCodeResponse.class);
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches order state for a logged-in user. It posts the same backup fields as
     * buildOrderInfoJson plus uid and token, and returns the reply only when its status is 0.
     */
    public static OrderInfoResponse getOrderInfoAppUser(String uid, String token) {
        OrderInfoResponse response = null;
        try {
            OrderInfoAppUserRequest requestData = new OrderInfoAppUserRequest();
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setAndroidver(DeviceInfo.androidId);
            requestData.setModel(DeviceInfo.model);
            requestData.setMd5(DeviceInfo.secondaryId);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setSvername(DeviceInfo.versionName);
            requestData.setUid(uid);
            requestData.setToken(token);
            // When ApiConfig.isNetworkCheck is set, locally stored payment data is attached so the
            // server can compare it with its own records. Otherwise fixed empty values are sent.
            if (ApiConfig.isNetworkCheck) {
                try {
                    PayData payData = PayManager.loadData();
                    if (payData != null) {
                        requestData.setBakid(payData.uniqueId);
                        // Price types 1 and 4 send a baktime of -1 instead of the payment time.
                        if (payData.priceType == 1 || payData.priceType == 4) {
                            requestData.setBaktime(-1L);
                        } else {
                            requestData.setBaktime(payData.payTime);
                        }
                        boolean requestDailyPrompt = false;
                        OrderInfoResponse cachedOrder = AppDataStore.getOrder(AppContext.getInstance().getContext());
                        // No flag is requested when there is no cached order or when
                        // OrderStatus.isDailyPromptDue() returns true.
                        if (cachedOrder == null || OrderStatus.isDailyPromptDue()) {
                            requestDailyPrompt = false;
                        } else {
                            int localOrderType = cachedOrder.getPricetype();
                            // isf becomes 1 when the stored payment and the cached order fall on
                            // different sides of the {1, 4} split. It also becomes 1 when payTime
                            // exceeds the cached end time by more than 86,400,000 (24·60·60·1000).
                            // For example, payTime 1,000,000,000 and endtime 900,000,000 differ by
                            // 100,000,000, which gives isf 1.
                            if (payData.priceType == 1 || payData.priceType == 4) {
                                requestDailyPrompt = localOrderType != 1 && localOrderType != 4;
                            } else {
                                requestDailyPrompt = localOrderType == 1
                                        || localOrderType == 4
                                        || payData.payTime - cachedOrder.getEndtime() > 24L * 60L * 60L * 1000L;
                            }
                        }
                        if (requestDailyPrompt) {
                            requestData.setIsf(1);
                        } else {
                            requestData.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Sends an empty bakid, baktime 0 and isf 0.
                requestData.setBakid("");
                requestData.setBaktime(0L);
                requestData.setIsf(0);
            }
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/NewOrderInfoAppUser",
                    gson.toJson(requestData)
            );
            response = gson.fromJson(responseText, OrderInfoResponse.class);
            return response.getStatus() == 0 ? response : null;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Fetches splash-ad data. Unlike most calls it passes the channel as a string, so a
     * non-numeric channel does not abort it. The reply is returned without a status check.
     */
    public static GetSplashADResponse getSplashAd() {
        try {
            GetSplashADRequest requestData = new GetSplashADRequest();
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setChanleid(DeviceInfo.channel);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setModel(DeviceInfo.model);
            requestData.setSvername(DeviceInfo.versionName);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/GetNewSplashAD",
                    gson.toJson(requestData)
            );
            return gson.fromJson(responseText, GetSplashADResponse.class);
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return null;
        }
    }

    /**
     * Exchanges a username and the verification code mcode for a LoginResponse. There is no status
     * check, so a failed login still returns a parsed object.
     */
    public static LoginResponse login(String username, String mcode) {
        LoginResponse response = null;
        try {
            LoginRequest requestData = new LoginRequest();
            requestData.setAndroidid(DeviceInfo.androidId);
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setModel(DeviceInfo.model);
            requestData.setPkey(DeviceInfo.secondaryId);
            requestData.setUsername(username);
            requestData.setMcode(mcode);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/login",
                    gson.toJson(requestData)
            );
            response = gson.fromJson(responseText, LoginResponse.class);
            // The username is copied from the argument into the response, so callers see the name
            // they sent whatever the server returns.
            if (response != null) {
                response.setUsername(username);
            }
            return response;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Records an order of orderType for this device and returns the server's order info when its
     * status is 0. Otherwise, or on any failure, it returns null.
     */
    public static OrderInfoResponse saveOrder(int orderType) {
        OrderInfoResponse response = null;
        try {
            SaveOrderRequest requestData = new SaveOrderRequest();
            requestData.setPackageX(DeviceInfo.packageName);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setVer(DeviceInfo.androidId);
            requestData.setModel(DeviceInfo.model);
            requestData.setType(orderType);
            requestData.setMachinemac("");
            requestData.setMd5(DeviceInfo.secondaryId);
            requestData.setAppvercode(DeviceInfo.versionCode);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setSvername(DeviceInfo.versionName);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/NewSaveOrder",
                    gson.toJson(requestData)
            );
            response = gson.fromJson(responseText, OrderInfoResponse.class);
            return response.getStatus() == 0 ? response : null;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Same request shape as getOtherFile, but on the Wx endpoint and parsed into
     * GetWxOtherfileResponse.
     */
    public static GetWxOtherfileResponse getWxOtherFile(int fileType) {
        try {
            GetWxOtherfileRequest requestData = new GetWxOtherfileRequest();
            requestData.setAndroidid(DeviceInfo.androidId);
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setModel(DeviceInfo.model);
            requestData.setMd5(DeviceInfo.secondaryId);
            requestData.setAppvercode(DeviceInfo.versionCode);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setSvername(DeviceInfo.versionName);
            requestData.setFtype(fileType);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/GetWxOtherfile",
                    gson.toJson(requestData)
            );
            return gson.fromJson(responseText, GetWxOtherfileResponse.class);
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the content string when the status field is 0, and an empty string when content
     * equals a fixed sentinel value. Returns null on a non-zero status or any error.
     */
    public static String getKfInfo() {
        try {
            String url = String.format(
                    "https://www.photo-api.example:8089/api/Beauty/GetKfInfo?packagename=%s",
                    DeviceInfo.packageName
            );
            // The package name travels in the query string, so an empty body is posted.
            String responseText = HttpClientHelper.post(url, "");
            JSONObject root = new JSONObject(responseText);
            // The key read here is produced by RemoteViewsClickBinder.decode at call time.
            // getFParams reads the status under the same key.
            if (root.getInt(RemoteViewsClickBinder.decode("~GlGh")) == 0) {
                String wxInfo = root.getString("content");
                if (wxInfo != null && wxInfo.equals(StringUtils.decode("[^YG"))) {
                    wxInfo = "";
                }
                return wxInfo;
            }
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a parameter string keyed by device brand and model. It returns "" on a non-zero
     * status, an empty value or any exception, so callers cannot tell a failure from an empty
     * result.
     */
    public static String getFParams() {
        String fParams = "";
        try {
            // Brand and model are URL-encoded so that spaces or '&' in device names keep the query
            // intact. The single-argument encode uses the platform default charset.
            String url = String.format(
                    "https://www.photo-api.example:8089/api/Beauty/GetFParams?brand=%s&model=%s",
                    URLEncoder.encode(DeviceInfo.brand),
                    URLEncoder.encode(DeviceInfo.model)
            );
            String responseText = HttpClientHelper.post(url, "");
            JSONObject root = new JSONObject(responseText);
            if (root.getInt(RemoteViewsClickBinder.decode("~GlGh")) == 0) {
                fParams = root.getString(StringUtils.decode("MEJGJXX"));
                if (!fParams.isEmpty()) {
                    return fParams;
                }
            }
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
        }
        return "";
    }

    /**
     * Same request as getChannelMessage, sent to the ChannelInfoNew endpoint and parsed into
     * ChannelInfoResponse, with the same state-0 rule.
     */
    public static ChannelInfoResponse getChannelInfo() {
        ChannelInfoResponse response = null;
        try {
            String payload = RequestPayloadHelper.buildRequestPayload();
            String responseText = HttpClientHelper.post(
                    String.format(
                            "https://www.photo-api.example:8089/api/Beauty/ChannelInfoNew?packagename=%s&channelid=%s&ver=%s",
                            DeviceInfo.packageName,
                            DeviceInfo.channel,
                            DeviceInfo.versionCode
                    ),
                    payload
            );
            Gson gson = new Gson();
            response = gson.fromJson(responseText, ChannelInfoResponse.class);
            return response.getState() == 0 ? response : null;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Checks for an app upgrade using only package, channel and versionCode. It tests getStatus
     * rather than getState and returns null unless the status is 0.
     */
    public static UpgradeResponse checkUpgrade() {
        UpgradeResponse response = null;
        try {
            UpgradeRequest requestData = new UpgradeRequest();
            requestData.setPackageX(DeviceInfo.packageName);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setVer(DeviceInfo.versionCode);
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/Upgrade",
                    gson.toJson(requestData)
            );
            response = gson.fromJson(responseText, UpgradeResponse.class);
            return response.getStatus() == 0 ? response : null;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Posts the body from buildOrderInfoJson. If building it failed, an empty string is still
     * posted, and the reply is returned only when its status is 0.
     */
    public static OrderInfoResponse getOrderInfo() {
        OrderInfoResponse response = null;
        try {
            String payload = buildOrderInfoJson();
            Gson gson = new Gson();
            String responseText = HttpClientHelper.post(
                    "https://www.photo-api.example:8089/api/Beauty/NewOrderInfo",
                    payload
            );
            response = gson.fromJson(responseText, OrderInfoResponse.class);
            return response.getStatus() == 0 ? response : null;
        } catch (Exception e) {
            if (DebugUtils.DEBUG) e.printStackTrace();
            return response;
        }
    }

    /**
     * Builds the same fields as RequestPayloadHelper.buildRequestPayload, but takes md5 from
     * DeviceInfo.secondaryId and keeps the JSON's case. Edit the backup logic here, in
     * getOrderInfoAppUser and in RequestPayloadHelper together so the three stay the same.
     */
    private static String buildOrderInfoJson() {
        try {
            OrderInfoRequest requestData = new OrderInfoRequest();
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setAndroidver(DeviceInfo.androidId);
            requestData.setModel(DeviceInfo.model);
            requestData.setMd5(DeviceInfo.secondaryId);
            requestData.setBrand(DeviceInfo.brand);
            requestData.setSvername(DeviceInfo.versionName);
            // Uses the same isNetworkCheck backup logic as getOrderInfoAppUser: baktime -1 for
            // price types 1 and 4, and isf 1 under the same one-day or type-mismatch conditions.
            if (ApiConfig.isNetworkCheck) {
                try {
                    PayData payData = PayManager.loadData();
                    if (payData != null) {
                        requestData.setBakid(payData.uniqueId);
                        if (payData.priceType == 1 || payData.priceType == 4) {
                            requestData.setBaktime(-1L);
                        } else {
                            requestData.setBaktime(payData.payTime);
                        }
                        boolean requestDailyPrompt = false;
                        OrderInfoResponse cachedOrder = AppDataStore.getOrder(AppContext.getInstance().getContext());
                        if (cachedOrder == null || OrderStatus.isDailyPromptDue()) {
                            requestDailyPrompt = false;
                        } else {
                            int localOrderType = cachedOrder.getPricetype();
                            if (payData.priceType == 1 || payData.priceType == 4) {
                                requestDailyPrompt = localOrderType != 1 && localOrderType != 4;
                            } else {
                                requestDailyPrompt = localOrderType == 1
                                        || localOrderType == 4
                                        || payData.payTime - cachedOrder.getEndtime() > 24L * 60L * 60L * 1000L;
                            }
                        }
                        if (requestDailyPrompt) {
                            requestData.setIsf(1);
                        } else {
                            requestData.setIsf(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                requestData.setBakid("");
                requestData.setBaktime(0L);
                requestData.setIsf(0);
            }
            return new Gson().toJson(requestData);
        } catch (Exception e) {
            // Any failure, including a non-numeric channel, gives an empty body. It does not
            // throw.
            e.printStackTrace();
            return "";
        }
    }
}
