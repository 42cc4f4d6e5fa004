/*
 * Tests PayActivity and AlipayHelper under Robolectric against a local BeautyServer shared by the
 * class. Before each test, it waits for the start sync and gives the test package a signature. The
 * helpers build PayActivity with a single int extra, pump the main looper until a condition holds,
 * and check whether the latest dialog is a showing ProgressDialog. The tests cover the pay button
 * for each pay type, the server check reached through the private submitOrder, the back button,
 * and AlipayHelper.pay with an empty PARTNER_ID.
 */
package com.solrolor.lib.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.solrolor.lib.BeautyApplication;
import com.solrolor.stub.BeautyServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;

/** Jobs 3-5: the pay screen and its server check, the direct Alipay order, the back button. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    static BeautyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BeautyServer.start(Files.createTempDirectory("files").toFile());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void awaitStartSync() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((BeautyApplication) app).syncThread.join();
        // an installed app is signed: give the test package a certificate
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
    }

    /** Runs the main looper until done (at most 5 s) while the pay and check threads work. */
    static void runMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // Bounded at 5 s (250 × 20 ms); it returns silently on timeout, so each caller asserts
        // afterwards. The sleep comes first so background threads get time to post before each
        // idle.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The extras' keys are hidden (all ""), so one value fills them all: it is read as the pay type. */
    static PayActivity payScreen(int payType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("", payType);
        // setup() takes the screen to resumed, so its views can be found and clicked at once.
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    static boolean loadingShown() {
        // The cast throws if the latest dialog is not a ProgressDialog; null means no dialog has
        // been shown yet.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        return loading != null && loading.isShowing();
    }

    @Test
    public void payWithEachMethodThenServerCheck() throws Exception {
        for (int payType : new int[] {0, 1}) {
            PayActivity screen = payScreen(payType);
            // These texts are what the screen shows with the order stored by the start sync.
            assertEquals("", ((TextView) screen.findViewById(R.id.tvPayTitle)).getText().toString());
            assertEquals("null", ((TextView) screen.findViewById(R.id.tvPayPrice)).getText().toString());
            // Resetting the toasts lets the wait below react only to the toast caused by this
            // click.
            ShadowToast.reset();
            screen.findViewById(R.id.btnPay).performClick();
            // The loading dialog appears as soon as the button is clicked and is gone once the
            // toast has been shown.
            assertTrue(loadingShown());
            // the pay-order URL is hidden (""): the request fails and the cancel path shows its (hidden) toast
            runMainLooperUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("", ShadowToast.getTextOfLatestToast());
            assertFalse(loadingShown());
        }

        // what the payment app's return would start: the server check of the order
        PayActivity screen = payScreen(0);
        // Reflection is needed because submitOrder is private; it starts the check, and the
        // outcome shows up only as toasts and finishing.
        Method submitOrder = PayActivity.class.getDeclaredMethod("submitOrder", String.class);
        submitOrder.setAccessible(true);
        ShadowToast.reset();
        submitOrder.invoke(screen, "order-1");
        runMainLooperUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());                      // unpaid: failure toast, screen stays

        // 30 days in seconds, 30 × 86400 = 2,592,000, so the next check finds the order paid.
        server.markPaid("order-1", 30 * 86400);
        submitOrder.invoke(screen, "order-1");
        runMainLooperUntil(screen::isFinishing);
        // The toast count runs from the reset before the first call: one failure toast plus one
        // success toast makes 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(screen.isFinishing());                       // paid: success toast, screen closes
    }

    @Test
    public void backButtonClosesPayScreen() {
        PayActivity screen = payScreen(0);
        screen.findViewById(R.id.payback).performClick();
        assertTrue(screen.isFinishing());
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
        // A plain Activity is enough for AlipayHelper, which needs only an Activity and a Handler.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AlipayHelper(activity, handler).pay(1, "9.90", "VIP", "one month");
        // The sleep gives any thread started by pay time to post, and the idle delivers what it
        // posted; nothing arrives.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AlipayHelper.PARTNER_ID.isEmpty());
        assertTrue(results.isEmpty());
    }
}
