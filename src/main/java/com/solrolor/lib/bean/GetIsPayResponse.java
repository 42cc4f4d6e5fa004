/*
 * state is private with no setter, so it is only set reflectively.
 */
package com.solrolor.lib.bean;

public class GetIsPayResponse {
    private int state;

    public int getState() { return state; }
}
