/*
 * Unpacks the target intent and user id from its own launch intent with PlaceholderIntent, and
 * starts that intent through ActivityManagerClient.
 */
package com.welnovia.lib.component;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActivityManagerClient;
import unnamed.PlaceholderIntent;

/** Host activity a container app's pending intent points at: starts the wrapped activity in the container. */
public class PlacePendingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaceholderIntent pending = new PlaceholderIntent(getIntent());
        if (pending.intent != null) {
            ActivityManagerClient.getInstance().startActivity(pending.intent, pending.userId);
        }
        // finish runs whether or not an inner intent was found, so the activity closes even when
        // there is nothing to start.
        finish();
    }
}
