package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.RemoteException;

import com.welnovia.lib.component.MultClientManager;

/** The client of the container's package table (PackageCenter), reached through the server manager. */
public class PluginResolver {
    private static final PluginResolver instance = new PluginResolver();

    public static PluginResolver getInstance() {
        return instance;
    }

    private PackageCenter table() {
        try {
            return (PackageCenter) MultClientManager.getInstance().getMultServerManagerWithProvider().getPackageCenter();
        } catch (RemoteException e) {
            return (PackageCenter) ErrorUtils.handle(e);
        }
    }

    /** The activity an explicit intent names, when its package is in the container. */
    public ActivityInfo resolveActivity(Intent intent, int userId) {
        ComponentName component = intent.getComponent();
        return component == null ? null : table().getActivityInfo(component);
    }
}
