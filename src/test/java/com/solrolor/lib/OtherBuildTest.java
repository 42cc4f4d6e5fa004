package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.Gson;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.stub.BeautyServer;
import com.welnovia.lib.component.MultContentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AbiUtils;
import unnamed.AppResources;
import unnamed.MultiIntentExtra;
import unnamed.PluginManagerClient;
import unnamed.ProviderInfo;

/** Job 5: the host messenger's other build, start mode 1 (stored copy, or download through ArmDownloadDialog). */
@RunWith(RobolectricTestRunner.class)
public class OtherBuildTest {
    static BeautyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File files = Files.createTempDirectory("files").toFile();
        for (int type = 1; type <= 2; type++) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "wx-" + type + ".zip")))) {
                zip.putNextEntry(new ZipEntry("base.apk"));
                zip.write(new byte[] {1, 2, 3});
            }
        }
        server = BeautyServer.start(files);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void storedCopyLoadsElseTheDialogDownloadsTheOtherBuild() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((BeautyApplication) app).syncThread.join();
        Robolectric.setupContentProvider(MultContentProvider.class, ProviderInfo.AUTHORITY);
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("select_app", Context.MODE_PRIVATE).edit().putString("package", "com.example.host").commit();
        unnamed.CoreProviderTest.installApp(app, "com.example.host", 42);
        DoubleOpenActivity.hostPackageName = "com.example.host";
        // start mode 1, cache on; the installed version is below the order's minimum
        AppDataStore.saveOrder(app, new Gson().fromJson("{\"armtype\":1,\"minver\":50}", OrderInfoResponse.class));

        String stored = StoragePathUtil.getFilePathAlt(app, "com.example.host", AbiUtils.isHost64Bit() ? 1 : 2);
        Files.write(new File(stored).toPath(), new byte[] {1});
        PackageInfo copy = new PackageInfo();
        copy.packageName = "com.example.host";
        copy.versionCode = 60;
        copy.activities = app.getPackageManager().getPackageInfo("com.example.host", PackageManager.GET_ACTIVITIES).activities;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(stored, copy);
        Activity activity = new DoubleOpenActivityTest().launchIn(app);
        assertEquals("com.example.host.Main", new MultiIntentExtra(DoubleOpenActivityTest.awaitStarted(app)).component.getClassName());
        assertEquals(60, PluginManagerClient.getInstance().getPluginInfo("com.example.host").id);

        PluginManagerClient.getInstance().getPluginVersion("com.example.host");   // takes it out of the container
        new File(stored).delete();
        // cache off: no dialog (ArmDownloadDialog stops at AnimDialogBuilder's hidden colour), the download runs at once
        AppDataStore.saveOrder(app, new Gson().fromJson("{\"armtype\":1,\"minver\":50,\"ishh\":1}", OrderInfoResponse.class));
        activity = new DoubleOpenActivityTest().launchIn(app);
        View service = activity.findViewById(AppResources.Id.txtKefu);
        for (int i = 0; i < 500 && service.getVisibility() != View.VISIBLE; i++) {
            DoubleOpenActivityTest.idle();
        }
        // the download ends in the failure report: see the issue note (hidden path segments and digest)
        assertEquals(View.VISIBLE, service.getVisibility());
        assertTrue(server.calls.contains("GetWxOtherfile"));
    }
}
