/*
 * Update-check result. It holds only the server's status code, read through getStatus.
 */
package com.solrolor.lib.bean;

public class UpgradeResponse {
    private int status;

    public int getStatus() { return status; }
}
