/*
 * Tests DoubleOpenActivity launched through the app's launcher intent. choose prepares the state
 * the activity reads: it waits for the start sync, registers MultContentProvider as at process
 * start, grants overlay drawing, writes the chosen package to the select_app preferences, and
 * installs that package. launch builds the activity, while awaitStarted and awaitVisible poll the
 * main looper as background work loads the plugin. The tests check the PlaceholderActivity intent
 * and its MultiIntentExtra, the failure view, the permission dialogs that come back through
 * activity results, and the path for a recorded host package.
 */
package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.welnovia.lib.component.MultContentProvider;
import com.welnovia.lib.component.PlaceholderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppResources;
import unnamed.CoreProviderTest;
import unnamed.MultiIntentExtra;
import unnamed.PluginManagerClient;
import unnamed.ProviderInfo;

/** Jobs 1-3: the multi-open screen, launched as the launcher activity, with the chosen app installed. */
@RunWith(RobolectricTestRunner.class)
public class DoubleOpenActivityTest {
    /**
     * Robolectric gives each test a fresh Application, so a field initializer is enough here.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchLoadsThePluginAndStartsItsLaunchActivityInTheContainer() throws Exception {
        String apk = choose(app, "com.example.target", 42);
        Activity first = launch(app);
        Intent started = awaitStarted(app);
        assertEquals(PlaceholderActivity.class.getName(), started.getComponent().getClassName());
        MultiIntentExtra extra = new MultiIntentExtra(started);
        // The extra carries the chosen app's launch activity and user 0, while the started
        // component is the container's PlaceholderActivity.
        assertEquals("com.example.target.Main", extra.component.getClassName());
        assertEquals(0, extra.userId);
        assertTrue(first.isFinishing());
        // The plugin record's id equals the versionCode 42 passed to choose.
        assertEquals(42, PluginManagerClient.getInstance().getPluginInfo("com.example.target").id);

        // Clearing the archive info makes any new load of this APK fail, so the second start
        // succeeding shows that the existing record is reused.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, null);
        Activity second = launch(app);   // already recorded: started without loading again
        assertEquals("com.example.target.Main", new MultiIntentExtra(awaitStarted(app)).component.getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void unreadableApkShowsStatusAndServiceLink() throws Exception {
        // The archive info is cleared before the first launch, so loading fails, the status and
        // service views appear, and no activity starts.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(choose(app, "com.example.target", 42), null);
        Activity activity = launch(app);
        View service = awaitVisible(activity.findViewById(AppResources.Id.txtKefu));
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.Id.txtMain).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        service.performClick();
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatesShowTheirDialogsAndComeBackThroughActivityResults() throws Exception {
        choose(app, "com.example.target", 42);
        // All three gates are closed: overlay drawing is denied, the order asks for the popup
        // through ispop 1, and notifications are off.
        ShadowSettings.setCanDrawOverlays(false);
        AppDataStore.saveOrder(app, new Gson().fromJson("{\"ispop\":1}", OrderInfoResponse.class));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity activity = launch(app);

        // The negative button on the overlay dialog opens the system overlay settings for a
        // result.
        Intent settings = answer(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlay drawing is allowed, the result brings up the popup gate, identified by its
        // title.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);   // back: the popup gate is next
        assertEquals(app.getString(AppResources.Strings.popup_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The popup gate's negative button leads to the app's notification settings, again for a
        // result.
        Intent notifications = answer(activity, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        shadowOf(activity).receiveResult(notifications, Activity.RESULT_OK, null);   // back: the launch goes on
        assertEquals(PlaceholderActivity.class.getName(), awaitStarted(app).getComponent().getClassName());
    }

    @Test
    public void hostPackageRecordedWithTheHostsAbiStartsWithoutLoadingAgain() throws Exception {
        // The temporary APK holds a single native-library entry under the ABI directory matching
        // this process's bitness, so the ABI recorded for it matches the host's.
        File apk = File.createTempFile("host", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(Process.is64Bit() ? "lib/arm64-v8a/a.so" : "lib/armeabi-v7a/a.so"));
        }
        choose(app, "com.example.host", 42);
        // The archive info for the temporary APK is the installed host's package info with its
        // activities, so a load of that path resolves the same launch activity.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), app.getPackageManager().getPackageInfo("com.example.host", PackageManager.GET_ACTIVITIES));
        PluginManagerClient.getInstance().getService().loadPlugin(apk.getPath(), 2);   // its record names that APK
        // This is a static field, so the finally block resets it to "" to keep later tests out of
        // host mode.
        DoubleOpenActivity.hostPackageName = "com.example.host";
        try {
            launch(app);
            assertEquals(PlaceholderActivity.class.getName(), awaitStarted(app).getComponent().getClassName());
        } finally {
            DoubleOpenActivity.hostPackageName = "";
        }
    }

    /** The app's start (core provider, sync), gates open, and the app chosen and installed; its APK path. */
    static String choose(Application app, String packageName, int versionCode) throws Exception {
        ((BeautyApplication) app).syncThread.join();
        Robolectric.setupContentProvider(MultContentProvider.class, ProviderInfo.AUTHORITY);   // as at process start
        ShadowSettings.setCanDrawOverlays(true);
        // commit() writes synchronously, so the activity built next reads the chosen package.
        app.getSharedPreferences("select_app", Context.MODE_PRIVATE).edit().putString("package", packageName).commit();
        // The returned sourceDir is the installed APK path that the tests pass to
        // setPackageArchiveInfo.
        return CoreProviderTest.installApp(app, packageName, versionCode).applicationInfo.sourceDir;
    }

    static Activity launch(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Building from the launcher intent gives the activity the same intent it receives when
        // started from the launcher.
        return Robolectric.buildActivity(DoubleOpenActivity.class, launcher).setup().get();
    }

    static Intent answer(Activity activity, int button) {
        // The idle runs the work posted by the click before the test reads the intent; this throws
        // a NullPointerException if no startActivityForResult happened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    static Intent awaitStarted(Application app) throws InterruptedException {
        // Polls for about 3 s (300 × 10 ms); intents without a component, such as the settings
        // actions, are consumed and skipped.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {   // past the settings pages
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    static View awaitVisible(View view) throws InterruptedException {
        // Polls for about 5 s (500 × 10 ms); if the view is still not visible by then, the
        // assertion below fails.
        for (int i = 0; i < 500 && view.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }
}
