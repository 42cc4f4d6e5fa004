/*
 * state and mfday have no setters, so they are only set reflectively.
 */
package com.solrolor.lib.bean;

public class GetVerificationCodeResponse {
    private int state;
    private int mfday;

    public int getState() { return state; }
    public int getMfday() { return mfday; }
}
