/*
 * Answers caller identity: the user is fixed at 0, the uid comes from Binder, and a package's uid
 * from its ApplicationInfo.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Binder;

/** Who is calling: the container user and uid of the caller. */
public class CallerIdentity {
    /** The container has one user, 0. */
    public static int get() {
        return 0;
    }

    public static int getCallerId() {
        return Binder.getCallingUid();
    }

    public static int getUidFrom(PackageInfo info) {
        // Null info or missing application info gives -1.
        return info != null && info.applicationInfo != null ? info.applicationInfo.uid : -1;
    }
}
