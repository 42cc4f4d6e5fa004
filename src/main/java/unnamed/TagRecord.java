/*
 * Pairs a changeable tag with a fixed binder, so the tag can be replaced while the binder keeps
 * identifying the record.
 */
package unnamed;

import android.os.IBinder;

/** The tag kept for one binder by the pending-intent center. */
public class TagRecord {
    public String tag;
    public final IBinder binder;

    public TagRecord(String tag, IBinder binder) {
        this.tag = tag;
        this.binder = binder;
    }
}
