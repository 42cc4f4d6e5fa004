/*
 * An immutable record of a process's name, pid and uid; current() describes the calling process
 * and leaves the name null.
 */
package unnamed;

import android.os.Process;
import android.os.UserHandle;

/** A process of the container: its name, pid and uid. */
public class ProcessRecord {
    public final String processName;
    public final int pid;
    public final int uid;

    public ProcessRecord(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    public int getAppId() {
        // Strips the user part of the uid; for example, uid 1010123 in user 10 gives app id 10123.
        return UserHandle.getAppId(uid);
    }

    public int getUid() {
        return uid;
    }

    static ProcessRecord current() {
        return new ProcessRecord(null, Process.myPid(), Process.myUid());
    }
}
