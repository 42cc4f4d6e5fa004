/*
 * Builds the JSON body posted by BeautyApi.getChannelMessage and getChannelInfo. It fills an
 * order-info request from DeviceInfo and the NativeManager value, adds the pay-data backup fields
 * when ApiConfig.isNetworkCheck is set, then lowercases the result. It also holds the XOR string
 * decoder and a pass-through cast.
 */
package com.solrolor.lib;

import com.com.wechat.special.lib.OrderStatus;
import com.google.gson.Gson;
import com.welnovia.lib.component.NativeManager;
import com.solrolor.lib.bean.OrderInfoRequest;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.ApiConfig;
import unnamed.AppContext;

public class RequestPayloadHelper {
    /**
     * Returns "" instead of throwing when any step fails, for example when DeviceInfo.channel is
     * not numeric.
     */
    public static String buildRequestPayload() {
        try {
            OrderInfoRequest requestData = new OrderInfoRequest();
            requestData.setPackagename(DeviceInfo.packageName);
            requestData.setVercode(DeviceInfo.versionCode);
            requestData.setUniqueid(DeviceInfo.installId);
            requestData.setImei(DeviceInfo.deviceId);
            requestData.setChanleid(Integer.parseInt(DeviceInfo.channel));
            requestData.setAndroidver(DeviceInfo.androidId);
            requestData.setModel(DeviceInfo.model);
            // Unlike BeautyApi.buildOrderInfoJson, md5 comes from NativeManager.getinfo on the
            // application context, not from DeviceInfo.secondaryId.
            requestData.setMd5(NativeManager.getinfo(AppContext.getInstance().getContext()));
            requestData.setBrand(DeviceInfo.brand);
            requestData.setSvername(DeviceInfo.versionName);
            // The price-type and one-day isf rules here match BeautyApi exactly. A failure inside
            // is printed and the body is still returned.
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
            // Lowercasing applies to keys and values alike, so a model such as "Pixel 7" is sent
            // as "pixel 7".
            return new Gson().toJson(requestData).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Walks the string from its end, XOR-ing characters alternately with 0x72 and 0x26.
    public static String decode(Object encoded) {
        // The last character always uses 0x72 and keys alternate backwards from it. For length 4,
        // positions 3 and 1 use 0x72 and positions 2 and 0 use 0x26; for length 3, positions 2 and
        // 0 use 0x72. A non-String argument throws ClassCastException.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = text.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x72);
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (text.charAt(next) ^ 0x26);
        }
        return new String(chars);
    }

    /**
     * Only casts its argument, so a non-String throws ClassCastException.
     */
    public static String get(Object s) { return (String) s; }
}
