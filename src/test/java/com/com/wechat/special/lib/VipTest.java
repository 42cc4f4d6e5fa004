/*
 * Tests how OrderStatus turns a saved order, and with the network flag a local payment record,
 * into a status code, access level, payment flag and use flag. Each case saves an order and builds
 * a new OrderStatus that reads it back; the application's start-up sync thread is joined first so
 * its writes finish before the test's own.
 */
package com.com.wechat.special.lib;

import static org.junit.Assert.*;

import android.content.Context;

import com.beauty.common.PrefsProvider;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.BeautyApplication;
import com.solrolor.lib.bean.OrderInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

/** The VIP state OrderStatus computes from the stored order (and the local payment record), as the VIP dialog reads it. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Seconds in a day; remaining times are given in seconds.
     */
    static final long DAY = 86400;
    Context app;

    @Before
    public void awaitStartSync() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ((BeautyApplication) app).syncThread.join();
    }

    @After
    public void reset() {
        // The network flag is static, so it is cleared after each test to keep later tests from
        // reading the payment record.
        ApiConfig.isNetworkCheck = false;
    }

    /**
     * Saves an order of the given price type with the free flag set and the given seconds left,
     * then returns a status read back from storage.
     */
    OrderStatus order(int priceType, long secondsLeft) {
        OrderInfoResponse order = new OrderInfoResponse();
        order.setPricetype(priceType);
        order.setIsFree(1);
        order.setMfday(secondsLeft);
        AppDataStore.saveOrder(app, order);
        return new OrderStatus(app);
    }

    /** status code, access level, needsPayment, canUse */
    static String state(OrderStatus status) {
        return status.getStatusCode() + " " + status.getAccessLevel() + " " + status.needsPayment() + " " + status.canUse();
    }

    @Test
    public void vipStateOfEachKindOfOrder() {
        assertEquals("0 2 true false", state(order(0, -1)));              // free (the sync's default order)
        // 2 days, 3 hours and 30 minutes: 2*86400 + 3*3600 + 1800 = 185400 seconds.
        OrderStatus timed = order(3, 2 * DAY + 3 * 3600 + 1800);
        assertEquals("2 3 true true", state(timed));
        // The text counts whole days and hours, so the 30 minutes don't appear.
        assertEquals("23", timed.getStatusText());                        // 2 days 3 hours; the unit words are hidden
        // 600 seconds is 10 minutes: still usable, but at access level 1 instead of 3.
        assertEquals("2 1 true true", state(order(3, 600)));              // under 50 minutes left
        // A negative remainder means expired: the code stays 2 but use is denied.
        assertEquals("2 2 true false", state(order(3, -60)));             // expired
        OrderStatus lifetime = order(1, -1);
        // Price type 1 with -1 seconds is lifetime, so no payment is needed.
        assertEquals("3 3 false true", state(lifetime));
        assertTrue(lifetime.isLifetime());

        // nothing stored yet: what RewardDialog.show() reads
        PrefsProvider.getPrefs(app, "beauty_data_save").edit().remove("orderResult").commit();
        OrderStatus none = new OrderStatus(app);
        // With no order the code is -1 and access 0, and the pay list and pay type are empty or
        // zero.
        assertEquals("-1 0 true false", state(none));
        assertTrue(none.getPayInfoList().isEmpty());
        assertEquals(0, none.getPayType());
    }

    @Test
    public void localPaymentRecordCountsOnlyWithNetworkCheck() {
        // The record's pay time is 10 days ahead, in milliseconds, so it outlasts the expired
        // order.
        PrefsProvider.getPrefs(app, "pay_data").edit().putInt("state", 1).putString("uniqueid", "u1")
                .putInt("pricetype", 3).putLong("paytime", System.currentTimeMillis() + 10 * DAY * 1000).commit();
        // Without the network flag the record is ignored, so the expired order stays unusable.
        assertEquals("2 2 true false", state(order(3, -60)));
        ApiConfig.isNetworkCheck = true;
        // With the flag on, the record's later pay time makes the expired order usable at level 3.
        assertEquals("2 3 true true", state(order(3, -60)));              // the later pay time extends the order
        // Passing false makes this status skip the record even though the static flag is on.
        assertFalse(new OrderStatus(app, false).canUse());                // not read without the network flag

        // Changing the record's price type to 1 turns it into a lifetime purchase, which lifts
        // even a free order to code 3.
        PrefsProvider.getPrefs(app, "pay_data").edit().putInt("pricetype", 1).commit();
        assertEquals("3 3 false true", state(order(0, -1)));              // a lifetime purchase on record
    }
}
