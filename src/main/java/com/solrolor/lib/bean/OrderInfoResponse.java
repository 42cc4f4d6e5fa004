/*
 * Order and VIP state from the server, plus the client-set endtime and the list of offers that can
 * be bought. Most fields are flags with getters only. status, paytype, isFree, mfday, isf,
 * endtime, pricetype and payinfo also have setters, so client code can adjust or store them.
 * enddate can be set but has no getter.
 */
package com.solrolor.lib.bean;

import java.util.List;

public class OrderInfoResponse {
    private int status;
    private int paytype;
    private String enddate;
    private int isFree;
    /** seconds of VIP time left when the server answered */
    private long mfday;
    private int isf;
    /** client field: when the VIP time ends (ms), set on saving */
    private long endtime;
    private int pricetype;
    private int armtype;
    private int ishh;
    private int skipoat;
    private int minver;
    private int maxver;
    private int useser;
    private int ispop;
    private int islogin;
    /**
     * payinfo is null until something sets it, so callers that loop over it must check for null
     * first.
     */
    private List<PayinfoBean> payinfo;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getPaytype() { return paytype; }
    public void setPaytype(int paytype) { this.paytype = paytype; }
    public void setEnddate(String enddate) { this.enddate = enddate; }
    public int getIsFree() { return isFree; }
    public void setIsFree(int isFree) { this.isFree = isFree; }
    public long getMfday() { return mfday; }
    public void setMfday(long mfday) { this.mfday = mfday; }
    public int getIsf() { return isf; }
    public void setIsf(int isf) { this.isf = isf; }
    public long getEndtime() { return endtime; }
    public void setEndtime(long endtime) { this.endtime = endtime; }
    public int getPricetype() { return pricetype; }
    public void setPricetype(int pricetype) { this.pricetype = pricetype; }
    public int getArmtype() { return armtype; }
    public int getIshh() { return ishh; }
    public int getSkipoat() { return skipoat; }
    public int getMinver() { return minver; }
    public int getMaxver() { return maxver; }
    public int getUseser() { return useser; }
    public int getIspop() { return ispop; }
    public int getIslogin() { return islogin; }
    public List<PayinfoBean> getPayinfo() { return payinfo; }
    public void setPayinfo(List<PayinfoBean> payinfo) { this.payinfo = payinfo; }

    /** One VIP offer: name, pay item id (sent when paying), price; unit and amount are carried, not read. */
    public static class PayinfoBean {
        private String name;
        private int type;
        private String price;
        private int unit;
        private int amount;

        /**
         * Leaves every field at null or 0, so a reflection-based parser can fill them in
         * afterwards.
         */
        public PayinfoBean() {
        }

        /**
         * Builds an offer from explicit values. price stays a String, so no number formatting or
         * rounding happens here.
         */
        public PayinfoBean(String name, int type, String price, int unit, int amount) {
            this.name = name;
            this.type = type;
            this.price = price;
            this.unit = unit;
            this.amount = amount;
        }

        public String getName() { return name; }
        public int getType() { return type; }
        public String getPrice() { return price; }
    }
}
