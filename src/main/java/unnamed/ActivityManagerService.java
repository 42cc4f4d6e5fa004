/*
 * Declares the activity service as a binder interface: it starts activities, records and removes
 * one activity record per token and task, and maps a token back to its package or component. Stub
 * only pairs a local Binder with the interface, so asInterface finds an implementation only within
 * the same process.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The activity service of the core (client id 2). Written by hand, served in-process. */
public interface ActivityManagerService extends IInterface {
    int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options, String resultWho,
                      int requestCode, int userId) throws RemoteException;

    int startActivities(Intent[] intents, String[] resolvedTypes, IBinder resultTo, Bundle options, int userId)
            throws RemoteException;

    String getCallerPackage(int userId, IBinder token) throws RemoteException;

    TaskRecord getTaskRecord(int taskId) throws RemoteException;

    void createActivityRecord(ComponentName client, ComponentName proxy, IBinder token, Intent intent,
                              String affinity, int taskId, int pid, int callingUid) throws RemoteException;

    void removeActivity(int userId, IBinder token) throws RemoteException;

    String getPackageForToken(int userId, IBinder token) throws RemoteException;

    ComponentName getComponentForToken(int userId, IBinder token) throws RemoteException;

    boolean removeRecord(int userId, IBinder token) throws RemoteException;

    ComponentName getCallerComponent(int userId, IBinder token) throws RemoteException;

    abstract class Stub extends Binder implements ActivityManagerService {
        private static final String DESCRIPTOR = "unnamed.ActivityManagerService";

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface returns it;
            // without this, asInterface would yield null even in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ActivityManagerService asInterface(IBinder binder) {
            // A null binder gives null. This method builds no proxy, so a binder from another
            // process also yields null, and the result is non-null only for an in-process Stub.
            return binder == null ? null : (ActivityManagerService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
