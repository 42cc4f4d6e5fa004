/*
 * Read-only holder: the private fields have no setters, so they stay 0 or null unless set
 * reflectively; both static methods return their argument cast to String.
 */
package com.solrolor.lib.bean;

public class ChannelInfoResponse {
    private int state;
    private String sharedata;
    private String shareurl;

    public int getState() { return state; }
    public String getSharedata() { return sharedata; }
    public String getShareurl() { return shareurl; }

    public static String decryptString(Object s) { return (String) s; }

    public static String decode(Object s) { return (String) s; }
}
