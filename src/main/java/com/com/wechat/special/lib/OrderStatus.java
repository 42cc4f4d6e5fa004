/*
 * Wraps the order record read from AppDataStore and answers membership questions about it: whether
 * payment is needed, whether the feature may be used and at what access level, and what status
 * text, countdown or expiry date to show. Both constructors go through load, which reads the
 * stored order and, when ApiConfig.isNetworkCheck and the isNetwork argument are both true, merges
 * PayData from PayManager into it. Every query afterwards reads the merged orderInfo. isLifetime,
 * getPriceType and getExpireDate dereference it without a null check, while the others return a
 * default for a missing order.
 */
package com.com.wechat.special.lib;

import android.content.Context;

import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.PayData;
import com.solrolor.lib.PayManager;
import com.solrolor.lib.bean.OrderInfoResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.KeyUtils;
import unnamed.ReflectiveFactory;

/**
 * 订单状态管理类
 * 用于封装和管理订单相关的业务逻辑,包括:
 * - 订单有效期检查
 * - 订单状态显示
 * - 剩余时间计算
 * - 支付方式管理
 * - 订单类型判断
 * - 订单过期状态
 * - 订单使用权限
 * - 订单支付状态检查
 * - 订单详细信息获取
 */
public class OrderStatus {
    /**
     * Replaced on every load call; the null-checking methods return a default instead of throwing
     * when it is null.
     */
    private OrderInfoResponse orderInfo;
    /**
     * Context from the latest load, used by checkDailyPrompt for the pay-cache check.
     */
    private Context context;

    /**
     * Names for price-type codes; types 4 and 5 are handled in the methods below only as literals.
     */
    public static final int PRICE_TYPE_ZERO = 0;
    public static final int PRICE_TYPE_ONE = 1;
    public static final int PRICE_TYPE_TWO = 2;
    public static final int PRICE_TYPE_THREE = 3;
    /**
     * Defaults to attempting the network merge.
     */
    public OrderStatus(Context context) {
       load(context,true);
    }

    public OrderStatus(Context context,boolean isNetwork) {
        load(context,isNetwork);
    }

    /**
     * Static form of checkDailyPrompt using the application context: true while the pay cache is
     * younger than 24 hours (86,400,000 ms), false once it has expired or if the check throws.
     */
    public static boolean isDailyPromptDue() {
        boolean dayCheckResult = false;
        try {
            boolean isExpired= AppDataStore.isPayCacheExpired(AppContext.get().getContext(),24 * 60 * 60 * 1000);
            dayCheckResult = !isExpired;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayCheckResult;
    }

    /**
     * Same 24-hour test as isDailyPromptDue, but against the context from load; a true result lets
     * getAccessLevel and canUse grant use before the price type is looked at.
     */
    private boolean checkDailyPrompt(){
        boolean dayCheckResult = false;
        try {
            boolean isExpired= AppDataStore.isPayCacheExpired(context,24 * 60 * 60 * 1000);
            dayCheckResult = !isExpired;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayCheckResult;
    }

    /**
     * 计算剩余时间
     *
     * @return 剩余时间描述
     */
    private String formatRemainingTime() {
        // Only types 0, 2 and 3 get a countdown; types 1, 4, 5 and any other code fall through to
        // the empty string.
        int priceType = orderInfo.getPricetype();
        if( priceType==PRICE_TYPE_TWO ||
            priceType==PRICE_TYPE_THREE ||
            priceType==PRICE_TYPE_ZERO){
            try {
                    long now = System.currentTimeMillis();
                    // Integer division truncates, so an end time 999 ms away gives 0 seconds and
                    // the empty result.
                    long seconds = (orderInfo.getEndtime() - now) / 1000;
                    if (seconds > 0) {
                        if (seconds < 60) {
                            return  new StringBuilder().insert(0, ReflectiveFactory.decrypt("")).append(seconds).append(KeyUtils.decrypt((Object) "")).toString();
                        } else {
                            // Each tier shows at most two units, the larger one and the remainder
                            // of the next smaller; for example, 125 seconds gives minutes 2 and
                            // restSeconds 5, so the minute-and-second form is returned.
                            long minutes = seconds / 60;
                            long restSeconds = seconds % 60;
                            if (minutes < 60) {
                                if (restSeconds > 0) {
                                    return new StringBuilder().insert(0, ReflectiveFactory.decrypt("")).append(minutes).append(KeyUtils.decrypt((Object) "")).append(restSeconds).append(ReflectiveFactory.decrypt("")).toString();
                                }
                                return new StringBuilder().insert(0, KeyUtils.decrypt((Object) "")).append(minutes).append(ReflectiveFactory.decrypt("")).toString();
                            } else {
                                // Hours are recomputed from the total seconds and minutes become
                                // the leftover; 3,725 seconds gives hours 1 and minutes 62 % 60 =
                                // 2.
                                long hours = seconds / 60 / 60;
                                minutes = minutes % 60;
                                if (hours < 24) {
                                    if (minutes > 0) {
                                        return  new StringBuilder().insert(0, KeyUtils.decrypt((Object) "")).append(hours).append(ReflectiveFactory.decrypt("")).append(minutes).append(KeyUtils.decrypt((Object) "")).toString();
                                    }
                                    return   new StringBuilder().insert(0, ReflectiveFactory.decrypt("")).append(hours).append(KeyUtils.decrypt((Object) "")).toString();
                                } else {
                                    long days = seconds / 24 / 60 / 60;
                                    hours = hours % 24;
                                    if (days < 30) {
                                        if (hours > 0) {
                                            return new StringBuilder().insert(0, ReflectiveFactory.decrypt("")).append(days).append(KeyUtils.decrypt((Object) "")).append(hours).append(ReflectiveFactory.decrypt("")).toString();
                                        }
                                        return new StringBuilder().insert(0, KeyUtils.decrypt((Object) "")).append(days).append(ReflectiveFactory.decrypt("")).toString();
                                    } else {
                                        // Months are fixed 30-day blocks and years 12 of them (360
                                        // days); 400 days gives month 13, so the year branch shows
                                        // year 1 and month 1.
                                        long month = seconds / 24 / 60 / 60 / 30;
                                        days = days % 30;
                                        if (month < 12) {
                                            if (days > 0) {
                                                return new StringBuilder().insert(0, KeyUtils.decrypt((Object) "")).append(month).append(ReflectiveFactory.decrypt("")).append(days).append(KeyUtils.decrypt((Object) "")).toString();
                                            }
                                            return new StringBuilder().insert(0, ReflectiveFactory.decrypt("")).append(month).append(KeyUtils.decrypt((Object) "")).toString();
                                        } else {
                                            long year = seconds / 24 / 60 / 60 / 30 / 12;
                                            month = month % 12;
                                            if (month > 0) {
                                                return new StringBuilder().insert(0, ReflectiveFactory.decrypt("")).append(year).append(KeyUtils.decrypt((Object) "")).append(month).append(ReflectiveFactory.decrypt("")).toString();
                                            }
                                            return new StringBuilder().insert(0, KeyUtils.decrypt((Object) "")).append(year).append(ReflectiveFactory.decrypt("")).toString();
                                        }
                                    }
                                }
                            }
                        }
                    }else{
                        // End time now or already past.
                        return "";
                    }
            } catch (Exception e) {
                // Any exception falls through to the empty string below.
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Never returns null: a missing order or pay list yields a new empty list, otherwise the list
     * held by the order itself.
     */
    public List<OrderInfoResponse.PayinfoBean> getPayInfoList(){
        if (orderInfo == null || orderInfo.getPayinfo() == null){
            return new ArrayList<>();
        }
        return orderInfo.getPayinfo();
    }

    /**
     * Re-reads the stored order on every call, so a merge made by an earlier load is discarded
     * unless this call merges again.
     */
    public void load(Context context,boolean isNetwork) {
        this.context=context;
        orderInfo = AppDataStore.getOrder(this.context);
        // The merge needs both the global ApiConfig.isNetworkCheck flag and the isNetwork
        // argument.
        if(ApiConfig.isNetworkCheck){
            if(isNetwork){
                try {
                    PayData payData= PayManager.loadData();
                    // Orders with isf equal to 1 ignore pay data; a null stored order throws here,
                    // the catch swallows it and orderInfo stays null.
                    if(payData!=null  && orderInfo.getIsf() !=1){
                        // Types 1 and 4 replace the price type without touching the end time;
                        // needsPayment, canUse and getAccessLevel treat both as paid regardless of
                        // end time.
                        if(payData.priceType==OrderStatus.PRICE_TYPE_ONE || payData.priceType==4){
                            orderInfo.setPricetype(payData.priceType);
                        }else{
                            // Other pay data applies only if it extends the end time; a
                            // non-positive price type keeps the stored type but still takes the
                            // later time, e.g. stored end 1,000, payTime 2,000, priceType 0 leaves
                            // the type and sets end 2,000.
                            if(payData.payTime>orderInfo.getEndtime()){
                                if(payData.priceType>0){
                                    orderInfo.setPricetype(payData.priceType);
                                }
                                orderInfo.setEndtime(payData.payTime);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取到期日期
     *
     * @return 格式化的到期日期
     */
    public String getExpireDate() {
        // Empty for types other than 0, 2 and 3; the end time is formatted with the KeyUtils
        // pattern in the default locale and time zone.
        String date = "";
        if( orderInfo.getPricetype()==PRICE_TYPE_TWO ||
            orderInfo.getPricetype()==PRICE_TYPE_THREE ||
            orderInfo.getPricetype()==PRICE_TYPE_ZERO){
            long endTime = orderInfo.getEndtime();
            Date expireDate = new Date(endTime);
            SimpleDateFormat sdf = new SimpleDateFormat(KeyUtils.decrypt((Object) ""));
            date = sdf.format(expireDate);
        }
        return date;
    }

    /**
     * 检查是否为永久会员
     *
     * @return 是否为永久会员
     */
    public boolean isLifetime() {
        // Throws if no order was loaded.
        return orderInfo.getPricetype()==PRICE_TYPE_ONE;
    }

    /**
     * 获取状态文本
     *
     * @return 根据订单状态返回不同的文本描述
     */
    public String getStatusText() {
        if (orderInfo == null){
            return ReflectiveFactory.decrypt("");
        }
        // Types 1 to 5 each get their own prefix before formatRemainingTime, which adds a
        // countdown only for types 2 and 3. Any other code, including 0, shows prefix and
        // countdown while the end time is ahead and a fixed text once it has passed.
        int priceType=orderInfo.getPricetype();
        if (priceType == 1) {
            return KeyUtils.decrypt((Object) "") + formatRemainingTime();
        } else if (priceType == 2) {
            return ReflectiveFactory.decrypt("") + formatRemainingTime();
        } else if (priceType == 3) {
            return KeyUtils.decrypt((Object) "") + formatRemainingTime();
        } else if (priceType == 4) {
            return ReflectiveFactory.decrypt("") + formatRemainingTime();
        } else if (priceType == 5) {
            return KeyUtils.decrypt((Object) "") + formatRemainingTime();
        }else{
            if(orderInfo.getEndtime()>System.currentTimeMillis()){
                return ReflectiveFactory.decrypt("") + formatRemainingTime();
            }else{
                return KeyUtils.decrypt((Object) "");
            }
        }
    }

    /**
     * No null check, unlike getPayType.
     */
    public int getPriceType(){
        return orderInfo.getPricetype();
    }

    /**
     * 检查是否需要支付
     *
     * @return 订单为空或价格类型不是 1、4 时为 true
     */
    public boolean needsPayment() {
        // A missing order counts as unpaid, and only types 1 and 4 count as paid, so time-limited
        // types report true even before their end time.
        if (orderInfo == null){
            return true;
        }
        int priceType=orderInfo.getPricetype();
        return priceType != 1 && priceType != 4;
    }

    //检查是否可以使用
    public int getAccessLevel(){
        if (orderInfo == null){
            return 0;
        }
        // The daily check runs first, so within 24 hours it returns 3 whatever the price type,
        // unless isf is 1.
        if(checkDailyPrompt() &&orderInfo.getIsf()!=1){//每天一次的限制
            return 3;
        }
        int priceType=orderInfo.getPricetype();
        if(priceType==1 || priceType==4){
            return 3;
        }
        // Type 5 gets 2, the same level as an expired time-limited order.
        if(priceType==5){
            return 2;
        }
        long now=0;
        long end=0;
        try {
            now=System.currentTimeMillis();
            end=orderInfo.getEndtime();
        } catch (Exception e) {
            return 0;
        }
        if((end-now)>0){
            // The 50-minute threshold is 3,000,000 ms: 30 minutes left gives 1, an hour left gives
            // 3.
            if((end-now)>50*60*1000){
                return 3;
            }
            return 1;
        }
        // At or past the end time.
        return 2;
    }

    /**
     * 检查是否可以使用
     *
     * @return 是否可以使用
     */
    public boolean canUse(){
        if (orderInfo == null){
            return false;
        }
        // Same order of checks as getAccessLevel, with an extra isFree shortcut; here type 5 is
        // refused, whereas getAccessLevel gives it level 2.
        if(checkDailyPrompt() &&orderInfo.getIsf()!=1){//每天一次的限制
            return true;
        }
        // isFree 0 together with the global ApiConfig.isAuthorized grants use before the price
        // type is read.
        if(orderInfo.getIsFree()==0 && ApiConfig.isAuthorized){
            return true;
        }
        int priceType=orderInfo.getPricetype();
        if(priceType==1 || priceType==4){
            return true;
        }
        if(priceType==5){
            return false;
        }
        long now=0;
        long end=0;
        try {
            now=System.currentTimeMillis();
            end=orderInfo.getEndtime();
        } catch (Exception e) {
            return false;
        }
        // Time-limited types are usable only while the end time is strictly in the future.
        return (end-now)>0;
    }

    public int getPayType(){
        if (orderInfo == null){
            return 0;
        }
        return orderInfo.getPaytype();
    }

    /**
     * 获取状态码
     *
     * @return 订单状态码，订单为空时为 -1
     */
    public int getStatusCode() {
        // Maps price type 1 to 3, types 3 and 5 to 2, type 4 to 1, and every other code, including
        // 0 and 2, to 0.
        if (orderInfo == null) return -1;
        int priceType=orderInfo.getPricetype();
        if (priceType == 1) {
            return 3;
        } else if (priceType == 3 || priceType==5) {
            return 2;
        } else if (priceType == 4) {
            return 1;
        }
        return 0;
    }
}
