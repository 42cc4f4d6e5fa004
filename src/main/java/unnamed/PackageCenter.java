/*
 * Keeps a process-wide singleton map from package name to PackageInfo and answers component
 * lookups against it. Map access is synchronized on the instance. The component getters reach the
 * map through get, so they share that lock for the lookup, but they scan the component arrays
 * outside it. init clears the table after the base class initialises, so packages must be put
 * again after each init.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The container's package table: each loaded package with its version, components and APK path. */
public class PackageCenter extends CoreCenter {
    private static PackageCenter instance;
    /**
     * LinkedHashMap keeps insertion order, so getAll lists packages in the order they were first
     * put; putting the same name again replaces the entry but keeps its position.
     */
    private final Map<String, PackageInfo> packages = new LinkedHashMap<>();

    public static synchronized PackageCenter getInstance() {
        if (instance == null) {
            instance = new PackageCenter();
        }
        return instance;
    }

    @Override
    public synchronized void init(Context context) {
        super.init(context);
        packages.clear();
    }

    public synchronized void put(PackageInfo info) {
        packages.put(info.packageName, info);
    }

    public synchronized PackageInfo get(String packageName) {
        // A null name answers null without reaching the map.
        return packageName == null ? null : packages.get(packageName);
    }

    public synchronized PackageInfo remove(String packageName) {
        return packages.remove(packageName);
    }

    public synchronized List<PackageInfo> getAll() {
        // Returns a new list, so callers may iterate or change it while other threads put or
        // remove.
        return new ArrayList<>(packages.values());
    }

    public ActivityInfo getActivityInfo(ComponentName component) {
        // component must be non-null; an unknown package yields null before any array is scanned.
        PackageInfo info = get(component.getPackageName());
        return info == null ? null : find(info.activities, component);
    }

    public ActivityInfo getReceiverInfo(ComponentName component) {
        PackageInfo info = get(component.getPackageName());
        return info == null ? null : find(info.receivers, component);
    }

    public ServiceInfo getServiceInfo(ComponentName component) {
        PackageInfo info = get(component.getPackageName());
        return info == null ? null : find(info.services, component);
    }

    public android.content.pm.ProviderInfo getProviderInfo(ComponentName component) {
        PackageInfo info = get(component.getPackageName());
        return info == null ? null : find(info.providers, component);
    }

    /**
     * Linear scan matching the component's class name against each entry's name; a null array or
     * no match gives null. The package name is not compared here because the caller already chose
     * the package by it.
     */
    private static <T extends ComponentInfo> T find(T[] components, ComponentName component) {
        if (components != null) {
            for (T c : components) {
                if (component.getClassName().equals(c.name)) {
                    return c;
                }
            }
        }
        return null;
    }
}
