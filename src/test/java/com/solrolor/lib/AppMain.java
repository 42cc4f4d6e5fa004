/*
 * Runs the app as a program under Robolectric rather than as a test with assertions. It starts a
 * BeautyServer on the directory named by the stub.files property, or reuses one already bound to
 * its port, and waits for the Application's start sync. It then prints the device data and the
 * stored order as JSON, builds the manifest's launcher activity, drains the main looper, and
 * prints the visible text of the screen and of any dialog that is showing.
 */
package com.solrolor.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrolor.stub.BeautyServer;

import java.io.File;
import java.net.BindException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as its users' host does, under Robolectric (README "Running the app"): the stand-in
 * server (or the one already running), the Application of the manifest, then the launcher activity
 * of the manifest if it has one, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {
    @BeforeClass
    public static void startServer() throws Exception {
        // Only a BindException is treated as another server already holding the port; any other
        // start failure ends the run.
        try {
            BeautyServer.start(new File(System.getProperty("stub.files", "stubs/files")));
        } catch (BindException e) {
            System.out.println("Using the stand-in server already running on port " + BeautyServer.PORT);
        }
    }

    @Test
    public void run() throws Exception {
        BeautyApplication app = (BeautyApplication) RuntimeEnvironment.getApplication();
        // Waiting here ensures the device data and the order printed below are what the sync
        // filled in.
        app.syncThread.join();
        System.out.println("Device: package " + DeviceInfo.packageName + ", version " + DeviceInfo.versionCode + " ("
                + DeviceInfo.versionName + "), channel " + DeviceInfo.channel + ", " + DeviceInfo.brand + " "
                + DeviceInfo.model + ", install id " + DeviceInfo.installId + ", fingerprint " + DeviceInfo.secondaryId);
        System.out.println("Stored order: " + new Gson().toJson(AppDataStore.getOrder(app)));
        // This is null when the manifest declares no launcher activity, and the run ends after
        // printing the start data.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("The manifest has no launcher activity yet.");
            return;
        }
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume to visible, and the idle
        // that follows runs whatever those steps posted to the main looper.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen of " + type.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        // The latest dialog may already have been dismissed, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the tree depth-first in pre-order; an invisible or gone view cuts off its whole
     * subtree, and only non-empty text from TextView and its subclasses, such as Button, is
     * printed.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
