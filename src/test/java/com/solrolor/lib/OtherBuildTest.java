/*
 * Tests DoubleOpenActivity in host mode with an order whose armtype is 1 and whose minver is 50.
 * In the first pass, a stored copy whose archive info reports versionCode 60 is accepted and
 * loaded as the plugin instead of the installed version 42. In the second pass, the plugin and the
 * stored file are removed and the order sets ishh to 1, so the activity asks the server for the
 * other build. That pass ends with the service link visible and the GetWxOtherfile call recorded.
 * The test runs its own BeautyServer on a temporary directory holding the zip for the matching
 * type.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.stub.BeautyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AbiUtils;
import unnamed.AppResources;
import unnamed.MultiIntentExtra;
import unnamed.PluginManagerClient;

/** The host messenger's other build in start mode 1: the stored copy, else a download from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OtherBuildTest {

    @Test
    public void storedCopyLoadsElseTheOtherBuildIsDownloaded() throws Exception {
        File files = Files.createTempDirectory("files").toFile();
        // The type is 1 for a 64-bit host and 2 otherwise, and it names both the server's zip file
        // and the stored-copy path.
        int type = AbiUtils.isHost64Bit() ? 1 : 2;
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "wx-" + type + ".zip")))) {
            zip.putNextEntry(new ZipEntry("base.apk"));
            zip.write(new byte[] {1, 2, 3});
        }
        // This server is private to the test and is stopped in the finally block, along with the
        // reset of the static host package.
        BeautyServer server = BeautyServer.start(files);
        try {
            Application app = RuntimeEnvironment.getApplication();
            DoubleOpenActivityTest.choose(app, "com.example.host", 42);
            DoubleOpenActivity.hostPackageName = "com.example.host";
            // start mode 1, cache on; the installed version is below the order's minimum
            AppDataStore.saveOrder(app, new Gson().fromJson("{\"armtype\":1,\"minver\":50}", OrderInfoResponse.class));
            // The path where the app looks for a stored copy of this package and type.
            String stored = StoragePathUtil.getFilePathAlt(app, "com.example.host", type);
            // The file only has to exist; what the package manager reports for this path is set by
            // setPackageArchiveInfo below.
            Files.write(new File(stored).toPath(), new byte[] {1});
            PackageInfo copy = new PackageInfo();
            copy.packageName = "com.example.host";
            // The copy's version 60 meets the order's minver of 50.
            copy.versionCode = 60;
            // The installed host's activities are copied so the stored copy resolves
            // com.example.host.Main.
            copy.activities = app.getPackageManager().getPackageInfo("com.example.host", PackageManager.GET_ACTIVITIES).activities;
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(stored, copy);
            DoubleOpenActivityTest.launch(app);
            assertEquals("com.example.host.Main", new MultiIntentExtra(DoubleOpenActivityTest.awaitStarted(app)).component.getClassName());
            // An id of 60 rather than 42 shows that the stored copy was loaded, not the installed
            // package.
            assertEquals(60, PluginManagerClient.getInstance().getPluginInfo("com.example.host").id);

            // Without the removal and the deletion below, the second launch would find the
            // recorded plugin or the stored copy and never ask the server.
            PluginManagerClient.getInstance().removePlugin("com.example.host");   // takes it out of the container
            new File(stored).delete();
            // cache off: no dialog (ArmDownloadDialog stops at AnimDialogBuilder's hidden colour), the download runs at once
            AppDataStore.saveOrder(app, new Gson().fromJson("{\"armtype\":1,\"minver\":50,\"ishh\":1}", OrderInfoResponse.class));
            // it ends in the failure report: the build's path and digest are hidden strings
            DoubleOpenActivityTest.awaitVisible(DoubleOpenActivityTest.launch(app).findViewById(AppResources.Id.txtKefu));
            // server.calls records the names of the API calls the server received.
            assertTrue(server.calls.contains("GetWxOtherfile"));
        } finally {
            server.stop();
            DoubleOpenActivity.hostPackageName = "";
        }
    }
}
