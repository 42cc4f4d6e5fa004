/*
 * Starts a chosen target app through PluginManagerClient and ActivityManagerClient after a chain
 * of user prompts and checks. onCreate runs the permission dialog, then the optional notification
 * popup, then setupAndLaunch, which applies the stored order's flags to ApiConfig and decides
 * whether the loaded plugin can be started at once or must be loaded again. Plugin loading runs on
 * worker threads, and the status views are updated by runnables posted to uiHandler. When the
 * target equals the host package and its ABI or version limits do not fit, a stored APK copy,
 * UpdateDialog, ArmDownloadDialog or OtherFileDownloader is used instead, and the last two receive
 * messageHandler to report back. A message with what 1 sends an APK path to launchApk, and what 2
 * shows an error with the service link.
 */
package com.solrolor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.beauty.common.PopupChecker;
import com.com.wechat.special.lib.ClickUtils;
import com.com.wechat.special.lib.UpdateDialog;
import com.welnovia.lib.utils.ColorResources;
import com.welnovo.lib.DigestUtils;
import com.welnovo.lib.FileUtils;
import com.umeng.analytics.MobclickAgent;
import com.solrolor.camera.StorageUtils;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.SaveExceptionRequest;
import com.solrolor.lib.selectapp.AppSelector;

import java.io.File;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.ActivityManagerClient;
import unnamed.AppContext;
import unnamed.AppResources;
import unnamed.AbiUtils;
import unnamed.KeyedSparseCache;
import unnamed.MessageStrings;
import unnamed.NotificationSettings;
import unnamed.PermissionChecker;
import unnamed.PermissionDialog;
import unnamed.PluginInfo;
import unnamed.PluginManagerClient;
import unnamed.PopupDialog;
import unnamed.ResourceStrings;
import unnamed.ResultListener;
import unnamed.ApkParser;
import unnamed.DeviceEnvUtils;
import unnamed.StringHolder;
import unnamed.StringUtils;

/**
 * Requires API 19. The status helpers dereference the three view fields, so they may only run
 * after setupAndLaunch has looked those views up.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class DoubleOpenActivity extends Activity {

    TextView statusView;
    TextView closeView;
    TextView serviceView;
    /**
     * Progress text shown while a plugin loads; it is assigned in setupAndLaunch before any load
     * starts.
     */
    String statusMessage;
    /**
     * Installed versionCode of the target, or 0 when it is not installed; it must be set before
     * checkInstallState reads it.
     */
    int targetVersionCode;
    /**
     * Set when the user accepts the permission or popup dialog, so that re-running the check chain
     * skips that dialog on the same instance.
     */
    private boolean permissionAccepted = false;
    private boolean popupAccepted = false;
    /**
     * Receives results from the download objects created in startLaunch. It is built in the
     * constructor, so it binds to the thread that constructs the activity.
     */
    private Handler messageHandler;
    /**
     * Worker threads post view updates and activity launches here instead of touching views
     * directly.
     */
    final Handler uiHandler;
    final String placeholderText;
    /**
     * Created only when startMode is not 1; secondaryOpener is used when it is 1. onDestroy
     * releases whichever one matches the current mode.
     */
    UpdateDialog primaryOpener;
    /**
     * Static, so the value chosen by checkPopupDialog is shared by every instance and read by all
     * later launch steps.
     */
    public static String targetPackageName = "";
    com.com.wechat.special.lib.ArmDownloadDialog secondaryOpener;
    /**
     * Static host package, compared with targetPackageName to decide whether ABI and version
     * checks, local copies and downloads apply.
     */
    public static String hostPackageName = "";

    /**
     * Scans the installed packages linearly and returns sourceDir of the first match, or an empty
     * string when the package is not installed.
     */
    public static String getApkPath(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equals(packageName)) {
                return packageInfo.applicationInfo.sourceDir;
            }
        }
        return "";
    }

    /**
     * Both handlers are created here rather than in onCreate, so they bind to the looper of the
     * constructing thread.
     */
    public DoubleOpenActivity() {
        this.uiHandler = new Handler();
        this.placeholderText = "";
        this.statusMessage = "";
        this.targetVersionCode = 0;
        this.permissionAccepted = false;
        this.popupAccepted = false;
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(final Message message) {
                // what 1 carries an APK path in obj, which is loaded and launched. what 2 shows an
                // error with the service link. Other codes are ignored.
                switch (message.what) {
                    case 1: {
                        DoubleOpenActivity.this.launchApk(message.obj.toString());
                        break;
                    }
                    case 2: {
                        DoubleOpenActivity.this.showStatusWithService(com.com.wechat.special.lib.DrawableFactory.decodeString(""));
                        break;
                    }
                }
            }
        };
    }

    /**
     * Hides the close and service views and shows only the text. Posting makes it callable from
     * worker threads.
     */
    private void showStatus(final String text) {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                DoubleOpenActivity.this.closeView.setVisibility(View.GONE);
                DoubleOpenActivity.this.serviceView.setVisibility(View.GONE);
                DoubleOpenActivity.this.statusView.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.statusView.setText(text);
            }
        });
    }

    /**
     * Runs on a worker thread. For a host-package target that needs another build, it hands off to
     * a local copy, dialog or downloader and stops. Otherwise it loads the installed APK as a
     * plugin, stores a verified copy for host targets, and launches the target. reinstall picks
     * the alternate status text and lets a negative load result continue instead of aborting.
     */
    private void startLaunch(final boolean reinstall) {
        new Thread(StorageUtils.decodeString((Object) "")) {
            @Override
            public void run() {
                try {
                    final String apkPath = DoubleOpenActivity.getApkPath(DoubleOpenActivity.this, DoubleOpenActivity.this.targetPackageName);
                    if (DoubleOpenActivity.this.targetPackageName.equals(DoubleOpenActivity.this.hostPackageName)) {
                        final int checkInstallState = DoubleOpenActivity.this.checkInstallState(apkPath);
                        // State 1 means a 64-bit host and state 2 a 32-bit host. The same value is
                        // passed as the type, so the local copy, dialog and downloader all pick
                        // the matching build.
                        if (checkInstallState == 1) {
                            DoubleOpenActivity.this.uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // In start mode 1 the order of preference is: a stored copy
                                    // that passes tryUseLocalApk, then ArmDownloadDialog when
                                    // caching is enabled, then OtherFileDownloader behind a status
                                    // text. Any other mode shows UpdateDialog.
                                    if (ApiConfig.startMode == 1) {
                                        if (DoubleOpenActivity.this.tryUseLocalApk(DoubleOpenActivity.this.targetPackageName, 1)) {
                                            return;
                                        }
                                        if (ApiConfig.isCacheEnabled) {
                                            DoubleOpenActivity.this.secondaryOpener = new com.com.wechat.special.lib.ArmDownloadDialog(DoubleOpenActivity.this, DoubleOpenActivity.this.messageHandler, DoubleOpenActivity.this.targetPackageName, 1);
                                            DoubleOpenActivity.this.secondaryOpener.show(-13);
                                            return;
                                        }
                                        DoubleOpenActivity.this.showStatus(DoubleOpenActivity.this.statusMessage);
                                        new com.com.wechat.special.lib.OtherFileDownloader(DoubleOpenActivity.this, DoubleOpenActivity.this.messageHandler, DoubleOpenActivity.this.targetPackageName, 1).startFetch();
                                    } else {
                                        DoubleOpenActivity.this.primaryOpener = new UpdateDialog(DoubleOpenActivity.this, DoubleOpenActivity.this.targetPackageName, 1);
                                        DoubleOpenActivity.this.primaryOpener.show(-13);
                                    }
                                }
                            });
                            return;
                        }
                        // Same hand-off as above for a 32-bit host, with type 2 throughout.
                        if (checkInstallState == 2) {
                            DoubleOpenActivity.this.uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ApiConfig.startMode == 1) {
                                        if (DoubleOpenActivity.this.tryUseLocalApk(DoubleOpenActivity.this.targetPackageName, 2)) {
                                            return;
                                        }
                                        if (ApiConfig.isCacheEnabled) {
                                            DoubleOpenActivity.this.secondaryOpener = new com.com.wechat.special.lib.ArmDownloadDialog(DoubleOpenActivity.this, DoubleOpenActivity.this.messageHandler, DoubleOpenActivity.this.targetPackageName, 2);
                                            DoubleOpenActivity.this.secondaryOpener.show(-13);
                                            return;
                                        }
                                        DoubleOpenActivity.this.showStatus(DoubleOpenActivity.this.statusMessage);
                                        new com.com.wechat.special.lib.OtherFileDownloader(DoubleOpenActivity.this, DoubleOpenActivity.this.messageHandler, DoubleOpenActivity.this.targetPackageName, 2).startFetch();
                                    } else {
                                        DoubleOpenActivity.this.primaryOpener = new UpdateDialog(DoubleOpenActivity.this, DoubleOpenActivity.this.targetPackageName, 2);
                                        DoubleOpenActivity.this.primaryOpener.show(-13);
                                    }
                                }
                            });
                            return;
                        }
                    }
                    if (!reinstall) {
                        DoubleOpenActivity.this.showStatus(DoubleOpenActivity.this.statusMessage);
                    } else {
                        DoubleOpenActivity.this.showStatus(StringHolder.decrypt((Object) ""));
                    }
                    // A negative return means the load failed. The code is appended to the error
                    // report so the failure can be told apart.
                    final int loadPlugin = PluginManagerClient.getInstance().getService().loadPlugin(apkPath, 2);
                    if (loadPlugin < 0 && !reinstall) {
                        DoubleOpenActivity.this.showStatusWithService(com.com.wechat.special.lib.ArmDownloadDialog.decrypt(""));
                        // The report joins the target package, DeviceInfo.model,
                        // DeviceInfo.deviceId, DeviceInfo.separator and the load code.
                        MobclickAgent.reportError(DoubleOpenActivity.this, StringHolder.decrypt((Object) "") + DoubleOpenActivity.this.targetPackageName + com.com.wechat.special.lib.ArmDownloadDialog.decrypt("") + DeviceInfo.model + StringHolder.decrypt((Object) "") + DeviceInfo.deviceId + com.com.wechat.special.lib.ArmDownloadDialog.decrypt("") + DeviceInfo.separator + StringHolder.decrypt((Object) "") + loadPlugin);
                        return;
                    }
                    // Host targets get a copy of the installed APK under the type path of their
                    // own ABI (1 when the APK is 64-bit, else 2), which tryUseLocalApk can later
                    // find.
                    if (DoubleOpenActivity.this.targetPackageName.equals(DoubleOpenActivity.this.hostPackageName)) {
                        final boolean apk64Bit = AbiUtils.isApk64Bit(apkPath);
                        final String md5 = DigestUtils.hashFile(apkPath);
                        final String copyPath = StoragePathUtil.getFilePathAlt(DoubleOpenActivity.this, DoubleOpenActivity.this.targetPackageName, apk64Bit ? 1 : 2);
                        final File file = new File(copyPath);
                        // mkdirs creates the whole path, including the final name as a directory.
                        // Deleting that leaves only the parent directories, so copyFile can create
                        // the file. An older copy at the same path is removed the same way.
                        file.mkdirs();
                        if (file.exists()) {
                            file.delete();
                        }
                        FileUtils.copyFile(apkPath, copyPath);
                        // If the copy's hash differs from the source's, the copy is deleted so a
                        // damaged file is not picked up later as a stored copy.
                        if (!md5.equals(DigestUtils.hashFile(copyPath))) {
                            file.delete();
                        }
                    }
                    DoubleOpenActivity.this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The launch intent comes from the system package manager. A null
                            // intent means the target has no launchable entry, which is shown and
                            // reported instead of launching.
                            final Intent launchIntentForPackage = DoubleOpenActivity.this.getPackageManager().getLaunchIntentForPackage(DoubleOpenActivity.this.targetPackageName);
                            if (launchIntentForPackage == null) {
                                DoubleOpenActivity.this.showStatusWithService(KeyedSparseCache.decode(""));
                                MobclickAgent.reportError(DoubleOpenActivity.this, MessageStrings.decryptString("") + DoubleOpenActivity.this.targetPackageName + KeyedSparseCache.decode("") + DeviceInfo.model + MessageStrings.decryptString("") + DeviceInfo.deviceId + KeyedSparseCache.decode("") + DeviceInfo.separator);
                                return;
                            }
                            ActivityManagerClient.getInstance().startActivity(launchIntentForPackage, 0);
                            DoubleOpenActivity.this.finish();
                        }
                    });
                } catch (Exception ex) {
                    // Any exception on the worker thread is printed, reported to MobclickAgent and
                    // shown with the service link; the activity stays open.
                    ex.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, ex);
                    DoubleOpenActivity.this.showStatusWithService(StringHolder.decrypt((Object) ""));
                }
            }
        }.start();
    }

    // Launches a previously stored APK copy when it belongs to the host package and the order's version limits allow it.
    private boolean tryUseLocalApk(final String packageName, final int type) {
        // The type selects which stored build to look at, using the same path scheme as the copy
        // step in startLaunch.
        final String filePathAlt = StoragePathUtil.getFilePathAlt(this, packageName, type);
        final File file = new File(filePathAlt);
        if (file.exists() && file.length() > 0L) {
            PackageParser.Package parse = null;
            // A parse failure leaves parse null, which the next check turns into a false result.
            try {
                parse = ApkParser.parse(file);
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            try {
                if (parse == null || parse.packageName == null) {
                    return false;
                }
                if (!parse.packageName.equals(hostPackageName)) {
                    return false;
                }
                final OrderInfoResponse order = AppDataStore.getOrder(this);
                if (order != null) {
                    // Limits of 0 or less are ignored. Example: with minver 100 and maxver 200,
                    // versions 100 to 199 pass, while 99 and 200 are refused. useser 1 refuses the
                    // copy whatever its version.
                    final int minver = order.getMinver();
                    if (minver > 0 && parse.mVersionCode < minver) {
                        return false;
                    }
                    final int maxver = order.getMaxver();
                    if (maxver > 0 && parse.mVersionCode >= maxver) {
                        return false;
                    }
                    if (order.getUseser() == 1) {
                        return false;
                    }
                }
            }
            catch (Throwable t2) {
                t2.printStackTrace();
                return false;
            }
            // Loading and launching run asynchronously; true only means the stored copy was handed
            // to launchApk.
            this.launchApk(filePathAlt);
            return true;
        }
        return false;
    }

    // 0 when host and APK agree on 64-bit support, otherwise 1 for a 64-bit host and 2 for a 32-bit host.
    private int compareAbi(final String apkPath) {
        final boolean host64Bit = AbiUtils.isHost64Bit();
        // Example: a 64-bit host with a 32-bit APK gives 1, a 32-bit host with a 64-bit APK gives
        // 2, and a match gives 0.
        return (host64Bit != AbiUtils.isApk64Bit(apkPath)) ? (host64Bit ? 1 : 2) : 0;
    }

    /**
     * Scans every installed package and keeps the label of the last match, loaded through the
     * AppContext package manager. A missing package or any exception gives an empty string.
     */
    public static String getAppLabel(final Context context, final String packageName) {
        String label = "";
        try {
            final List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); ++i) {
                final PackageInfo packageInfo = installedPackages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    label = packageInfo.applicationInfo.loadLabel(AppContext.getInstance().getPackageManager()).toString();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (label.isEmpty()) {
            return "";
        }
        return label;
    }

    /**
     * Posts a decision to the UI thread: normally the activity finishes once the target is
     * started, but on the two vendor devices checked by DeviceEnvUtils running SDK 23 it stays
     * open with only the close view visible.
     */
    private void finishOrRecheck() {
        new Thread(StorageUtils.decodeString((Object) "")) {
            @Override
            public void run() {
                try {
                    DoubleOpenActivity.this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Because && binds tighter than ||, this finishes unless the device is
                            // vendor A or B and the SDK is exactly 23. Vendor B on SDK 24, for
                            // example, still finishes.
                            if (!DeviceEnvUtils.isVendorDeviceB() && !DeviceEnvUtils.isVendorDeviceA() || Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                                DoubleOpenActivity.this.finish();
                                return;
                            }
                            DoubleOpenActivity.this.showCloseOnly();
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }.start();
    }

    /**
     * Applies the order's flags, looks up the views, then picks a path. No plugin info means a
     * first load. A host-package plugin with the wrong ABI, or one older than the installed app
     * while checkInstallState gives 0, is loaded again. Otherwise the target is started directly.
     */
    private void setupAndLaunch() {
        try {
            final OrderInfoResponse order = AppDataStore.getOrder(this);
            if (order != null) {
                final int armtype = order.getArmtype();
                // Only armtype 1 or 2 changes startMode; any other value keeps the current mode.
                // ishh 1 disables caching, and any nonzero skipoat enables skipping.
                if (armtype == 1 || armtype == 2) {
                    ApiConfig.startMode = order.getArmtype();
                }
                if (order.getIshh() == 1) {
                    ApiConfig.isCacheEnabled = false;
                } else {
                    ApiConfig.isCacheEnabled = true;
                }
                if (order.getSkipoat() == 0) {
                    ApiConfig.isSkipOatEnabled = false;
                } else {
                    ApiConfig.isSkipOatEnabled = true;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.statusMessage = (ApiConfig.isCacheEnabled ? "" : "");
        this.closeView = (TextView) this.findViewById(AppResources.Id.txtBiantai);
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DoubleOpenActivity.this.finish();
            }
        });
        this.serviceView = (TextView) this.findViewById(AppResources.Id.txtKefu);
        // The service activity is started from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
        this.serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent(DoubleOpenActivity.this, CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().getContext().startActivity(intent);
            }
        });
        this.statusView = (TextView) this.findViewById(AppResources.Id.txtMain);
        // Must run before checkInstallState below, which compares the order limits against this
        // value.
        this.targetVersionCode = this.getTargetVersionCode();
        final PluginInfo pluginInfo = PluginManagerClient.getInstance().getPluginInfo(this.targetPackageName);
        if (pluginInfo == null) {
            this.startLaunch(false);
            return;
        }
        // pluginInfo.name is used as the APK path of the loaded plugin, so any ABI mismatch
        // against the host forces a reload.
        if (this.targetPackageName.equals(this.hostPackageName) && this.compareAbi(pluginInfo.name) != 0) {
            this.startLaunch(true);
            return;
        }
        // pluginInfo.id is compared as a version code. Example: installed version 700 and plugin
        // id 650 trigger a reload, while id 0 or an installed version of 0 skips this check.
        if (this.targetPackageName.equals(this.hostPackageName) && this.targetVersionCode > 0 && pluginInfo.id > 0 && pluginInfo.id < this.targetVersionCode
                && this.checkInstallState(getApkPath(this, this.targetPackageName)) == 0) {
            this.startLaunch(true);
            return;
        }
        final Intent launchIntentForPackage = this.getPackageManager().getLaunchIntentForPackage(this.targetPackageName);
        if (launchIntentForPackage == null) {
            this.showStatusWithService(StorageUtils.decodeString((Object) ""));
            MobclickAgent.reportError(this, ResourceStrings.decrypt((Object) "") + this.targetPackageName + StorageUtils.decodeString((Object) "") + DeviceInfo.model + ResourceStrings.decrypt((Object) "") + DeviceInfo.deviceId + StorageUtils.decodeString((Object) "") + DeviceInfo.separator);
            return;
        }
        ActivityManagerClient.getInstance().startActivity(launchIntentForPackage, 0);
        // Finishing is decided in finishOrRecheck rather than here, so that the vendor and SDK
        // rule can keep the activity open.
        this.finishOrRecheck();
    }

    /**
     * Like showStatus, but also shows the service view so the user can reach support after a
     * failure.
     */
    private void showStatusWithService(final String text) {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                DoubleOpenActivity.this.closeView.setVisibility(View.GONE);
                DoubleOpenActivity.this.serviceView.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.statusView.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.statusView.setText(text);
            }
        });
    }

    // 0 when no separate build is needed; otherwise 1 for a 64-bit host and 2 for a 32-bit host.
    private int checkInstallState(final String apkPath) {
        final boolean host64Bit = AbiUtils.isHost64Bit();
        final boolean apk64Bit = AbiUtils.isApk64Bit(apkPath);
        boolean needsOtherBuild = false;
        final OrderInfoResponse order = AppDataStore.getOrder(this);
        if (order != null) {
            final int useser = order.getUseser();
            final int minver = order.getMinver();
            final int maxver = order.getMaxver();
            // useser 1, or an installed version outside the range from minver up to but excluding
            // maxver, makes the result nonzero even when the ABIs match. Example: 64-bit host and
            // APK, version 90, minver 100 gives 1.
            if (useser == 1) {
                needsOtherBuild = true;
            }
            if (minver > 0 && this.targetVersionCode < minver) {
                needsOtherBuild = true;
            }
            if (maxver > 0 && this.targetVersionCode >= maxver) {
                needsOtherBuild = true;
            }
        }
        if (host64Bit == apk64Bit && !needsOtherBuild) {
            return 0;
        }
        return host64Bit ? 1 : 2;
    }

    private void checkPopupDialog() {
        // Picks the target before any check, since setupAndLaunch and every launch step read
        // targetPackageName.
        this.targetPackageName = AppSelector.selectPackage(this);
        try {
            final OrderInfoResponse order = AppDataStore.getOrder(this);
            // The popup appears only when the order asks for it (ispop 1), PopupChecker allows it,
            // notifications are off and the user has not accepted it yet. Otherwise the flow
            // continues to setupAndLaunch.
            if (order != null && order.getIspop() == 1 && PopupChecker.isEnabled(this)) {
                final boolean enabled = NotificationSettings.isEnabled(this);
                if (!enabled && !this.popupAccepted) {
                    String appLabel = "";
                    if (DeviceEnvUtils.isVendorDeviceB()) {
                        appLabel = getAppLabel(this, this.targetPackageName);
                    }
                    final PopupDialog popupDialog = new PopupDialog(AppContext.getInstance().getContext(), this, appLabel);
                    popupDialog.setResultListener(new ResultListener() {
                        @Override
                        public void onResult(final int result) {
                            // Result 1 continues the launch. Result 2 opens notification settings,
                            // and onActivityResult resumes the launch when that screen returns.
                            if (result == 1) {
                                DoubleOpenActivity.this.popupAccepted = true;
                                DoubleOpenActivity.this.setupAndLaunch();
                            } else if (result == 2) {
                                NotificationSettings.openSettings(DoubleOpenActivity.this);
                            }
                        }
                    });
                    popupDialog.show(-13);
                    return;
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.setupAndLaunch();
    }

    private void checkPermissionDialog() {
        // Result 1 sets the flag and re-enters this method, which then moves on to the popup
        // check. Result 2 requests the permission, and onActivityResult re-runs this check when
        // the request returns.
        if (PermissionChecker.check() == PermissionChecker.Status.REQUIRED && !this.permissionAccepted) {
            final PermissionDialog permissionDialog = new PermissionDialog(AppContext.getInstance().getContext(), this);
            permissionDialog.setResultListener(new ResultListener() {
                @Override
                public void onResult(final int result) {
                    if (result == 1) {
                        DoubleOpenActivity.this.permissionAccepted = true;
                        DoubleOpenActivity.this.checkPermissionDialog();
                    } else if (result == 2) {
                        PermissionChecker.request(DoubleOpenActivity.this);
                    }
                }
            });
            permissionDialog.show(-13);
            return;
        }
        this.checkPopupDialog();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A returning permission request restarts the permission check. A return from notification
        // settings goes straight to setupAndLaunch, skipping the popup.
        if (requestCode == PermissionChecker.REQUEST_CODE) {
            this.checkPermissionDialog();
        } else if (requestCode == NotificationSettings.REQUEST_CODE) {
            this.setupAndLaunch();
        }
        // A resultCode of 1000 restarts the chain from the permission check whatever the request
        // code, in addition to any branch above.
        if (resultCode != 1000) {
            return;
        }
        this.checkPermissionDialog();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(AppResources.LayoutIds.activity_double_open);
        // Entry point of the chain: permission check, then popup check, then setupAndLaunch.
        this.checkPermissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the opener matching the current startMode is released: the ArmDownloadDialog is
        // dismissed, or the UpdateDialog download is cancelled.
        if (ApiConfig.startMode == 1) {
            if (this.secondaryOpener != null) {
                this.secondaryOpener.dismiss();
            }
        } else if (this.primaryOpener != null) {
            this.primaryOpener.cancelDownload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent session tracking needs paired pause and resume calls from each activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Returns 0 when the target is not installed. setupAndLaunch then skips its version
     * comparison, while checkInstallState treats 0 as below any positive minver.
     */
    public int getTargetVersionCode() {
        final List<PackageInfo> installedPackages = this.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); ++i) {
            final PackageInfo packageInfo = installedPackages.get(i);
            if (packageInfo.packageName.equals(this.targetPackageName)) {
                return packageInfo.versionCode;
            }
        }
        return 0;
    }

    /**
     * Leaves only the close view visible, so the user can dismiss the screen after the target has
     * started.
     */
    private void showCloseOnly() {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                DoubleOpenActivity.this.closeView.setVisibility(View.VISIBLE);
                DoubleOpenActivity.this.serviceView.setVisibility(View.GONE);
                DoubleOpenActivity.this.statusView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the given APK as a plugin on a worker thread and launches the target on the UI thread.
     * Unlike startLaunch, it makes no copy and aborts on any negative load result.
     */
    private void launchApk(final String apkPath) {
        new Thread(ResourceStrings.decrypt((Object) "")) {
            @Override
            public void run() {
                try {
                    DoubleOpenActivity.this.showStatus(DoubleOpenActivity.this.statusMessage);
                    // A negative load result shows the error with the service link and reports the
                    // target, device fields and the code.
                    final int loadPlugin = PluginManagerClient.getInstance().getService().loadPlugin(apkPath, 2);
                    if (loadPlugin < 0) {
                        DoubleOpenActivity.this.showStatusWithService(ColorResources.decodeName(""));
                        MobclickAgent.reportError(DoubleOpenActivity.this, StringUtils.decode("") + DoubleOpenActivity.this.targetPackageName + ColorResources.decodeName("") + DeviceInfo.model + StringUtils.decode("") + DeviceInfo.deviceId + ColorResources.decodeName("") + DeviceInfo.separator + StringUtils.decode("") + loadPlugin);
                        return;
                    }
                    DoubleOpenActivity.this.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final Intent launchIntentForPackage = DoubleOpenActivity.this.getPackageManager().getLaunchIntentForPackage(DoubleOpenActivity.this.targetPackageName);
                            if (launchIntentForPackage == null) {
                                DoubleOpenActivity.this.showStatusWithService(SaveExceptionRequest.decryptString(""));
                                MobclickAgent.reportError(DoubleOpenActivity.this, ClickUtils.decode("") + DoubleOpenActivity.this.targetPackageName + SaveExceptionRequest.decryptString("") + DeviceInfo.model + ClickUtils.decode("") + DeviceInfo.deviceId + SaveExceptionRequest.decryptString("") + DeviceInfo.separator);
                                return;
                            }
                            ActivityManagerClient.getInstance().startActivity(launchIntentForPackage, 0);
                            // Finishing right after the start hands control to the target; when
                            // there is no launch intent, the activity stays open to show the
                            // error.
                            DoubleOpenActivity.this.finish();
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    MobclickAgent.reportError(DoubleOpenActivity.this, ex);
                    DoubleOpenActivity.this.showStatusWithService(ColorResources.decodeName(""));
                }
            }
        }.start();
    }
}
