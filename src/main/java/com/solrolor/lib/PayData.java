/*
 * Plain holder that PayManager.loadData fills from the pay_data preferences.
 */
package com.solrolor.lib;

/** The local record of the last payment. */
public class PayData {
    public String uniqueId;
    public int priceType;
    public long payTime;
}
