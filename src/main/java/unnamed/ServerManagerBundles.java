/*
 * pack and unpack must be used as a pair because both rely on the same private key; decode and
 * getString hand back their argument unchanged.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/** Carries the server manager's binder in a Bundle under one key. */
public class ServerManagerBundles {
    private static final String KEY_BINDER = "_mult_binder";

    public static Bundle pack(IBinder binder) {
        Bundle bundle = new Bundle();
        bundle.putBinder(KEY_BINDER, binder);
        return bundle;
    }

    public static IBinder unpack(Bundle bundle) {
        // Returns whatever binder the bundle holds under that key, so a bundle not made by pack
        // gives no binder.
        return bundle.getBinder(KEY_BINDER);
    }

    public static String decode(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }
}
