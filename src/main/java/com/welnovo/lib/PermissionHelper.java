/*
 * Wraps Android runtime permission requests for a host that is an Activity, a support Fragment or
 * a platform Fragment. The constructor validates the host. requestPermissions remembers the
 * callback and the permission list, then either calls onGranted at once or asks the host to show
 * the system prompt with request code 1000. The host must forward its onRequestPermissionsResult
 * to this helper, which then calls onGranted or onDenied with the remembered list. Below Android
 * 6.0 every permission counts as granted.
 */
package com.welnovo.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.Arrays;
import java.util.List;

import com.welnovia.lib.utils.StringObfuscator;

import unnamed.CoreKeys;

public class PermissionHelper {

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * Kept across calls, so passing a null callback to requestPermissions reuses the previous one.
     */
    private  PermissionCallback callback;

    /**
     * The most recently requested list. Results report this list, not the array the system passes
     * back.
     */
    private List<String> permissions;

    private Object host;

    public PermissionHelper(Object host) {
        checkHost(host);
        this.host = host;
    }

    /**
     * Returns null for any other host type, though checkHost rejects such hosts in the
     * constructor.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        return null;
    }

    /**
     * Same alternating XOR walk from the end as elsewhere, with 58 on the last character and 96 on
     * the one before it.
     */
    public static String decodeText(Object text) {
        String tmp = (String) text;
        int length = tmp.length();
        char[] dec = new char[length];
        int count = length - 1;
        while (count >= 0) {
            dec[count] = (char) (tmp.charAt(count) ^ 58);
            count--;
            if (count < 0) {
                break;
            }
            dec[count] = (char) (tmp.charAt(count) ^ 96);
            count--;
            if (count < 0) {
                break;
            }
        }
        return new String(dec);
    }

    /**
     * Hosts other than the three known types are ignored without any request being made.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestFromHost(Object host, String[] permissions, int code) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, permissions, code);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(permissions, code);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).requestPermissions(permissions, code);
        }
    }

    public static boolean shouldRequestRuntimePermissions() {
        // Runtime permissions are available on 6.0 and later devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns false for any host that is not one of the three supported types.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRationale(
            Object host, String permission) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale( (Activity) host, permission);
        }

        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    /**
     * Returns false at the first permission not granted; an empty list counts as granted.
     */
    public static boolean hasPermissions(Object host, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (! (ActivityCompat.checkSelfPermission(getActivity(host), perm) == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A platform Fragment is accepted only on Android 6.0 and later, where it has
     * requestPermissions. Other host types get an IllegalArgumentException, with a separate
     * message for a platform Fragment on older versions.
     */
    private void checkHost(Object host) {
        if (host == null) {
            throw new NullPointerException(StringObfuscator.decode(""));
        }

        boolean isActivity = host instanceof Activity;
        boolean isSupportFragment = host instanceof Fragment;
        boolean isAppFragment = host instanceof android.app.Fragment;
        boolean isMinSdkM = shouldRequestRuntimePermissions();

        if (isSupportFragment || isActivity || (isAppFragment && isMinSdkM)) {

        } else {
            if (isAppFragment) {
                throw new IllegalArgumentException(CoreKeys.decode((Object) ""));
            } else {
                throw new IllegalArgumentException(StringObfuscator.decode(""));
            }
        }
    }

    /**
     * When any permission is missing, the whole list is requested again, not only the missing
     * ones.
     */
    public void requestPermissions(CharSequence rationale, final PermissionCallback callback, String... permissions) {
        if (callback != null)
            this.callback = callback;
        this.permissions = Arrays.asList(permissions);
        if (!hasPermissions(host, permissions)) {
            // Do not have permissions, request them now
            boolean shouldShowRationale = false;
            for (String perm : permissions) {
                shouldShowRationale = shouldShowRationale || shouldShowRationale(host, perm);
            }
            requestFromHost(host, permissions, REQUEST_CODE);
        } else {
            if (this.callback != null)
                this.callback.onGranted(permissions);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The result holds only if at least one result came back and every entry is granted. An
        // empty array counts as denied, and [GRANTED, DENIED] also leads to onDenied.
        if (requestCode == REQUEST_CODE) {
            boolean result = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            if (result) {
                if (callback != null)
                    callback.onGranted(this.permissions.toArray(new String[0]));
            }
            if (!result) {
                if (callback != null) {
                    callback.onDenied(this.permissions.toArray(new String[0]));
                }

            }
        }


    }

    public interface PermissionCallback {

        void onGranted(String... permissions);

        void onDenied(String... permissions);
    }
}
