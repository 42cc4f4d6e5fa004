package unnamed;

import android.os.RemoteException;

import java.util.List;

public class PluginManagerClient extends ServiceClient {

    private static PluginManagerClient sInstance;

    public static PluginManagerClient getInstance() {
        synchronized (ClientLock.class) {
            if (sInstance == null) {
                sInstance = new PluginManagerClient();
            }
        }
        return sInstance;
    }

    public int getPluginStatus(String str, int i) {
        try {
            return getService().getPluginStatus(str, i);
        } catch (RemoteException e) {
            return (Integer) ErrorUtils.handle(e);
        }
    }

    public int getPluginStatus(String str, int m, int i) {
        try {
            return getService().getPluginStatus(str, m, i);
        } catch (RemoteException e) {
            return (Integer) ErrorUtils.handle(e);
        }
    }

    public int updatePluginStatus(String str, int m, boolean p1) {
        try {
            return getService().updatePluginStatus(str, m, p1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PluginInfo getPluginInfo(String str) {
        try {
            return getService().getPluginInfo(str);
        } catch (RemoteException e) {
            return (PluginInfo) ErrorUtils.handle(e);
        }
    }

    public List<PluginInfo> getPlugins(int i) {
        try {
            return getService().getPlugins(i);
        } catch (RemoteException e) {
            return (List<PluginInfo>) ErrorUtils.handle(e);
        }
    }

    public void setPluginState(int i, String str, int m, boolean p1) {
        try {
            getService().setPluginState(i, str, m, p1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isPluginEnabled(int i, String str) {
        try {
            return getService().isPluginEnabled(i, str);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    public boolean checkPluginAccess(int i, String str, int m) {
        try {
            return getService().checkPluginAccess(i, str, m);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    public boolean isPluginInstalled(String str) {
        try {
            return getService().isPluginInstalled(str);
        } catch (RemoteException e) {
            return (Boolean) ErrorUtils.handle(e);
        }
    }

    public int removePlugin(String str) {
        try {
            return getService().updatePluginStatus(str, 0, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PluginService getService() {
        return (PluginService) getService(PLUGIN_SERVICE);
    }
}
