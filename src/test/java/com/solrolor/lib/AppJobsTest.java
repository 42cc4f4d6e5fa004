/*
 * Exercises the app's start-up jobs under Robolectric against a local BeautyServer that serves
 * files from a temporary directory. One server is started for the whole class, and each test first
 * waits for the sync thread that the Application starts on its own. After each test, the static
 * once-a-minute timestamps of DataSyncThread are zeroed through reflection and ApiConfig's
 * initialized flag is cleared, so the next explicit sync runs as it would in a fresh process. The
 * helpers run a sync or a LoginThread to completion and return the Handler messages the login
 * posted, in delivery order, as "what:obj" strings.
 */
package com.solrolor.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrolor.lib.bean.GetOtherfileResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.stub.BeautyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

/** The jobs of the app's start against the stand-in server; the Application of the manifest syncs at each start. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Shared by every test in the class; wrongCodeAndServerDownEndInErrors stops it and replaces
     * it with a new instance on a new temporary directory.
     */
    static BeautyServer server;
    /**
     * The directory the server serves from; tests write files into it under the names the server
     * looks up, such as other-1.apk and wx-1.zip.
     */
    static File files;
    Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        files = Files.createTempDirectory("files").toFile();
        server = BeautyServer.start(files);
        // A short code wait keeps the countdown in smsCodeCountsDownThenLoginStoresAccount quick,
        // and the message list expected there assumes this value.
        server.codeWaitSeconds = 2;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void awaitStartSync() throws Exception {
        // Joining the Application's own sync thread makes its writes to AppDataStore visible
        // before any assertion and keeps it from racing a sync the test starts itself.
        app = RuntimeEnvironment.getApplication();
        ((BeautyApplication) app).syncThread.join();
    }

    /** The sync's once-a-minute limits are per process: the next test is a new process. */
    @After
    public void newProcess() throws Exception {
        // All three fields are static longs, so set(null, ...) writes the class-wide values, and 0
        // makes every interval check pass on the next run.
        for (String name : new String[] {"lastSyncTime", "lastChannelTime", "lastKefuTime"}) {
            Field field = DataSyncThread.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, 0L);
        }
        ApiConfig.isInitialized = false;
    }

    void sync() throws Exception {
        // Without this reset, the timestamps left by the start sync would make the new thread skip
        // its fetches within the same minute.
        newProcess();
        // The thread is joined, not polled, so everything it stores is in place when sync()
        // returns.
        DataSyncThread thread = new DataSyncThread(app, null, false);
        thread.start();
        thread.join();
    }

    String loginThread(boolean codeMode, String phone, String code) throws Exception {
        List<String> seen = new ArrayList<>();
        // The Handler sits on the paused main looper, so the login thread's messages queue up and
        // reach handleMessage only when the looper is idled below.
        LoginThread thread = new LoginThread(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                seen.add(m.what + ":" + m.obj);
            }
        }, codeMode, phone, code);
        thread.start();
        thread.join();
        // Without this idle, seen would still be empty, because the posted messages would never be
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        return seen.toString();
    }

    String smsCode(String phone) {
        // Asks the server to issue a code, then reads back the code the server recorded for that
        // phone.
        BeautyApi.getVerificationCode(phone);
        return server.sentCode(phone);
    }

    static String md5(byte[] data) throws Exception {
        // BigInteger drops leading zero bytes, so %032x pads back to the full 32 hex digits; a
        // digest starting with byte 0x0a would otherwise print as "a..." instead of "0a...".
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    @Test
    public void startFillsDeviceDataAndStoresTheServersOrder() {
        // These values are filled from the package and manifest during the Application's start,
        // before any test code runs.
        assertEquals("com.solrolor.lib", DeviceInfo.packageName);
        assertEquals(1, DeviceInfo.versionCode);
        assertEquals("1", DeviceInfo.channel);
        assertEquals("15.00", AppDataStore.getOrder(app).getPayinfo().get(0).getPrice());
    }

    @Test
    public void syncFetchesTheUsersOrderAndLogsOutWhenLoggedInElsewhere() throws Exception {
        String phone = "13800000002";
        AppDataStore.saveAccount(app, BeautyApi.login(phone, smsCode(phone)));
        LoginResponse account = AppDataStore.getAccount(app);
        server.markPaid("pay-2", 3600);
        assertEquals(0, BeautyApi.checkIsPay(account.getUid(), account.getToken(), "pay-2").getState());
        sync();
        assertTrue(AppDataStore.getOrder(app).getMfday() > 3500);
        // A second login for the same phone makes the server issue a new session, so the token
        // stored in the app is stale and the next sync marks the account as no longer alive.
        BeautyApi.login(phone, smsCode(phone));
        sync();
        assertFalse(AppDataStore.getAccount(app).isAlive());
    }

    @Test
    public void smsCodeCountsDownThenLoginStoresAccount() throws Exception {
        String phone = "13800000003";
        // The first run only requests a code and counts down; the second run logs in with the code
        // the server recorded, and the account it stores is checked below.
        assertEquals("[0:, 4:, 3:1, 3:0, 2:]", loginThread(true, phone, null));
        assertEquals("[0:, 2:]", loginThread(false, phone, server.sentCode(phone)));
        assertEquals(phone, AppDataStore.getAccount(app).getUsername());
        assertTrue(AppDataStore.getAccount(app).isAlive());
    }

    @Test
    public void channelInfoMessageSplashAndServiceInfoAreStored() {
        String share = AppDataStore.getShareContent(app);
        assertTrue(share.startsWith(server.shareData) && share.endsWith(server.shareUrl));
        assertTrue(AppDataStore.hasShare(app));
        assertEquals(server.message, AppDataStore.getMessageContent());
        assertEquals(server.kfInfo, AppDataStore.getKefuInfo(app));
        assertTrue(ApiConfig.isInitialized);
    }

    @Test
    public void uncalledApiCallsGetTheServersAnswer() throws Exception {
        // An update is offered only when the server's latest version is above the app's
        // versionCode of 1, so both sides of that comparison are checked.
        server.latestVersion = 2;
        assertNotNull(BeautyApi.checkUpgrade());
        server.latestVersion = 1;
        assertNull(BeautyApi.checkUpgrade());
        assertNotNull(BeautyApi.saveErrorLog(3, "crash"));
        assertEquals("crash", server.errors.get(server.errors.size() - 1).get("errormsg").getAsString());
        assertEquals(0, BeautyApi.saveOrder(2).getStatus());
        assertEquals("com.solrolor.lib", server.savedOrders.get(server.savedOrders.size() - 1).get("package").getAsString());
        assertEquals(1, BeautyApi.checkIsPay("", "", "unpaid").getState());
        byte[] apk = {1, 2, 3};
        // The server answers getOtherFile(1) from other-1.apk: the digest must match the local
        // MD5, and the returned URL must serve the same bytes.
        Files.write(new File(files, "other-1.apk").toPath(), apk);
        GetOtherfileResponse other = BeautyApi.getOtherFile(1);
        assertEquals(md5(apk), other.getMd5());
        assertArrayEquals(apk, new URL(other.getFurl()).openStream().readAllBytes());
        // The digest the server reports for wx-1.zip is that of the a.apk entry's content, not of
        // the zip itself, as the comparison with md5(apk) shows.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "wx-1.zip")))) {
            zip.putNextEntry(new ZipEntry("a.apk"));
            zip.write(apk);
        }
        assertEquals(md5(apk), BeautyApi.getWxOtherFile(1).getMd5());
        BeautyApi.getFParams();
        assertEquals("GetFParams", server.calls.get(server.calls.size() - 1));
    }

    @Test
    public void demoVersionIsComparedWithPrefsAndFile() {
        // With nothing stored, the app counts as upgradable; a stored version of 1 blocks that,
        // and so does a state of 1 written through setDemoState even after the stored version is
        // set back to 0.
        assertTrue(DemoVersionUtil.isDemoUpgradable());
        AppDataStore.setDemoVersion(app, 1);
        assertFalse(DemoVersionUtil.isDemoUpgradable());
        AppDataStore.setDemoVersion(app, 0);
        DemoVersionUtil.setDemoState(1);
        assertEquals(1, DemoVersionUtil.getDemoState());
        assertFalse(DemoVersionUtil.isDemoUpgradable());
    }

    @Test
    public void wrongCodeAndServerDownEndInErrors() throws Exception {
        // A wrong code ends with message 1 carrying 2.
        assertEquals("[0:, 1:2]", loginThread(false, "13800000009", "000000x"));
        server.stop();
        try {
            // Clearing the saved data means the order checked below can come only from the sync's
            // own default when the server cannot be reached.
            app.getSharedPreferences("beauty_data_save", 0).edit().clear().commit();
            sync();
            OrderInfoResponse order = AppDataStore.getOrder(app);
            assertEquals(1, order.getIsFree());
            // The default order the sync falls back to is free and has three pay entries.
            assertEquals(3, order.getPayinfo().size());
            assertEquals("[0:, 1:]", loginThread(true, "13800000009", null));
        } finally {
            // The server is restarted even if an assertion fails, so the following tests find one
            // running; this reassigns both static fields.
            startServer();
        }
    }
}
