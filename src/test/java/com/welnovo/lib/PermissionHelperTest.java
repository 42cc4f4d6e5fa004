/*
 * Drives PermissionHelper against a Robolectric activity and records each callback as a "granted"
 * or "denied" line followed by the comma-joined permissions. The helper should ask the activity
 * for the permissions it lacks under request code 1000, and report nothing until
 * onRequestPermissionsResult arrives. Each result is then reported once for the whole requested
 * set.
 */
package com.welnovo.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Holds the callback lines in arrival order, so the final assertion checks both the answers
     * and their sequence.
     */
    private final List<String> results = new ArrayList<>();
    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted(String... permissions) {
            results.add("granted " + String.join(",", permissions));
        }

        @Override
        public void onDenied(String... permissions) {
            results.add("denied " + String.join(",", permissions));
        }
    };

    @Test
    public void asksForMissingPermissionsAndReportsTheAnswer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionHelper helper = new PermissionHelper(activity);

        helper.requestPermissions("", callback, wanted);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(wanted, request.requestedPermissions);
        assertEquals(0, results.size());

        // One denied entry is enough to fail the request: the expected list reports the whole pair
        // as denied, not split per permission.
        helper.onRequestPermissionsResult(1000, wanted,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // a cancelled request answers with empty arrays: not a grant
        helper.onRequestPermissionsResult(1000, new String[0], new int[0]);
        helper.onRequestPermissionsResult(1000, wanted,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With both permissions already held, the second request is expected to answer granted at
        // once, with no result call in between.
        shadowOf(activity.getApplication()).grantPermissions(wanted);
        helper.requestPermissions("", callback, wanted);

        String all = "android.permission.CAMERA,android.permission.RECORD_AUDIO";
        assertEquals(List.of("denied " + all, "denied " + all, "granted " + all, "granted " + all), results);
    }
}
