/*
 * Declares the interface through which each center's binder is fetched, plus a readiness check.
 * Stub registers itself under one descriptor, so asInterface returns the in-process object found
 * by queryLocalInterface. A binder from another process has no local interface, so the result is
 * null.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The core's binder of binders: hands out each center's binder. Written by hand (a Maven build
 * has no aidl step); the core runs in the app's own process, so only the local binder is served.
 */
public interface IMultServerManager extends IInterface {
    boolean waitForReady() throws RemoteException;

    IBinder getOtherCenter() throws RemoteException;

    IBinder getUserCenter() throws RemoteException;

    IBinder getJobCenter() throws RemoteException;

    IBinder getNotificationCenter() throws RemoteException;

    IBinder getPackageCenter() throws RemoteException;

    IBinder getPendingIntentCenter() throws RemoteException;

    IBinder getServiceCenter() throws RemoteException;

    IBinder getActivityCenter() throws RemoteException;

    IBinder getProcessCenter() throws RemoteException;

    IBinder getAppCenter() throws RemoteException;

    IBinder getAccountCenter() throws RemoteException;

    abstract class Stub extends Binder implements IMultServerManager {
        /**
         * Callers must look up the same string passed to attachInterface, or asInterface finds
         * nothing.
         */
        private static final String DESCRIPTOR = "unnamed.IMultServerManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultServerManager asInterface(IBinder binder) {
            // A null binder gives null, and so does a binder without a local interface under this
            // descriptor.
            return binder == null ? null : (IMultServerManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
