/*
 * Login result: a state code, the session uid and token, the username and the account's order
 * info. Only uid, token and username have setters, so these are the fields client code can change
 * after parsing.
 */
package com.solrolor.lib.bean;

import android.text.TextUtils;

public class LoginResponse {
    private int state;
    private String uid;
    private String token;
    private String username;
    private OrderInfoResponse orderInfo;

    public int getState() { return state; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public OrderInfoResponse getOrderInfo() { return orderInfo; }

    /** logged in: the server's uid and token are kept (logging out empties them) */
    public boolean isAlive() {
        // TextUtils.isEmpty treats null and "" alike, so a response missing either value counts as
        // not alive.
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }
}
