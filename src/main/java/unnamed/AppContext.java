/*
 * Holds the application Context in one eagerly created instance, reachable through three
 * equivalent getters, and answers package name, package manager and version code from it. init
 * must run first: every method that reads the context throws NullPointerException before it.
 */
package unnamed;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;

/** The app-core singleton: the Application sets the host context once at start. */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppContext get() {
        return INSTANCE;
    }

    public static AppContext instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores the application context rather than the one passed, so an Activity passed here is
        // not kept alive.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    /** The package manager of the host itself; the host process installs no hooks over it. */
    public PackageManager getHostPackageManager() {
        return context.getPackageManager();
    }

    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The host's own package should always be found; if it is not, 0 is returned.
            return 0;
        }
    }

    /** Whether this process runs an app inside the container; the app's processes are all the host's. */
    public boolean isVirtualEnv() {
        return false;
    }

    public Object getActivityThread() {
        return ActivityThread.currentActivityThread();
    }
}
