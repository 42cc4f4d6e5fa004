/*
 * Private fields without setters, so they are only set reflectively; otherwise the getters return
 * 0 or null.
 */
package com.solrolor.lib.bean;

public class ChanelMessageResponse {
    private int state;
    private String content;
    private String oldcontent;

    public int getState() { return state; }
    public String getContent() { return content; }
    public String getOldcontent() { return oldcontent; }
}
