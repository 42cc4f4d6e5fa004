/*
 * Declares the plugin operations a client reaches through a binder; each may throw
 * RemoteException. Stub is the base an implementation extends: it registers itself under its
 * descriptor. asInterface then returns that same local object for the binder within the process.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/** The plugin service of the core (client id 8). Written by hand, served in-process. */
public interface PluginService extends IInterface {
    int getPluginStatus(String packageName, int userId) throws RemoteException;

    int getPluginStatus(String packageName, int userId, int flags) throws RemoteException;

    int updatePluginStatus(String packageName, int userId, boolean remove) throws RemoteException;

    PluginInfo getPluginInfo(String packageName) throws RemoteException;

    List<PluginInfo> getPlugins(int flags) throws RemoteException;

    void setPluginState(int userId, String packageName, int state, boolean persist) throws RemoteException;

    boolean isPluginEnabled(int userId, String packageName) throws RemoteException;

    boolean checkPluginAccess(int userId, String packageName, int uid) throws RemoteException;

    boolean isPluginInstalled(String packageName) throws RemoteException;

    int loadPlugin(String apkPath, int flags) throws RemoteException;

    int installPlugin(String packageName, int flags, boolean persist) throws RemoteException;

    abstract class Stub extends Binder implements PluginService {
        private static final String DESCRIPTOR = "unnamed.PluginService";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // returns the object itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static PluginService asInterface(IBinder binder) {
            // Only a local object is returned: queryLocalInterface yields null for a binder
            // without one, and a null binder gives null.
            return binder == null ? null : (PluginService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
