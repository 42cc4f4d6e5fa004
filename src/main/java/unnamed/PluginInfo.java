/*
 * Parcelable value holding a plugin's name, package, enabled flag, id, priority and dirty flag,
 * returned over Binder by PluginManagerClient. writeToParcel and the Parcel constructor must keep
 * the same field order, name, packageName, enabled, id, priority, dirty, with booleans written as
 * bytes 1 and 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PluginInfo implements Parcelable {
    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {

        @Override
        public PluginInfo createFromParcel(Parcel source) {
            return new PluginInfo(source);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };

    public boolean enabled;
    public boolean dirty;
    public int id;
    public int priority;
    public String name;
    public String packageName;

    /**
     * Reads in the order writeToParcel writes; any nonzero byte reads back as true.
     */
    protected PluginInfo(Parcel in) {
        this.name = in.readString();
        this.packageName = in.readString();
        this.enabled = in.readByte() != 0;
        this.id = in.readInt();
        this.priority = in.readInt();
        this.dirty = in.readByte() != 0;
    }

    /**
     * New instances always start with dirty false.
     */
    public PluginInfo(String name, String packageName, boolean enabled, int id, int priority) {
        this.name = name;
        this.packageName = packageName;
        this.enabled = enabled;
        this.id = id;
        this.priority = priority;
        this.dirty = false;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeInt(this.priority);
        dest.writeByte(this.dirty ? (byte) 1 : (byte) 0);
    }
}
