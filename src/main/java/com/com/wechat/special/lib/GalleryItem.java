/*
 * Plain data holder with public mutable fields and no behaviour; all start as null, 0 or false
 * until the list code assigns them.
 */
package com.com.wechat.special.lib;

import android.graphics.drawable.Drawable;

/** A special effect of the panel's list: its image, whether it must be downloaded first, and its download state. */
public class GalleryItem {
    public Drawable image;
    public int count;
    public int progress;
    public boolean checked;
    public boolean locked;
    public boolean selected;
    public boolean downloading;
    public boolean paused;
}
