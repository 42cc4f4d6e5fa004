package unnamed;

public class AuthKeys {
    public static final String ANDROID_PACKAGE_NAME = "androidPackageName";
    /**
     * account expiry time
     */
    public static final String EXPIRY_EXTRA = "android.accounts.expiry";
    /**
     * last authenticated time
     */
    public static final String LAST_AUTHENTICATED_TIME = "lastAuthenticatedTime";
    public static final String NOTIFY_ON_AUTH_FAILURE = "notifyOnAuthFailure";
    public static final int CODE_NONE = -1;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_TWO_ALT = 2;
    public static final int CODE_FOUR = 4;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_MINUS_EIGHT = -8;
    public static final String EXTRA_USER_HANDLE = "android.intent.extra.user_handle";
    public static final String  MODEL_ARGUMENT = "MODEL_ARGUMENT";
    public static final String  KEY_USER = "KEY_USER";
    public static final String  KEY_INTENT = "KEY_INTENT";
}
