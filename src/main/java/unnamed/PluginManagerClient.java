/*
 * Thin client for the plugin service obtained through getService(PLUGIN_SERVICE), with each method
 * forwarding its arguments unchanged. Most methods pass a RemoteException to ErrorUtils.handle and
 * cast what it returns. updatePluginStatus and removePlugin print the exception and return -1, and
 * setPluginState only prints it.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public class PluginManagerClient extends ServiceClient {

    private static PluginManagerClient sInstance;

    public static PluginManagerClient getInstance() {
        // Locks ClientLock.class rather than this class, so creation is serialized with anything
        // else holding that lock.
        synchronized (ClientLock.class) {
            if (sInstance == null) {
                sInstance = new PluginManagerClient();
            }
        }
        return sInstance;
    }

    public int getPluginStatus(String packageName, int userId) {
        try {
            return getService().getPluginStatus(packageName, userId);
        } catch (RemoteException e) {
            // The value from ErrorUtils.handle is cast and unboxed, so it has to be an Integer
            // here.
            return (Integer) ErrorUtils.handle(e);
        }
    }

    public int getPluginStatus(String packageName, int userId, int flags) {
        try {
            return getService().getPluginStatus(packageName, userId, flags);
        } catch (RemoteException e) {
            return (Integer) ErrorUtils.handle(e);
        }
    }

    public int updatePluginStatus(String packageName, int userId, boolean remove) {
        try {
            return getService().updatePluginStatus(packageName, userId, remove);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PluginInfo getPluginInfo(String packageName) {
        try {
            return getService().getPluginInfo(packageName);
        } catch (RemoteException e) {
            return (PluginInfo) ErrorUtils.handle(e);
        }
    }

    public List<PluginInfo> getPlugins(int flags) {
        try {
            return getService().getPlugins(flags);
        } catch (RemoteException e) {
            // Unchecked cast; the element type isn't checked at runtime.
            return (List<PluginInfo>) ErrorUtils.handle(e);
        }
    }

    public void setPluginState(int userId, String packageName, int state, boolean persist) {
        try {
            getService().setPluginState(userId, packageName, state, persist);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isPluginEnabled(int userId, String packageName) {
        try {
            return getService().isPluginEnabled(userId, packageName);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    public boolean checkPluginAccess(int userId, String packageName, int uid) {
        try {
            return getService().checkPluginAccess(userId, packageName, uid);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    public boolean isPluginInstalled(String packageName) {
        try {
            return getService().isPluginInstalled(packageName);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    /**
     * Same as updatePluginStatus with user 0 and remove set to true, and it gives the same -1 when
     * the remote call fails.
     */
    public int removePlugin(String packageName) {
        try {
            return getService().updatePluginStatus(packageName, 0, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PluginService getService() {
        return (PluginService) getService(PLUGIN_SERVICE);
    }
}
