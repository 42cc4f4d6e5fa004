/*
 * Declares an interface that stores and reads a string tag keyed by a binder. Its stub registers
 * itself under its own descriptor, so asInterface can recover the in-process object. For any other
 * binder it yields null.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The pending-intent center: a tag kept per binder. Written by hand, served in-process. */
public interface IPendingIntentCenter extends IInterface {
    String getTag(IBinder binder) throws RemoteException;

    void setTag(IBinder binder, String tag) throws RemoteException;

    abstract class PendingIntentCenterStub extends Binder implements IPendingIntentCenter {
        private static final String DESCRIPTOR = "unnamed.IPendingIntentCenter";

        public PendingIntentCenterStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPendingIntentCenter asInterface(IBinder binder) {
            return binder == null ? null : (IPendingIntentCenter) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
