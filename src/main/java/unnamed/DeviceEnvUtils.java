/*
 * Static checks of the running device: the SDK level against Oreo, and the manufacturer against
 * fixed names through isManufacturer.
 */
package unnamed;

import android.os.Build;

/** Platform and vendor checks. The vendors' names are hidden strings, so no vendor matches. */
public class DeviceEnvUtils {
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isVendorDeviceA() {
        return isManufacturer("");
    }

    public static boolean isVendorDeviceB() {
        return isManufacturer("");
    }

    public static boolean isVendorDeviceC() {
        return isManufacturer("");
    }

    /**
     * An empty name never matches; otherwise the comparison with Build.MANUFACTURER ignores letter
     * case.
     */
    private static boolean isManufacturer(String name) {
        return !name.isEmpty() && name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
