package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class ConnectionRecord {
   public ProcessRecord app;
   public ComponentName serviceName;
   public ComponentName componentName;
   public IBinder binder;
   public SelectionSource owner;
   public String processName;
   public int uid;
   public int flags;

   boolean released;

    public ConnectionRecord(ProcessRecord app, ComponentName serviceName, ComponentName componentName,
                            IBinder binder, int uid, SelectionSource owner, int flags,
                            String processName) {
        this.app = app;
        this.serviceName = serviceName;
        this.componentName = componentName;
        this.binder = binder;
        this.uid = uid;
        this.owner = owner;
        this.flags = flags;
        this.processName = processName;
    }

    public void release() {
        if (!released) {
            released = true;
        }
    }

    public void sendIntent(ConnectionRecord invoker, ConnectionRecord client,
                            Intent intent) {

        if (client == null) {
            return;
        }

        String action = invoker != null
                ? invoker.serviceName.getPackageName() : com.solrolor.lib.ad.csj.StringTable.get("");
        try {
            client.owner.connection.dispatch(action, client.binder, intent);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }
}
