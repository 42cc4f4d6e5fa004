/*
 * Reads and writes the pay_data preferences in multi-process mode, so every process sees the
 * latest state.
 */
package com.solrolor.lib;

import android.content.SharedPreferences;

import com.beauty.common.PrefsProvider;

import unnamed.AppContext;

/** Keeps the local record of the last payment until the server has confirmed the order. */
public class PayManager {
    private static final String PREFS_NAME = "pay_data";

    /** The recorded payment, or null when none is pending (pay state 0). */
    public static PayData loadData() {
        SharedPreferences prefs = PrefsProvider.getPrefs(AppContext.getInstance().getContext(), PREFS_NAME);
        // Both a non-zero state and a stored uniqueid are needed: state 1 with no uniqueid still
        // returns null.
        if (prefs.getInt("state", 0) == 0 || !prefs.contains("uniqueid")) {
            return null;
        }
        PayData data = new PayData();
        data.uniqueId = prefs.getString("uniqueid", "");
        data.priceType = prefs.getInt("pricetype", 0);
        data.payTime = prefs.getLong("paytime", 0);
        return data;
    }

    public static void setPayState(int state) {
        // commit is synchronous, so a following loadData in this process sees the new state.
        PrefsProvider.getPrefs(AppContext.getInstance().getContext(), PREFS_NAME).edit().putInt("state", state).commit();
    }
}
