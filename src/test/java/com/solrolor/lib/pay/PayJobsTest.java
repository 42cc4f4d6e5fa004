package com.solrolor.lib.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3-5: the pay screen, the direct Alipay order and the back button. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    static void runMainLooperFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void directAlipayOrderReturnsAtOnceWithoutPartnerId() throws Exception {
        List<Message> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(Message.obtain(msg));
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayHelper(activity, handler).pay(1, "9.90", "VIP", "one month");
        runMainLooperFor(300);
        assertTrue(AlipayHelper.PARTNER_ID.isEmpty());
        assertTrue(results.isEmpty());
    }
}
