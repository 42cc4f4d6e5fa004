/*
 * Keeps one process-wide client link to the server-manager binder, which it reaches in two ways:
 * by starting and binding MultCoreService, or by a content-provider call that returns the binder
 * packed in a Bundle. init must be given a context before connectToService or
 * getMultServerManagerWithProvider is called. Once the bound service connects, a background thread
 * waits for the server to report ready, forwards the connection to every registered listener still
 * reachable, ties disconnection to binder death, and wakes threads blocked in waitForConnected.
 * Listeners are held weakly, and cleared ones are dropped as the list is walked.
 */
package com.welnovia.lib.component;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.welnovo.lib.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.IMultServerManager;
import unnamed.ProviderCall;
import unnamed.ProviderInfo;
import unnamed.ServerManagerBundles;

public class MultClientManager implements ServiceConnection {
    private Context mBaseContext;
    private IMultServerManager mMultServerManager;
    private static MultClientManager sInstance = null;
    /**
     * Weak references mean that registering a listener does not keep it alive; the list is
     * synchronized, but every traversal below still locks it by hand.
     */
    private List<WeakReference<ServiceConnection>> serviceConnections = Collections.synchronizedList(new ArrayList<WeakReference<ServiceConnection>>(1));
    private IMultServerManager mMultServerManagerWithProvider;
    private boolean isInit = false;
    /**
     * Monitor that waitForConnected sleeps on and that the connect thread's finally block
     * notifies.
     */
    private Object mWaitLock = new Object();

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static final MultClientManager getInstance(){
        if(sInstance ==null) {
            sInstance=new MultClientManager();

        }
        return sInstance;
    }
    /**
     * The death recipient only unlinks itself when the binder dies, and a failure to link is
     * printed and ignored.
     */
    private static void linkBinderDied(final IBinder binder) {
        IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                binder.unlinkToDeath(this, 0);
            }
        };
        try {
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void init(Context base)
    {
        mBaseContext=base;
    }
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    public void addServiceConnection(ServiceConnection serviceConnection) {
        serviceConnections.add(new WeakReference<>(serviceConnection));
    }

    /**
     * Does nothing while a service binder is held, and any exception (for example with no context
     * set) is swallowed, so a failure shows only as isConnected staying false.
     */
    public void connectToService() {
        if (mMultServerManager == null) {
            try {
                Intent intent =new Intent(mBaseContext,MultCoreService.class);
                intent.setPackage(mBaseContext.getPackageName());
                mBaseContext.startService(intent);
                mBaseContext.bindService(intent,this, Context.BIND_AUTO_CREATE);
            } catch (Exception ignored) { }
        }
    }

    /**
     * Null before the first connection and again after a disconnect.
     */
    public IMultServerManager getMultServerManager() {
        return mMultServerManager;
    }
    /**
     * The cached binder is reused only if it is non-null, alive and answers a ping; otherwise the
     * provider is asked again, and if that call yields no bundle the previous value (possibly
     * dead, or null) is returned.
     */
    public IMultServerManager getMultServerManagerWithProvider() {
        if (mMultServerManagerWithProvider == null ||
                !mMultServerManagerWithProvider.asBinder().isBinderAlive() ||
                !mMultServerManagerWithProvider.asBinder().pingBinder()) {
            synchronized (MultClientManager.class) {
                Bundle bundle = new ProviderCall.Builder(mBaseContext, ProviderInfo.AUTHORITY)
                        .withMethod(StringDecoder.decode((Object) ""))
                        .call();
                if (bundle != null) {
                    IBinder binder = ServerManagerBundles.unpack(bundle);
                    linkBinderDied(binder);
                    mMultServerManagerWithProvider = IMultServerManager.Stub.asInterface(binder);
                }
            }
        }
        return mMultServerManagerWithProvider;
    }

    public boolean isConnected() {
        return mBaseContext != null&&mMultServerManager != null;
    }

    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {

        // isConnected reports true from this assignment on, before waitForReady has returned.
        mMultServerManager = IMultServerManager.Stub.asInterface(iBinder);
        // Runs on a new thread, so the remote waitForReady call and the listener callbacks do not
        // run on the thread that delivers this callback.
        new Thread() {
            @Override
            public void run() {
                try {
                    mMultServerManager.waitForReady();
                    // The synchronized list's iterator is not locked by itself, so the list is
                    // held while walking and removing cleared entries.
                    synchronized (serviceConnections) {
                        for (Iterator<WeakReference<ServiceConnection>> iterator = serviceConnections.iterator(); iterator.hasNext(); ) {
                            WeakReference<ServiceConnection> reference = iterator.next();
                            ServiceConnection connection = reference != null ? reference.get() : null;
                            if (connection != null) {
                                connection.onServiceConnected(componentName, iBinder);
                            } else {
                                iterator.remove();
                            }
                        }
                    }
                    // When the server binder dies, the same disconnect path runs, which notifies
                    // listeners and rebinds.
                    mMultServerManager.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            onServiceDisconnected(componentName);
                        }
                    }, 0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                } finally {
                    // Waiters are woken even after a failure; they re-check isConnected and sleep
                    // again if it is still false.
                    try{
                        synchronized (mWaitLock) {
                            mWaitLock.notifyAll();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        mMultServerManager = null;
        synchronized (serviceConnections) {
            for (Iterator<WeakReference<ServiceConnection>> iterator = serviceConnections.iterator(); iterator.hasNext(); ) {
                WeakReference<ServiceConnection> reference = iterator.next();
                ServiceConnection connection = reference != null ? reference.get() : null;
                if (connection != null) {
                    connection.onServiceDisconnected(componentName);
                } else {
                    iterator.remove();
                }
            }
        }
        // The field was just cleared, so this call goes ahead and starts and binds the service
        // again.
        connectToService();
    }

    /**
     * Removes every entry that refers to this listener, duplicates included.
     */
    public void removeServiceConnection(ServiceConnection serviceConnection) {
        synchronized (serviceConnections) {
            for (Iterator iterator = serviceConnections.iterator(); iterator.hasNext(); ) {
                WeakReference<ServiceConnection> reference = (WeakReference<ServiceConnection>) iterator.next();
                if (reference.get() == serviceConnection) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * An interrupt ends the wait silently, so the caller may return here while still not
     * connected.
     */
    public void waitForConnected() {
        if (isConnected()) {
            return;
        }
        try {
            synchronized (mWaitLock) {
                while (!isConnected()) {
                    mWaitLock.wait();
                }
            }
        } catch (InterruptedException ignored) {

        }
    }
}
