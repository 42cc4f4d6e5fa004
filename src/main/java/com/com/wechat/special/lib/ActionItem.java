/*
 * Holds the data for one action entry (title, subtitle, url, content, type, tag, index, key and
 * icon) and can be passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same eight fields in the same order. The icon is not written, so an item
 * rebuilt from a Parcel always has a null icon.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ActionItem implements Parcelable {
    private String title = null;
    private String subtitle = null;
    private String url = null;
    private String content = null;
    /**
     * -1 marks an item whose type has not been set; index starts at 0 and every String field
     * starts at null.
     */
    private int type = -1;
    private String tag = null;
    private int index;
    private String key;
    private Drawable icon = null;

    public ActionItem() {

    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return this.content;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIndex() {
        return this.index;
    }

    public String getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout: title, subtitle, url, content, type, tag, index, key. Any
     * field added or moved here must change in the same place in the Parcel constructor, or every
     * later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.tag);
        dest.writeInt(this.index);
        dest.writeString(this.key);
    }

    /**
     * Reads in exactly the order writeToParcel writes; icon keeps its null default.
     */
    protected ActionItem(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.url = in.readString();
        this.content = in.readString();
        this.type = in.readInt();
        this.tag = in.readString();
        this.index = in.readInt();
        this.key = in.readString();
    }

    /**
     * Android uses this to rebuild single items and item arrays from a Parcel.
     */
    public static final Parcelable.Creator<ActionItem> CREATOR = new Parcelable.Creator<ActionItem>() {
        @Override
        public ActionItem createFromParcel(Parcel source) {
            return new ActionItem(source);
        }

        @Override
        public ActionItem[] newArray(int size) {
            return new ActionItem[size];
        }
    };
}
