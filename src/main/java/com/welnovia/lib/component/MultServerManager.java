/*
 * Binder stub handed out by the provider; each getter returns one center's process-wide singleton
 * as a raw IBinder, which the client can then wrap in that center's own interface.
 */
package com.welnovia.lib.component;

import android.os.IBinder;

import unnamed.AccountCenter;
import unnamed.ActivityCenter;
import unnamed.AppCenter;
import unnamed.AppEventHook;
import unnamed.AppProcessManager;
import unnamed.BinderRegistry;
import unnamed.IMultServerManager;
import unnamed.JobSchedulerManager;
import unnamed.NotificationCenter;
import unnamed.PackageCenter;
import unnamed.ServiceCenter;
import unnamed.UserCenter;

public class MultServerManager extends IMultServerManager.Stub {

    @Override
    public boolean waitForReady() {
        return true;
    }

    @Override
    public IBinder getOtherCenter() {
        // The "other" center is served by AppEventHook.
        return AppEventHook.getInstance();
    }

    @Override
    public IBinder getUserCenter() {
        return UserCenter.getInstance();
    }

    @Override
    public IBinder getJobCenter() {
        // On devices below API 21 this instance was never initialized by the provider.
        return JobSchedulerManager.getInstance();
    }

    @Override
    public IBinder getNotificationCenter() {
        return NotificationCenter.getInstance();
    }

    @Override
    public IBinder getPackageCenter() {
        return PackageCenter.getInstance();
    }

    @Override
    public IBinder getPendingIntentCenter() {
        // Pending-intent requests are served by BinderRegistry.
        return BinderRegistry.getInstance();
    }

    @Override
    public IBinder getServiceCenter() {
        return ServiceCenter.getInstance();
    }

    @Override
    public IBinder getActivityCenter() {
        return ActivityCenter.getInstance();
    }

    @Override
    public IBinder getProcessCenter() {
        return AppProcessManager.getInstance();
    }

    @Override
    public IBinder getAppCenter() {
        return AppCenter.getInstance();
    }

    @Override
    public IBinder getAccountCenter() {
        return AccountCenter.getInstance();
    }
}
