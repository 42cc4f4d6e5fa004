/*
 * Answers package-manager queries for the container by asking the package table, fetched anew
 * through MultClientManager on every call. Single lookups go straight to PackageCenter's component
 * getters. The query methods wrap what they find in a list of at most one ResolveInfo, and the
 * resolve methods take its first element. Provider, uid and installed-app queries walk a copy of
 * every stored PackageInfo, so their cost grows with the number of packages.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.RemoteException;

import com.welnovia.lib.component.MultClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The client of the container's package table (PackageCenter), reached through the server
 * manager. The table holds what the APKs declare, not their intent filters, so intents resolve by
 * their explicit component. Lists are new and mutable.
 */
public class PluginResolver {
    /**
     * Eager singleton holding no state of its own; every call reaches the table afresh.
     */
    private static final PluginResolver instance = new PluginResolver();

    public static PluginResolver getInstance() {
        return instance;
    }

    private PackageCenter table() {
        try {
            // The result is cast to PackageCenter, so the server manager must hand back the table
            // object itself.
            return (PackageCenter) MultClientManager.getInstance().getMultServerManagerWithProvider().getPackageCenter();
        } catch (RemoteException e) {
            // Whatever ErrorUtils.handle returns is cast and used as the table.
            return (PackageCenter) ErrorUtils.handle(e);
        }
    }

    public ActivityInfo resolveActivity(Intent intent, int userId) {
        ComponentName component = intent.getComponent();
        // An intent without a component resolves to null without touching the table.
        return component == null ? null : table().getActivityInfo(component);
    }

    public ServiceInfo resolveService(Intent intent, int userId) {
        ComponentName component = intent.getComponent();
        return component == null ? null : table().getServiceInfo(component);
    }

    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags, int userId) {
        // Returns the single entry queryActivities can produce, or null when the component is
        // missing or unknown.
        List<ResolveInfo> found = queryActivities(intent, resolvedType, flags, userId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Resolves to a service. */
    public ResolveInfo resolveIntentFallback(Intent intent, String resolvedType, int flags, int userId) {
        // Works like resolveIntent but goes through queryServices, so a hit carries serviceInfo
        // instead of activityInfo.
        List<ResolveInfo> found = queryServices(intent, resolvedType, flags, userId);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<ResolveInfo> queryActivities(Intent intent, String resolvedType, int flags, int userId) {
        return toResolveInfos(resolveActivity(intent, userId));
    }

    public List<ResolveInfo> queryActivityOptions(Intent intent, String resolvedType, int flags, int userId) {
        // Gives exactly the queryActivities list.
        return queryActivities(intent, resolvedType, flags, userId);
    }

    public List<ResolveInfo> queryServices(Intent intent, String resolvedType, int flags, int userId) {
        return toResolveInfos(resolveService(intent, userId));
    }

    public List<ResolveInfo> queryProviders(Intent intent, String resolvedType, int flags, int userId) {
        ComponentName component = intent.getComponent();
        // Providers have no resolve helper, so the component lookup is done inline.
        return toResolveInfos(component == null ? null : table().getProviderInfo(component));
    }

    /** Whether the container's activity can take the intent. */
    public boolean canResolve(ComponentName component, Intent intent, String resolvedType) {
        // True only when component is non-null and the table holds that activity.
        return component != null && table().getActivityInfo(component) != null;
    }

    public ActivityInfo getActivityInfo(ComponentName component, int flags, int userId) {
        // component goes straight to the table, which calls getPackageName on it, so it must not
        // be null.
        return table().getActivityInfo(component);
    }

    public ActivityInfo getReceiverInfo(ComponentName component, int flags, int userId) {
        return table().getReceiverInfo(component);
    }

    public ServiceInfo getServiceInfo(ComponentName component, int flags, int userId) {
        return table().getServiceInfo(component);
    }

    public ProviderInfo getProviderInfo(ComponentName component, int flags, int userId) {
        return table().getProviderInfo(component);
    }

    public ProviderInfo getProviderInfo(String authority, int flags, int userId) {
        // No authority index exists, so every provider of every package is scanned and the first
        // whose authority equals the argument wins. authority must be non-null, and it is compared
        // as a whole string.
        for (ProviderInfo provider : queryContentProviders(null, 0, flags)) {
            if (authority.equals(provider.authority)) {
                return provider;
            }
        }
        return null;
    }

    public List<ProviderInfo> queryContentProviders(String processName, int uid, int flags) {
        List<ProviderInfo> providers = new ArrayList<>();
        for (PackageInfo info : table().getAll()) {
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    // A null processName keeps every provider; otherwise only those with exactly
                    // that process name.
                    if (processName == null || processName.equals(provider.processName)) {
                        providers.add(provider);
                    }
                }
            }
        }
        return providers;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        // A null name gives null, because PackageCenter.get checks for it.
        return table().get(packageName);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) {
        return table().get(packageName);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        PackageInfo info = table().get(packageName);
        // Null when the package is unknown.
        return info == null ? null : info.applicationInfo;
    }

    public List<PackageInfo> getInstalledPackages(int flags, int userId) {
        // Already a new list from PackageCenter, so callers may change it.
        return table().getAll();
    }

    public List<ApplicationInfo> getInstalledApps(int flags, int userId) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (PackageInfo info : table().getAll()) {
            // Packages without applicationInfo are skipped rather than adding a null.
            if (info.applicationInfo != null) {
                apps.add(info.applicationInfo);
            }
        }
        return apps;
    }

    /** The container has no permission groups of its own. */
    public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) {
        return null;
    }

    public String[] getPackagesForUid(int uid) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : table().getAll()) {
            // Several packages may share a uid; all of them are collected, in table order.
            if (info.applicationInfo != null && info.applicationInfo.uid == uid) {
                names.add(info.packageName);
            }
        }
        // No match gives null rather than an empty array.
        return names.isEmpty() ? null : names.toArray(new String[0]);
    }

    /** The name of the container's package that runs under a uid. */
    public String getNameForUid(int uid) {
        String[] names = getPackagesForUid(uid);
        // When several packages share the uid, the first in table order is returned.
        return names == null ? null : names[0];
    }

    public int getUidByName(String packageName) {
        // An unknown package yields null from the table, and that null is passed on unchanged to
        // CallerIdentity.getUidFrom.
        return CallerIdentity.getUidFrom(table().get(packageName));
    }

    /**
     * Builds a one-element list for a found component, or an empty list for null. Anything that is
     * neither ActivityInfo nor ServiceInfo is cast to ProviderInfo, so only those three kinds may
     * be passed.
     */
    private static List<ResolveInfo> toResolveInfos(ComponentInfo component) {
        List<ResolveInfo> list = new ArrayList<>();
        if (component != null) {
            ResolveInfo info = new ResolveInfo();
            if (component instanceof ActivityInfo) {
                info.activityInfo = (ActivityInfo) component;
            } else if (component instanceof ServiceInfo) {
                info.serviceInfo = (ServiceInfo) component;
            } else {
                info.providerInfo = (ProviderInfo) component;
            }
            list.add(info);
        }
        return list;
    }
}
