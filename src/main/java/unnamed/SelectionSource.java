/*
 * Carries the Connection callback through which a bound service's binder is delivered, together
 * with its package name and intent.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/** The client side of a service connection: the callback its binder is delivered through. */
public class SelectionSource {
    /**
     * Public and not final, so the callback can be replaced after construction; dispatch may throw
     * RemoteException.
     */
    public Connection connection;

    public SelectionSource(Connection connection) {
        this.connection = connection;
    }

    public interface Connection {
        void dispatch(String packageName, IBinder service, Intent intent) throws RemoteException;
    }
}
