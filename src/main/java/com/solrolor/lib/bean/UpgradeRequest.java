/*
 * Request body for an update check: package name, channel id and the int version.
 */
package com.solrolor.lib.bean;

import com.google.gson.annotations.SerializedName;

public class UpgradeRequest {
    /**
     * Serialized as "package", the Java keyword that the field name avoids.
     */
    @SerializedName("package")
    private String packageX;
    private int chanleid;
    private int ver;

    public void setPackageX(String packageX) { this.packageX = packageX; }
    public void setChanleid(int chanleid) { this.chanleid = chanleid; }
    public void setVer(int ver) { this.ver = ver; }
}
