/*
 * Shows an update dialog for the package given to the constructor, and on a button tap fetches
 * file details with BeautyApi.getOtherFile on a background thread, then downloads, verifies and
 * installs an APK. The worker thread posts the response to handler, with what set to the response
 * state or -1. State 0 goes to handleResponse; any other state re-enables the button.
 * handleResponse installs a local file whose MD5 already matches, or starts a DownloadTask whose
 * listener writes progress to the button and installs after a second MD5 check. show must run
 * before any tap or response, because it creates downloadButton and dialogBuilder, which the later
 * steps use.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.lib.DigestUtils;
import com.welnovo.lib.DownloadTask;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.BeautyApi;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.RequestPayloadHelper;
import com.solrolor.lib.bean.GetOtherfileResponse;

import java.io.File;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppResources;
import unnamed.LookupKeyProvider;
import unnamed.MultiUserExtra;
import unnamed.PayResult;
import unnamed.StringDecoder;

public class UpdateDialog {
    private View dialogView;
    private TextView downloadButton;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private TextView serviceView;
    private LinearLayout layoutContainer;
    private AnimDialogBuilder dialogBuilder;
    private Context context;
    private Context appContext;
    private boolean transparent = false;
    private boolean showCloseButton = false;
    private View.OnClickListener clickListener = null;
    /**
     * Background colour handed to AnimDialogBuilder in show.
     */
    private int color = Color.parseColor(PayResult.decrypt(""));
    private double cornerRadius = DialogConstants.CORNER_RADIUS_DP;
    private double strokeWidth = DialogConstants.STROKE_WIDTH_DP;
    private boolean cancelable = true;
    /**
     * Padding on each side; it is doubled and converted to pixels when the layout height is
     * computed.
     */
    private int horizontalPadding = 44; // dp
    /**
     * Used as a divisor, so the layout ends up taller than the remaining screen width.
     */
    private float widthRatio = 0.85f;
    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Text that show puts on the button, restored after a matching or freshly verified file is
     * installed.
     */
    private String buttonText = "";
    /**
     * Passed to BeautyApi.getOtherFile; value 1 selects one text and file-name branch, anything
     * else the other.
     */
    private int updateType = 0;
    private String packageName;
    private String appName = "";
    /**
     * Stays null until handleResponse starts a download; cancelDownload checks for that.
     */
    DownloadTask downloader;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * dialog; the button updates inside need that to be the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what is the response state, or -1 when the response was null; only state 0 with a
            // response object moves on to handleResponse.
            if(msg.what==0){
                if ((msg.obj != null)) {
                    GetOtherfileResponse resp = (GetOtherfileResponse) msg.obj;
                    handleResponse(resp);
                }
            }else{
                // A non-zero state re-enables the button so the user can tap again.
                downloadButton.setText(LookupKeyProvider.getKey(""));
                downloadButton.setEnabled(true);
            }
        }
    };

    /**
     * context and appContext receive the same object.
     */
    public UpdateDialog(Context ctx, String pacName, int type) {
        this.context = ctx;
        this.appContext = ctx;
        this.packageName = pacName;
        this.updateType = type;
    }

    /**
     * 通过包名 获得应用名字
     *
     * @param context     上下文参数
     * @param packageName 包名
     * @return 应用名字，找不到时为空串
     */
    public static String getAppName(Context context, String packageName) {
        // Scans every installed package and keeps the label of the last match, loaded through
        // AppContext's PackageManager; no match or any exception leaves the empty string.
        String name = "";
        try {
            List<PackageInfo> listP = context.getPackageManager()
                    .getInstalledPackages(0);
            for (int i = 0; i < listP.size(); i++) {
                if (listP.get(i).packageName.equals(packageName)) {
                    name = listP
                            .get(i)
                            .applicationInfo
                            .loadLabel(
                                    AppContext.get().getPackageManager())
                            .toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name.isEmpty()) {
            return "";
        }
        return name;
    }

    private void handleResponse(GetOtherfileResponse resp){
        final String furl=resp.getFurl();
        // Without a download URL nothing is fetched; the button is re-enabled with a message.
        if(furl==null||furl.isEmpty()){
            downloadButton.setEnabled(true);
            downloadButton.setText(PayResult.decrypt(""));
            return;
        }
        // The folder sits under the external storage root and is named after this app's package;
        // mkdir creates only the last path segment.
        File downloadDir = new File( new StringBuilder().insert(0, Environment.getExternalStorageDirectory().getAbsolutePath()).append(StringDecoder.decrypt((Object) "")).append(context.getPackageName()).toString());
        if(!downloadDir.exists()){
            downloadDir.mkdir();
        }
        String fileName="";
        // Both branches join the folder, the target package name and a suffix; updateType only
        // chooses between them.
        if(updateType== 1){
            fileName=new StringBuilder().insert(0, downloadDir.getAbsolutePath()).append(PayResult.decrypt("")).append(packageName).append(StringDecoder.decrypt((Object) "")).toString();
        }else{
            fileName=new StringBuilder().insert(0, downloadDir.getAbsolutePath()).append(PayResult.decrypt("")).append(packageName).append(StringDecoder.decrypt((Object) "")).toString();
        }
        final String filePath=fileName;
        final String expectedMd5=resp.getMd5();
        File localFile=new File(fileName);
        // An existing file whose MD5 matches, ignoring case, is installed without downloading; a
        // mismatch or hashing error, including a null MD5 in the response, deletes it and
        // downloads again.
        if(localFile.exists()){
            try {
                String md5sum=DigestUtils.hashFile(localFile.getPath());
                if(md5sum.toLowerCase().equals(resp.getMd5().toLowerCase())){
                    downloadButton.setEnabled(true);
                    downloadButton.setText(buttonText);
                    openFile(fileName);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            localFile.delete();
        }
        downloader = new DownloadTask(0, furl, fileName, true);
        downloader.setListener(new DownloadTask.DownloadListener() {
            @Override
            public void onStart(int type, long length) {}
            @Override
            public void onPaused(int type) {}
            @Override
            public void onResumed(int type, long start) {}
            @Override
            public void onCancelled(int type) {}
            @Override
            public void onError(int type) {
                // A download error re-enables the button so the fetch can be retried.
                downloadButton.setEnabled(true);
                downloadButton.setText(RequestPayloadHelper.decode(""));
            }
            @Override
            public void onComplete(int type) {
                File downloadedFile=new File(filePath);
                // A file that fails verification is deleted, so the next tap downloads it again
                // instead of finding a bad local copy.
                if(!matchesMd5(downloadedFile, expectedMd5)){
                    downloadedFile.delete();
                    downloadButton.setEnabled(true);
                    downloadButton.setText(RequestPayloadHelper.decode(""));
                    return;
                }
                downloadButton.setEnabled(true);
                downloadButton.setText(buttonText);
                openFile(filePath);
            }
            @Override
            public void onProgress(int type, int percentage) {
                // Progress text is a prefix, the percentage and a suffix.
                downloadButton.setText(new StringBuilder().insert(0, RequestPayloadHelper.decode("")).append(percentage).append(MultiUserExtra.decode("")).toString());
            }
        });
        downloader.startDownload(false);
    }

    private void openFile(String filePath){
        FileUtils.installApk( context,filePath);
    }

    /**
     * False when the hash or the expected value is null or hashing throws; otherwise compares
     * case-insensitively.
     */
    private boolean matchesMd5(File file, String expected){
        try {
            String md5sum=DigestUtils.hashFile(file.getPath());
            return md5sum!=null && expected!=null && md5sum.toLowerCase().equals(expected.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * The network call runs off the calling thread and its result reaches the UI only through
     * handler.
     */
    private void fetchUpdateInfo() {
        Thread t=new Thread(){
            @Override
            public void run() {
                GetOtherfileResponse resp = BeautyApi.getOtherFile(updateType);
                Message msg=new Message();
                // -1 marks a null response so handler takes its failure branch.
                msg.what=(resp!=null)?resp.getState():-1;
                msg.obj=resp;
                handler.sendMessage(msg);
            }
        };
        t.start();
    }
    private void adjustLayoutHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decrypt((Object) ""));
        wm.getDefaultDisplay().getMetrics(metrics);
        // Height comes from screen width: if dpToPx turns 88 dp into 264 px on a 1080 px screen,
        // (1080 − 264) / 0.85 = 960 px, truncated by the cast.
        int height = (int) ((metrics.widthPixels - DensityUtils.dpToPx(context, 2 * this.horizontalPadding)) / widthRatio);
        ViewGroup.LayoutParams lp = layoutContainer.getLayoutParams();
        // Changes the existing LayoutParams in place; this happens before dialogBuilder.show.
        lp.height = height;
    }

    private void setButtonBackground() {
        downloadButton.setBackground(DrawableFactory.buildCornerFilledDrawable());
    }

    /**
     * Needs show to have run first, otherwise dialogBuilder is null.
     */
    public void dismiss() {
        dialogBuilder.dismiss(1);
    }

    /**
     * Inflates the layout, builds and sizes the dialog, shows it, then fills the texts and sets
     * the click listeners.
     */
    public void show(int closeType) {
        appName = getAppName(context, packageName);
        dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.updatearm64_diaglog_layout, null);
        layoutContainer=(LinearLayout)dialogView.findViewById(AppResources.Id.updatearm_layout);
        downloadButton=(TextView)dialogView.findViewById(AppResources.Id.btnDownloadArm);
        setButtonBackground();
        dialogBuilder = AnimDialogBuilder.create(appContext)
                .setTransparent(transparent).setShowCloseButton(showCloseButton)
                .setBackgroundColor(color).setCloseListener(clickListener)
                .setCancelable(cancelable).setContentView(dialogView);
        adjustLayoutHeight();
        dialogBuilder.show(closeType, cornerRadius, strokeWidth);
        text1View=(TextView) dialogView.findViewById(AppResources.Id.tvUpdateArmText1);
        text2View=(TextView) dialogView.findViewById(AppResources.Id.tvUpdateArmText2);
        text3View=(TextView) dialogView.findViewById(AppResources.Id.tvUpdateArmText3);
        // The type picks the text branch; the buttonText set here is what the button shows now and
        // again after a finished install.
        if(updateType == 1){
            buttonText="";
            text1View.setText(new StringBuilder().insert(0,StringDecoder.decrypt((Object) "")).append(appName).append(PayResult.decrypt("")).append(appName).append(StringDecoder.decrypt((Object) "")).toString());
            text2View.setText(Html.fromHtml(new StringBuilder().insert(0,PayResult.decrypt("")).append(appName).append(StringDecoder.decrypt((Object) "")).toString()));
            text3View.setText(Html.fromHtml(PayResult.decrypt("")));
        }
        else{
            buttonText="";
            text1View.setText(new StringBuilder().insert(0,StringDecoder.decrypt((Object) "")).append(appName).append(PayResult.decrypt("")).append(appName).append(StringDecoder.decrypt((Object) "")).toString());
            text2View.setText(Html.fromHtml(new StringBuilder().insert(0,PayResult.decrypt("")).append(appName).append(StringDecoder.decrypt((Object) "")).toString()));
            text3View.setText(Html.fromHtml(PayResult.decrypt("")));
        }
        downloadButton.setText(buttonText);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 开始下载文件
                downloadButton.setEnabled(false);
                // The button was just disabled so repeated taps cannot start overlapping fetches;
                // the failure and completion paths re-enable it.
                downloadButton.setText(AnimDialogBuilder.decode((Object) ""));
                fetchUpdateInfo();
            }
        });
        serviceView=(TextView)dialogView.findViewById(AppResources.Id.updatearm64_kefu);
        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
                // it is not an activity.
                Intent intent = new Intent(AppContext.get().getContext(), CustomerServiceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().getContext().startActivity(intent);
            }
        });
    }

    /**
     * Does nothing when no download has been started; exceptions from cancel are caught and
     * printed.
     */
    public void cancelDownload(){
        try {
            if(downloader!=null){
                downloader.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
