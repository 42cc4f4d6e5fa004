/*
 * Holds mutable, process-wide static switches and strings with their starting values; any class
 * may read or change them, and nothing synchronizes the access, so a write on one thread may not
 * be seen at once on another.
 */
package unnamed;

/** Switches and defaults the API client, sync and screens read. */
public class ApiConfig {
    /** send the local payment record (PayManager) with order requests */
    public static boolean isNetworkCheck = false;
    /** account login is offered: orders are fetched by account when logged in */
    public static boolean isLogEnabled = true;
    /** set by DataSyncThread when the server says no splash ad */
    public static boolean isInitialized = false;
    /** 1 = other build as zip (OtherFileDownloader), else APK (UpdateDialog); from the order's armtype */
    public static int startMode = 0;
    public static boolean isCacheEnabled = false;
    public static boolean isSkipOatEnabled = false;
    /** share text and share URL used until the server's channel info arrives */
    public static String messageText = "";
    public static String packageName = "";
    public static boolean isAuthorized = false;
    public static boolean isUpdateRequired = false;
}
