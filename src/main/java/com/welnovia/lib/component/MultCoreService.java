/*
 * Bound service whose binder is one MultServerManager, created with the service. Every client that
 * binds gets that same instance.
 */
package com.welnovia.lib.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The core's service: binding to it hands out the server manager (MultClientManager's bind route). */
public class MultCoreService extends Service {
    private final MultServerManager manager = new MultServerManager();

    @Override
    public IBinder onBind(Intent intent) {
        return manager;
    }
}
