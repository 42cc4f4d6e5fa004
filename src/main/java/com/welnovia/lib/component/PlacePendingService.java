/*
 * Accepts start and bind requests but does no work for them.
 */
package com.welnovia.lib.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Host service a container app's pending intent points at. Running a container app's service
 * needs the app-virtualisation engine, which is not part of this project: the request ends here.
 */
public class PlacePendingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) stops the service only if no later start has arrived. START_NOT_STICKY
        // keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind.
        return null;
    }
}
