package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.com.wechat.special.lib.ArmDownloadDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForegroundAppChecker {
    public static final boolean ENABLED = true;

    public static final String EMPTY = "";

    static Map<String, String> expectedValues = new HashMap<>();

    static {
        expectedValues.put("", ArmDownloadDialog.decode(""));
        expectedValues.put(MessageStrings.decryptString(""), ArmDownloadDialog.decode(""));
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static boolean isScreenLocked(final Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(MessageStrings.decryptString(""));
        return km.inKeyguardRestrictedInputMode();
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(ArmDownloadDialog.decode(""));
        String foregroundName;
        int osVer;

        try {
            osVer = Build.VERSION.SDK_INT;
        } catch (NumberFormatException ignored) {
            osVer = 0;
        }
        if (osVer >= Build.VERSION_CODES.LOLLIPOP) {
            foregroundName = getForegroundProcessName(context);
        } else {
            foregroundName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
        }

        if (!TextUtils.isEmpty(foregroundName)) {
            // equals my package
            if (foregroundName.equals(context.getPackageName())) {
                return true;
            }
            //是自己的子进程
            if (foregroundName.startsWith(context.getPackageName() + MessageStrings.decryptString(""))) {
                return true;
            }
            //equals whitelist
            if (expectedValues.containsKey(foregroundName)) {
                String signature = com.solrolor.lib.pay.SignatureUtil.getSignature(context, foregroundName);
                return expectedValues.get(foregroundName).equalsIgnoreCase(signature);
            }
            //system app
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> appList =  pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            Collections.sort(appList, new ApplicationInfo.DisplayNameComparator(pm));

            List<String> systemApp = new ArrayList<>();
            for(ApplicationInfo app : appList) {
                if((ApplicationInfo.FLAG_SYSTEM & app.flags)!=0) {
                    systemApp.add(app.packageName);
                }
            }
            for (String pkg : systemApp) {
                if (pkg.equals(foregroundName)) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    public static boolean isLauncherForeground(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(ArmDownloadDialog.decode(""));
        final List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        List<String> launcherPackages = getLauncherPackages(context);
        return launcherPackages.contains(runningTaskInfo.get(0).topActivity.getPackageName());
    }

    private static String getForegroundProcessName(Context context) {
        Field importanceFlagField = null;
        String foregroundProcess = null;
        try {
            importanceFlagField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField(ArmDownloadDialog.decode(""));
        } catch (Exception e) {
          e.printStackTrace();
        }

        ActivityManager activityManager = (ActivityManager)context.getSystemService(MessageStrings.decryptString(""));

        List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
        for (int i = 0; i < appList.size(); i++) {
            ActivityManager.RunningAppProcessInfo app = appList.get(i);

            if(app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer importanceFlag = null;
                try {
                    importanceFlag = importanceFlagField.getInt(app);
                } catch (Exception e) {
                   e.printStackTrace();
                }

                // 2 is the process state of the top activity
                if (importanceFlag != null && importanceFlag == 2) {
                    foregroundProcess = app.processName;
                    break;
                }
            }
        }

        return foregroundProcess;
    }

    private static List<String> getLauncherPackages(Context context) {
        List<String> packageNames = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent launcherIntent = new Intent(MessageStrings.decryptString(""));
        launcherIntent.addCategory(ArmDownloadDialog.decode(""));
        final List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(launcherIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : availableActivities) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            String packageName = activityInfo.packageName;
            packageNames.add(packageName);
        }

        return packageNames;
    }
}
