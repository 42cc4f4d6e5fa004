/*
 * Unpacks the target broadcast and user id from the received intent. It sends them on again,
 * rewrapped into a new intent by IntentWrapper.
 */
package com.welnovia.lib.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.IntentWrapper;
import unnamed.PlaceholderIntent;

/** Host receiver a container app's pending intent points at: sends the wrapped broadcast into the container. */
public class PlacePendingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PlaceholderIntent pending = new PlaceholderIntent(intent);
        // When there is no inner intent, nothing is sent, and the broadcast is dropped without an
        // error.
        if (pending.intent != null) {
            context.sendBroadcast(new IntentWrapper(pending.userId, pending.intent).toIntent());
        }
    }
}
