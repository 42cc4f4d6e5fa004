/*
 * Fetches the server manager through the client manager's provider path and turns one of its
 * center binders into a service interface chosen by id.
 */
package unnamed;

import android.os.RemoteException;

import com.welnovia.lib.component.MultClientManager;

/**
 * Base of the client façades: reaches a service of the core by its id through the server
 * manager that the core provider hands out (2 = activity service, 8 = plugin service).
 */
public class ServiceClient {
    public static final int ACTIVITY_SERVICE = 2;
    public static final int PLUGIN_SERVICE = 8;

    public Object getService(int id) {
        IMultServerManager manager = MultClientManager.getInstance().getMultServerManagerWithProvider();
        // Without a server manager no service can be reached, so this fails at once with
        // PluginStateException instead of returning null.
        if (manager == null) {
            throw new PluginStateException("core provider not reachable");
        }
        try {
            switch (id) {
                case ACTIVITY_SERVICE:
                    return ActivityManagerService.Stub.asInterface(manager.getActivityCenter());
                case PLUGIN_SERVICE:
                    return PluginService.Stub.asInterface(manager.getAppCenter());
                default:
                    // Any id other than 2 or 8 yields null, so callers must check the result.
                    return null;
            }
        } catch (RemoteException e) {
            // A remote failure goes to ErrorUtils.handle, and whatever that returns becomes the
            // result.
            return ErrorUtils.handle(e);
        }
    }

}
