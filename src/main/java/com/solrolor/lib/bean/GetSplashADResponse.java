/*
 * isad is private with no setter, so it is only set reflectively.
 */
package com.solrolor.lib.bean;

public class GetSplashADResponse {
    private int isad;

    public int getIsad() { return isad; }
}
