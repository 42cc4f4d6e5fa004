/*
 * Keeps an in-memory table of loaded packages keyed by package name, filled by loadPlugin from an
 * APK's archive info. Each load also hands the PackageInfo to PackageCenter, and a removal through
 * updatePluginStatus takes it out of both. init must run before any load, since loading uses the
 * stored context. Table methods synchronize on the singleton, so concurrent loads and queries see
 * one state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin service (client id 8): loads an app's package from its APK into the container's
 * package table and answers for what it loaded.
 */
public class AppCenter extends PluginService.Stub {
    private static AppCenter instance;
    private Context context;
    /**
     * LinkedHashMap keeps load order, so getPlugins lists packages in the order they were first
     * loaded; reloading a package replaces its value without moving it.
     */
    private final Map<String, PluginInfo> plugins = new LinkedHashMap<>();

    public static synchronized AppCenter getInstance() {
        if (instance == null) {
            instance = new AppCenter();
        }
        return instance;
    }

    /** A new process of the core: the table lives in memory, so it starts empty. */
    public synchronized void init(Context context) {
        this.context = context;
        // Calling init a second time drops every loaded package from this table.
        plugins.clear();
    }

    /** Nothing kept from an earlier run to restore: the table lives in memory. */
    public void start() {
    }

    /** Loads the package of an APK; 0 when recorded, -1 when the APK can't be read. */
    @Override
    public synchronized int loadPlugin(String apkPath, int flags) {
        PackageInfo info = null;
        try {
            // Activities, services, receivers and providers are requested so the stored
            // PackageInfo carries all components; any exception from the read is printed and
            // treated as an unreadable APK.
            info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null || info.packageName == null) {
            return -1;
        }
        // When the archive info lacks a source path, both dirs are filled with the APK path so the
        // stored info points at the file it came from.
        if (info.applicationInfo != null && info.applicationInfo.sourceDir == null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        // A second load of the same package name replaces the earlier entry and hands its
        // PackageInfo to PackageCenter again.
        PackageCenter.getInstance().put(info);
        plugins.put(info.packageName, new PluginInfo(apkPath, info.packageName, true, info.versionCode, 0));
        return 0;
    }

    /** Loads an app installed on the device from its APK. */
    @Override
    public int installPlugin(String packageName, int flags, boolean persist) {
        try {
            // This method is not synchronized: the device lookup runs outside the lock, and
            // loadPlugin takes it. An unknown package name gives -1, as an unreadable APK does.
            return loadPlugin(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    public synchronized PluginInfo getPluginInfo(String packageName) {
        return plugins.get(packageName);
    }

    @Override
    public synchronized List<PluginInfo> getPlugins(int flags) {
        // Returns a copy, so callers can iterate it while loads and removals go on.
        return new ArrayList<>(plugins.values());
    }

    /** 1 when the package is loaded, else 0. */
    @Override
    public int getPluginStatus(String packageName, int userId) {
        // userId is ignored; the status comes from this table alone.
        return isPluginInstalled(packageName) ? 1 : 0;
    }

    @Override
    public int getPluginStatus(String packageName, int userId, int flags) {
        return getPluginStatus(packageName, userId);
    }

    /** The loaded version code (-1 when not loaded); with {@code remove} the package leaves the container. */
    @Override
    public synchronized int updatePluginStatus(String packageName, int userId, boolean remove) {
        PluginInfo info = plugins.get(packageName);
        if (info == null) {
            return -1;
        }
        // Without remove, the call only reports; the entry and its PackageCenter record stay.
        if (remove) {
            plugins.remove(packageName);
            PackageCenter.getInstance().remove(packageName);
        }
        return info.id;
    }

    @Override
    public synchronized void setPluginState(int userId, String packageName, int state, boolean persist) {
        PluginInfo info = plugins.get(packageName);
        if (info != null) {
            // Any non-zero state enables the package and 0 disables it; an unknown package is
            // ignored, and persist has no effect.
            info.enabled = state != 0;
        }
    }

    @Override
    public synchronized boolean isPluginEnabled(int userId, String packageName) {
        PluginInfo info = plugins.get(packageName);
        return info != null && info.enabled;
    }

    @Override
    public boolean checkPluginAccess(int userId, String packageName, int uid) {
        // Access depends only on the package being loaded and enabled; userId and uid are not
        // checked.
        return isPluginEnabled(userId, packageName);
    }

    @Override
    public synchronized boolean isPluginInstalled(String packageName) {
        return plugins.containsKey(packageName);
    }
}
