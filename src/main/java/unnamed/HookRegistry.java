package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver2;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Build;
import android.os.RemoteException;
import android.util.ArraySet;

import com.welnovia.lib.utils.MethodUtils;
import com.welnovo.lib.StringDecoder;
import com.solrolor.lib.ad.csj.AdKeys;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetWxOtherfileResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HookRegistry {

    private Context context;

    public HookRegistry(Context context) {
        this.context = context;
    }

    public Map<String, BaseHookHandler> getHooks() {
        Map<String, BaseHookHandler> hookHandlerMap = new HashMap<>();

        hookHandlerMap.put(CoreKeys.getKey(""), new ValueMethod(context, true));
        hookHandlerMap.put(StringDecoder.decode(""), new ValueMethod(context, true));
        hookHandlerMap.put(CoreKeys.getKey(""), new ValueMethod(context, true));
        hookHandlerMap.put(StringDecoder.decode(""), new ValueMethod(context, false));
        hookHandlerMap.put(CoreKeys.getKey(""), new ValueMethod(context, true));
        hookHandlerMap.put(StringDecoder.decode(""), new ValueMethod(context, 0));
        hookHandlerMap.put(CoreKeys.getKey(""), new ValueMethod(context, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            hookHandlerMap.put(StringDecoder.decode(""), new ValueMethod(context, 0));
        }

        if (DeviceEnvUtils.isAtLeastOreo()) {
            hookHandlerMap.put(CoreKeys.getKey(""), new ValueMethod(context, 0));
            hookHandlerMap.put(StringDecoder.decode(""), new ValueMethod(context, 0));
            hookHandlerMap.put(CoreKeys.getKey(""), new ValueMethod(context, false));
            hookHandlerMap.put(StringDecoder.decode(""), new ValueMethod(context, false));
        }

        if (AppContext.get().isVirtualEnv()) {
            hookHandlerMap.put(CoreKeys.getKey(""), new IsInstalledHook(context));
            hookHandlerMap.put(StringDecoder.decode(""), new GetAdKeyHook(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new GetServiceInfoHook(context));

            hookHandlerMap.put(StringDecoder.decode(""), new GetUidByNameHookBase(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new GetReceiverInfoHook(context));
            hookHandlerMap.put(StringDecoder.decode(""), new GetUidByNameSubHook(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
            hookHandlerMap.put(StringDecoder.decode(""), new FallbackRule(context, -1));
            hookHandlerMap.put(CoreKeys.getKey(""), new QueryServicesHook(context));
            hookHandlerMap.put(StringDecoder.decode(""), new ReturnFalseHook(context));

            hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
            hookHandlerMap.put(StringDecoder.decode(""), new QueryActivityOptionsHook(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new GetPermissionGroupHook(context));
            hookHandlerMap.put(StringDecoder.decode(""), new FallbackRule(context, -1));
            hookHandlerMap.put(CoreKeys.getKey(""), new GetUidByNameHook(context));
            hookHandlerMap.put(StringDecoder.decode(""), new GetPackagesForUidHook(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
            hookHandlerMap.put(StringDecoder.decode(""), new GetApplicationInfoHook(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new ReturnZeroHook(context));
            hookHandlerMap.put(StringDecoder.decode(""), new GetActivityInfoHook(context));
            hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
            hookHandlerMap.put(StringDecoder.decode(""), new QueryProvidersHook(context));

        }

        hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -2));
        hookHandlerMap.put(StringDecoder.decode(""), new ReturnOneHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
        hookHandlerMap.put(StringDecoder.decode(""), new ClearDataHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
        hookHandlerMap.put(StringDecoder.decode(""), new GetProviderByNameHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new NoOpHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new ResolveIntentFallbackHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new FallbackRule(context, -1));
        hookHandlerMap.put(StringDecoder.decode(""), new GetPackageInfoHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new EmptyHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new FallbackRule(context, -1));
        hookHandlerMap.put(CoreKeys.getKey(""), new ZeroResultHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new QueryContentProvidersHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new CheckSignaturesHook(context));

        hookHandlerMap.put(StringDecoder.decode(""), new ReturnZeroPairHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new GetNameForUidHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new DeletePackageHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new CanResolveHook(context));

        hookHandlerMap.put(StringDecoder.decode(""), new ResolveIntentHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new GetProviderInfoHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new GetInstalledAppsHook(context));

        hookHandlerMap.put(CoreKeys.getKey(""), new GetInstalledPackagesHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new QueryActivitiesHook(context));
        hookHandlerMap.put(CoreKeys.getKey(""), new PassThroughHook(context));
        hookHandlerMap.put(StringDecoder.decode(""), new FallbackRule(context, -1));
        hookHandlerMap.put(CoreKeys.getKey(""), new HideWxPackageHook(context));
        return hookHandlerMap;
    }

    static class HideWxPackageHook extends BaseHookHandler {

        public HideWxPackageHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            try {
                String packageName = (String) args[0];
                boolean isHide = packageName.equals(GetWxOtherfileResponse.decryptString("")) ||
                        packageName.equals(ChannelInfoResponse.decryptString("")) ||
                        packageName.equals(GetWxOtherfileResponse.decryptString(""));
                if (isHide) {
                    setResult(false);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.invokeHook(who, method, args);
        }
    }

    static class QueryProvidersHook extends BaseHookHandler {

        public QueryProvidersHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            boolean returnsSlice = MethodUtils.returnsListSlice(method);
            int VUid = CallerIdentity.getCallerId();
            List<ResolveInfo> resolveInfoList = PluginResolver.getInstance().queryProviders((Intent) args[0],
                    (String) args[1], ((Integer) args[2]).intValue(), VUid);
            Object result = method.invoke(who, args);
            List<ResolveInfo> resolveInfoList2 = (List<ResolveInfo>) (
                    returnsSlice ? ParceledListSliceCalls.getList.call(result) : result);
            if (resolveInfoList2 != null) {
                Iterator<ResolveInfo> it = resolveInfoList2.iterator();
                while (it.hasNext()) {
                    ResolveInfo resolveInfo = it.next();
                    if (resolveInfo == null || resolveInfo.providerInfo == null || !isAllowedApp(resolveInfo.providerInfo.applicationInfo)) {
                        it.remove();
                    }
                }
                resolveInfoList.addAll(resolveInfoList2);
            }
            if (MethodUtils.returnsListSlice(method)) {
                setResult(MethodUtils.toListSlice(resolveInfoList));
                return true;
            }
            setResult(resolveInfoList);
            return true;
        }
    }

    static class PassThroughHook extends BaseHookHandler {

        public PassThroughHook(Context hostContext) {
            super(hostContext);
        }
    }

    static class GetActivityInfoHook extends BaseHookHandler {

        public GetActivityInfoHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName componentName = (ComponentName) args[0];
            if (getPackageName().equals(componentName.getPackageName())) {
                return super.invokeHook(who, method, args);
            }
            int flag = ((Integer) args[1]).intValue();
            ActivityInfo activityInfo = PluginResolver.getInstance().getActivityInfo(componentName, flag, CallerIdentity.getCallerId());
            if (activityInfo == null) {
                activityInfo = (ActivityInfo) method.invoke(who, args);
                if (activityInfo == null || !isAllowedApp(activityInfo.applicationInfo)) {
                    setResult(null);
                    return true;
                }
            }
            setResult(activityInfo);
            return true;
        }
    }

    static class QueryActivitiesHook extends BaseHookHandler {

        public QueryActivitiesHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            boolean returnsSlice = MethodUtils.returnsListSlice(method);
            int VUid = CallerIdentity.getCallerId();
            List<ResolveInfo> resolveInfoList = PluginResolver.getInstance().queryActivities((Intent) args[0],
                    (String) args[1], ((Integer) args[2]).intValue(), VUid);
            Object result = method.invoke(who, args);
            List<ResolveInfo> resolveInfoList2 = (List<ResolveInfo>) (
                    returnsSlice ? ParceledListSliceCalls.getList.call(result) : result);
            if (resolveInfoList2 != null) {
                Iterator<ResolveInfo> it = resolveInfoList2.iterator();
                while (it.hasNext()) {
                    ResolveInfo resolveInfo = it.next();
                    if (resolveInfo == null || resolveInfo.activityInfo == null || !isAllowedApp(resolveInfo.activityInfo.applicationInfo)) {
                        it.remove();
                    }
                }
                resolveInfoList.addAll(resolveInfoList2);
            }
            if (returnsSlice) {
                setResult(MethodUtils.toListSlice(resolveInfoList));
                return true;
            }
            setResult(resolveInfoList);
            return true;
        }
    }

    static class GetInstalledPackagesHook extends BaseHookHandler {

        public GetInstalledPackagesHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            int flags = ((Integer) args[0]).intValue();
            int VUid = CallerIdentity.getCallerId();
            List<PackageInfo> packages;
            if (AppContext.get().isVirtualEnv()) {
                packages = new ArrayList();
            } else {
                packages = AppContext.get().getHostPackageManager().getInstalledPackages(flags);
            }
            packages.addAll(PluginResolver.getInstance().getInstalledPackages(flags, VUid));
            if (MethodUtils.returnsListSlice(method)) {
                setResult(MethodUtils.toListSlice(packages));
                return true;
            }
            setResult(packages);
            return true;
        }
    }

    static class GetInstalledAppsHook extends BaseHookHandler {

        public GetInstalledAppsHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            int flags = ((Integer) args[0]).intValue();
            int VUid = CallerIdentity.getCallerId();
            List<ApplicationInfo> installedApps = PluginResolver.getInstance().getInstalledApps(flags, VUid);
            if (MethodUtils.returnsListSlice(method)) {
                setResult(MethodUtils.toListSlice(installedApps));
                return true;
            }
            setResult(installedApps);
            return true;
        }
    }

    static class ReturnZeroHook extends BaseHookHandler {

        public ReturnZeroHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            setResult(0);
            return true;
        }
    }

    static class GetProviderInfoHook extends BaseHookHandler {

        public GetProviderInfoHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName componentName = (ComponentName) args[0];
            int flags = ((Integer) args[1]).intValue();
            if (getPackageName().equals(componentName.getPackageName())) {
                return super.invokeHook(who, method, args);
            }
            int VUid = CallerIdentity.getCallerId();
            ProviderInfo providerInfo = PluginResolver.getInstance().getProviderInfo(componentName, flags, VUid);
            if (providerInfo == null) {
                providerInfo = (ProviderInfo) method.invoke(who, args);
                if (providerInfo == null || !isAllowedApp(providerInfo.applicationInfo)) {
                    setResult(null);
                    return true;
                }
            }
            setResult(providerInfo);
            return true;
        }
    }

    static class GetApplicationInfoHook extends BaseHookHandler {

        public GetApplicationInfoHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String packageName = (String) args[0];
            int flags = ((Integer) args[1]).intValue();
            if (getPackageName().equals(packageName)) {
                return super.invokeHook(who, method, args);
            }
            int VUid = CallerIdentity.getCallerId();
            ApplicationInfo applicationInfo = PluginResolver.getInstance().getApplicationInfo(packageName, flags, VUid);
            if (applicationInfo != null) {
                setResult(applicationInfo);
                return true;
            }
            ApplicationInfo applicationInfo2 = (ApplicationInfo) method.invoke(who, args);
            if (applicationInfo2 != null && isAllowedApp(applicationInfo2)) {
                setResult(applicationInfo2);
                return true;
            }
            setResult(null);
            return true;
        }
    }

    static class ResolveIntentHook extends BaseHookHandler {

        public ResolveIntentHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            int flags = ((Integer) args[2]).intValue();
            int VUid = CallerIdentity.getCallerId();
            ResolveInfo resolveInfo = PluginResolver.getInstance().resolveIntent(intent, resolvedType, flags, VUid);
            if (resolveInfo == null) {
                resolveInfo = (ResolveInfo) method.invoke(who, args);
            }
            setResult(resolveInfo);
            return true;
        }
    }

    static class CanResolveHook extends BaseHookHandler {

        public CanResolveHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            ComponentName componentName = (ComponentName) args[0];
            Intent intent = (Intent) args[1];
            String resolvedType = (String) args[2];
            setResult(PluginResolver.getInstance().canResolve(componentName, intent, resolvedType));
            return true;
        }
    }

    static class DeletePackageHook extends BaseHookHandler {

        public DeletePackageHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            String packageName = (String) args[0];
            try {
                PluginManagerClient.getInstance().removePlugin(packageName);
                IPackageDeleteObserver2 observer = (IPackageDeleteObserver2) args[1];
                if (observer != null) {
                    observer.onPackageDeleted(packageName, 0, KeyUtils.getKey(""));
                }
            } catch (Throwable e) {
            }
            setResult(0);
            return true;
        }
    }

    static class GetNameForUidHook extends BaseHookHandler {

        public GetNameForUidHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            int uid = ((Integer) args[0]).intValue();
            setResult(PluginResolver.getInstance().getNameForUid(uid));
            return true;
        }
    }

    static class ReturnZeroPairHook extends BaseHookHandler {

        public ReturnZeroPairHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            int arg0 = ((Integer) args[0]).intValue();
            int arg1 = ((Integer) args[1]).intValue();
            setResult(0);
            return true;
        }
    }

    static class CheckSignaturesHook extends BaseHookHandler {

        public CheckSignaturesHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            if (args.length == 2 && (args[0] instanceof String) && (args[1] instanceof String)) {
                PackageManager packageManager = AppContext.get().getPackageManager();
                String pkg1 = (String) args[0];
                String pkg2 = (String) args[1];
                try {
                    PackageInfo info1 = packageManager.getPackageInfo(pkg1, PackageManager.GET_SIGNATURES);
                    PackageInfo info2 = packageManager.getPackageInfo(pkg2, PackageManager.GET_SIGNATURES);
                    Signature[] sig1 = info1.signatures;
                    Signature[] sig2 = info2.signatures;
                    if (isEmptyArgs(sig1)) {
                        if (isEmptyArgs(sig2)) {
                            setResult(1);
                            return true;
                        }
                        setResult(-1);
                        return true;
                    } else if (isEmptyArgs(sig2)) {
                        setResult(-2);
                        return true;
                    } else if (Arrays.equals(sig1, sig2)) {
                        setResult(0);
                        return true;
                    } else {
                        setResult(-3);
                        return true;
                    }
                } catch (Throwable th) {
                    return super.invokeHook(who, method, args);
                }
            } else {
                return super.invokeHook(who, method, args);
            }
        }
    }

    static class QueryContentProvidersHook extends BaseHookHandler {

        public QueryContentProvidersHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            String processName = (String) args[0];
            int uid = ((Integer) args[1]).intValue();
            int flags = ((Integer) args[2]).intValue();
            List<ProviderInfo> providers = PluginResolver.getInstance().queryContentProviders(processName, uid, flags);
            if (MethodUtils.returnsListSlice(method)) {
                setResult(MethodUtils.toListSlice(providers));
                return true;
            }
            setResult(providers);
            return true;
        }
    }

    static class GetPackagesForUidHook extends BaseHookHandler {

        public GetPackagesForUidHook(Context hostContext) {
            super(hostContext);
        }

        @SuppressLint("NewApi")
        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            int uid = ((Integer) args[0]).intValue();
            int VUid = Binder.getCallingUid();
            if (uid == getVersionCode()) {
                uid = getUid();
            }
            String[] VUidPackageS = PluginResolver.getInstance().getPackagesForUid(VUid);
            String[] uidPackageS = PluginResolver.getInstance().getPackagesForUid(uid);
            String[] myUidPackages = PluginResolver.getInstance().getPackagesForUid(android.os.Process.myUid());
            Set<String> outSet = new ArraySet<>(2);
            if (VUidPackageS != null && VUidPackageS.length > 0) {
                outSet.addAll(Arrays.asList(VUidPackageS));
            }
            if (uidPackageS != null && uidPackageS.length > 0) {
                outSet.addAll(Arrays.asList(uidPackageS));
            }
            if (myUidPackages != null && myUidPackages.length > 0) {
                outSet.addAll(Arrays.asList(myUidPackages));
            }
            String[] outArray = new String[outSet.size()];
            outSet.toArray(outArray);
            setResult(outArray);
            return true;
        }
    }

    static class GetUidByNameHook extends BaseHookHandler {

        public GetUidByNameHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            String packageName = (String) args[0];
            setResult(PluginResolver.getInstance().getUidByName(packageName));
            return true;
        }
    }

    static class ZeroResultHook extends BaseHookHandler {

        public ZeroResultHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            setResult(0);
            return true;
        }
    }

    static class EmptyHook extends BaseHookHandler {

        public EmptyHook(Context hostContext) {
            super(hostContext);
        }
    }

    static class GetPackageInfoHook extends BaseHookHandler {

        public GetPackageInfoHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            if (!AppContext.get().isVirtualEnv()) {
                return super.invokeHook(who, method, args);
            }
            if (args != null && args[0] != null) {
                String packageName = (String) args[0];
                int flags = ((Integer) args[1]).intValue();
                int VUid = CallerIdentity.getCallerId();
                PackageInfo packageInfo = PluginResolver.getInstance().getPackageInfo(packageName, flags, VUid);
                if (packageInfo != null) {
                    setResult(packageInfo);
                    return true;
                }
                PackageInfo packageInfo2 = (PackageInfo) method.invoke(who, args);
                if (packageInfo2 != null && isAllowedApp(packageInfo2.applicationInfo)) {
                    setResult(packageInfo2);
                    return true;
                }
            }
            setResult(null);
            return true;
        }
    }

    static class GetPermissionGroupHook extends BaseHookHandler {

        public GetPermissionGroupHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String groupName = (String) args[0];
            int flags = ((Integer) args[1]).intValue();
            PermissionGroupInfo groupInfo = PluginResolver.getInstance().getPermissionGroupInfo(groupName, flags);
            if (groupInfo != null) {
                setResult(groupInfo);
                return true;
            }
            return super.invokeHook(who, method, args);
        }
    }

    static class ResolveIntentFallbackHook extends BaseHookHandler {

        public ResolveIntentFallbackHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            Intent intent = (Intent) args[0];
            String resolvedType = (String) args[1];
            int flags = ((Integer) args[2]).intValue();
            int VUid = CallerIdentity.getCallerId();
            ResolveInfo resolveInfo = PluginResolver.getInstance().resolveIntentFallback(intent, resolvedType, flags, VUid);
            if (resolveInfo == null) {
                resolveInfo = (ResolveInfo) method.invoke(who, args);
            }
            setResult(resolveInfo);
            return true;
        }
    }

    static class QueryActivityOptionsHook extends BaseHookHandler {

        public QueryActivityOptionsHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            boolean returnsSlice = MethodUtils.returnsListSlice(method);
            int VUid = CallerIdentity.getCallerId();
            List<ResolveInfo> resolveInfoList = PluginResolver.getInstance().queryActivityOptions((Intent) args[0],
                    (String) args[1], (Integer) args[2], VUid);
            Object result = method.invoke(who, args);
            if (result != null) {
                List<ResolveInfo> resolveInfoList2 = (List<ResolveInfo>) (
                        returnsSlice ? ParceledListSliceCalls.getList.call(result) : result);
                if (resolveInfoList2 != null) {
                    Iterator<ResolveInfo> it = resolveInfoList2.iterator();
                    while (it.hasNext()) {
                        ResolveInfo resolveInfo = it.next();
                        if (resolveInfo == null || resolveInfo.activityInfo == null || !isAllowedApp(resolveInfo.activityInfo.applicationInfo)) {
                            it.remove();
                        }
                    }
                    resolveInfoList.addAll(resolveInfoList2);
                }
            }
            if (returnsSlice) {
                setResult(MethodUtils.toListSlice(resolveInfoList));
                return true;
            }
            setResult(resolveInfoList);
            return true;
        }
    }

    static class ReturnFalseHook extends BaseHookHandler {

        public ReturnFalseHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            setResult(false);
            return true;
        }
    }

    static class NoOpHook extends BaseHookHandler {

        public NoOpHook(Context hostContext) {
            super(hostContext);
        }
    }

    static class QueryServicesHook extends BaseHookHandler {

        public QueryServicesHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            boolean returnsSlice = MethodUtils.returnsListSlice(method);
            int VUid = CallerIdentity.getCallerId();
            List<ResolveInfo> resolveInfoList = PluginResolver.getInstance().queryServices((Intent) args[0],
                    (String) args[1], ((Integer) args[2]).intValue(), VUid);
            Object result = method.invoke(who, args);
            if (result != null) {
                List<ResolveInfo> resolveInfoList2 = (List<ResolveInfo>) (
                        returnsSlice ? ParceledListSliceCalls.getList.call(result) : result);
                if (resolveInfoList2 != null) {
                    Iterator<ResolveInfo> it = resolveInfoList2.iterator();
                    while (it.hasNext()) {
                        ResolveInfo resolveInfo = it.next();
                        if (resolveInfo == null || resolveInfo.serviceInfo == null || !isAllowedApp(resolveInfo.serviceInfo.applicationInfo)) {
                            it.remove();
                        }
                    }
                    resolveInfoList.addAll(resolveInfoList2);
                }
            }
            if (returnsSlice) {
                setResult(MethodUtils.toListSlice(resolveInfoList));
                return true;
            }
            setResult(resolveInfoList);
            return true;
        }
    }

    static class GetProviderByNameHook extends BaseHookHandler {

        public GetProviderByNameHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            String providerName = (String) args[0];
            int flags = ((Integer) args[1]).intValue();
            int VUid = CallerIdentity.getCallerId();
            ProviderInfo info = PluginResolver.getInstance().getProviderInfo(providerName, flags, VUid);
            if (info == null) {
                info = (ProviderInfo) method.invoke(who, args);
                if (info == null || isAllowedApp(info.applicationInfo)) {
                    // Do Nothing
                } else {
                    setResult(null);
                    return true;
                }
            }
            setResult(info);
            return true;
        }
    }

    static class ClearDataHook extends BaseHookHandler {

        public ClearDataHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException {
            if ((args[args.length - 1] instanceof IPackageDataObserver)) {
                ((IPackageDataObserver) args[args.length - 1]).onRemoveCompleted(null, true);
            }
            setResult(0);
            return true;
        }
    }

    static class GetUidByNameSubHook extends GetUidByNameHookBase {

        public GetUidByNameSubHook(Context hostContext) {
            super(hostContext);
        }
    }

    static class GetReceiverInfoHook extends BaseHookHandler {

        public GetReceiverInfoHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName componentName = (ComponentName) args[0];
            if (getPackageName().equals(componentName.getPackageName())) {
                return super.invokeHook(who, method, args);
            }
            int VUid = CallerIdentity.getCallerId();
            int flags = ((Integer) args[1]).intValue();
            ActivityInfo activityInfo = PluginResolver.getInstance().getReceiverInfo(componentName, flags, VUid);
            if (activityInfo == null) {
                activityInfo = (ActivityInfo) method.invoke(who, args);
                if (activityInfo == null || !isAllowedApp(activityInfo.applicationInfo)) {
                    setResult(null);
                    return true;
                }
            }
            setResult(activityInfo);
            return true;
        }
    }

    static class GetUidByNameHookBase extends BaseHookHandler {

        public GetUidByNameHookBase(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String packageName = (String) args[0];
            if (packageName.equals(getPackageName())) {
                return super.invokeHook(who, method, args);
            }
            setResult(CallerIdentity.getUidFrom(PluginResolver.getInstance().getPackageInfo(packageName, 0)));
            return true;
        }
    }

    static class GetServiceInfoHook extends BaseHookHandler {

        public GetServiceInfoHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            ComponentName componentName = (ComponentName) args[0];
            int flags = ((Integer) args[1]).intValue();
            int VUid = CallerIdentity.getCallerId();
            ServiceInfo info = PluginResolver.getInstance().getServiceInfo(componentName, flags, VUid);
            if (info != null) {
                setResult(info);
                return true;
            }
            ServiceInfo info2 = (ServiceInfo) method.invoke(who, args);
            if (info2 != null && isAllowedApp(info2.applicationInfo)) {
                setResult(info2);
                return true;
            }
            setResult(null);
            return true;
        }
    }

    static class ReturnOneHook extends BaseHookHandler {

        public ReturnOneHook(Context hostContext) {
            super(hostContext);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            ComponentName componentName = (ComponentName) args[0];
            if (componentName != null) {
                setResult(1);
                return true;
            }
            return super.invokeHook(who, method, args);
        }
    }

    static class GetAdKeyHook extends BaseHookHandler {

        public GetAdKeyHook(Context context) {
            super(context);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) {
            setResult(AdKeys.getKey(""));
            return true;
        }
    }

    static class IsInstalledHook extends BaseHookHandler {

        public IsInstalledHook(Context context) {
            super(context);
        }

        @Override
        protected boolean invokeHook(Object who, Method method, Object[] args) throws RemoteException, IllegalAccessException, NoSuchFieldException, InvocationTargetException {
            String pkg = (String) args[0];
            if (PluginManagerClient.getInstance().isPluginInstalled(pkg)) {
                setResult(true);
                return true;
            }
            return super.invokeHook(who, method, args);
        }
    }

}
