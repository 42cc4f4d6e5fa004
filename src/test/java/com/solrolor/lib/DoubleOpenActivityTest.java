package com.solrolor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.welnovia.lib.component.MultContentProvider;
import com.welnovia.lib.component.PlaceholderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.AppResources;
import unnamed.MultiIntentExtra;
import unnamed.PluginManagerClient;
import unnamed.ProviderInfo;

/** Jobs 1-3 of the multi-open screen, launched as the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class DoubleOpenActivityTest {
    static final String TARGET = "com.example.target";
    Application app;
    PackageInfo target;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ((BeautyApplication) app).syncThread.join();
        Robolectric.setupContentProvider(MultContentProvider.class, ProviderInfo.AUTHORITY);   // as at process start
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("select_app", Context.MODE_PRIVATE).edit().putString("package", TARGET).commit();
        target = unnamed.CoreProviderTest.installApp(app, TARGET, 42);
    }

    @Test
    public void launchLoadsThePluginAndStartsItsLaunchActivityInTheContainer() {
        Activity first = launch();
        Intent started = awaitStarted();
        assertEquals(PlaceholderActivity.class.getName(), started.getComponent().getClassName());
        MultiIntentExtra extra = new MultiIntentExtra(started);
        assertEquals(new ComponentName(TARGET, TARGET + ".Main"), extra.component);
        assertEquals(0, extra.userId);
        assertTrue(first.isFinishing());
        assertEquals(42, PluginManagerClient.getInstance().getPluginInfo(TARGET).id);

        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target.applicationInfo.sourceDir, null);
        Activity second = launch();   // already recorded: started directly, without loading again
        assertEquals(TARGET + ".Main", new MultiIntentExtra(awaitStarted()).component.getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void unreadableApkShowsStatusAndServiceLink() {
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(target.applicationInfo.sourceDir, null);
        Activity activity = launch();
        TextView service = activity.findViewById(AppResources.Id.txtKefu);
        for (int i = 0; i < 200 && service.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, service.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(AppResources.Id.txtMain).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        service.performClick();
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatesShowTheirDialogsAndComeBackThroughActivityResults() {
        ShadowSettings.setCanDrawOverlays(false);
        AppDataStore.saveOrder(app, new Gson().fromJson("{\"ispop\":1}", OrderInfoResponse.class));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity activity = launch();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);   // back: the popup gate is next

        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(AppResources.Strings.popup_title), shadowOf(popup).getTitle().toString());
        popup.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent notifications = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        shadowOf(activity).receiveResult(notifications, Activity.RESULT_OK, null);   // back: the launch goes on
        assertEquals(PlaceholderActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    Activity launch() {
        return launchIn(app);
    }

    Activity launchIn(Application app) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(DoubleOpenActivity.class, launcher).setup().get();
    }

    Intent awaitStarted() {
        return awaitStarted(app);
    }

    static Intent awaitStarted(Application app) {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {   // past the settings pages
                return started;
            }
        }
        throw new AssertionError("nothing started");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

}
