/*
 * Turns a RemoteException from a core call into a thrown PluginStateException that keeps it as the
 * cause and its text in the message. getProcessInfo returns the caller's process record.
 */
package unnamed;

import android.os.RemoteException;

public class ErrorUtils {

    /** A failed call to the core: its caller cannot go on, so this throws; the return type only serves the callers' form. */
    public static Object handle(RemoteException e) {
        PluginStateException failure = new PluginStateException("core call failed: " + e);
        failure.initCause(e);
        throw failure;
    }

    /** The process the caller runs in. */
    public static ProcessRecord getProcessInfo() {
        return ProcessRecord.current();
    }
}
