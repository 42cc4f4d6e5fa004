/*
 * Initialises AppContext first, since the preference helpers read its context, then the
 * multi-client manager and DeviceInfo, and only then starts the sync thread so it finds DeviceInfo
 * filled.
 */
package com.solrolor.lib;

import android.app.Application;

/** The app's start: app context, device data, then one sync of the server state. */
public class BeautyApplication extends Application {
    public DataSyncThread syncThread;

    @Override
    public void onCreate() {
        super.onCreate();
        unnamed.AppContext.getInstance().init(this);
        com.welnovia.lib.component.MultClientManager.getInstance().init(this);
        DeviceInfo.init(this);
        syncThread = new DataSyncThread(this, null, false);
        syncThread.start();
    }
}
