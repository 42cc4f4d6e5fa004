/*
 * Builds and shows a dialog naming the package's app, with a download button and a
 * customer-service button. A tap on download disables the button and starts an OtherFileDownloader
 * that reports to resultHandler. Each result closes the dialog, which also cancels the downloader,
 * and is then copied on to the caller's handler. dismiss may also be called directly and copes
 * with a dialog that was never shown.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrolor.lib.CustomerServiceActivity;

import unnamed.AppResources;

/**
 * The other-ABI build dialog of start mode 1: its button fetches the build into the container
 * with {@link OtherFileDownloader}, and the result goes on to the caller's handler (what 1 with the
 * APK's path, what 2 on failure) once the dialog has closed.
 */
public class ArmDownloadDialog {
    private final Context context;
    private final Handler callbackHandler;
    private final String packageName;
    private final int type;
    private AnimDialogBuilder dialogBuilder;
    private OtherFileDownloader downloader;

    /**
     * Bound to the main looper, so dismiss touches the dialog on the UI thread whatever thread the
     * downloader posts from.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            dismiss();
            // A copy is sent because the incoming Message is recycled once handleMessage returns;
            // the copy keeps what, the args and obj.
            callbackHandler.sendMessage(Message.obtain(message));
        }
    };

    public ArmDownloadDialog(Context context, Handler handler, String packageName, int type) {
        this.context = context;
        this.callbackHandler = handler;
        this.packageName = packageName;
        this.type = type;
    }

    /**
     * decode and decrypt both return their argument unchanged, null included.
     */
    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }

    public void show(int closeType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.updatearm64_diaglog_layout, null);
        ((TextView) view.findViewById(AppResources.Id.tvUpdateArmText1)).setText(UpdateDialog.getAppName(context, packageName));
        final TextView downloadButton = (TextView) view.findViewById(AppResources.Id.btnDownloadArm);
        downloadButton.setText(AppResources.Strings.arm_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second download while one runs.
                downloadButton.setEnabled(false);
                downloader = new OtherFileDownloader(context, resultHandler, packageName, type);
                downloader.startFetch();
            }
        });
        view.findViewById(AppResources.Id.updatearm64_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomerServiceActivity.class);
                // NEW_TASK is required when context is not an Activity, such as the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        dialogBuilder = AnimDialogBuilder.create(context).setBackgroundColor(Color.WHITE).setContentView(view);
        dialogBuilder.show(closeType, DialogConstants.CORNER_RADIUS_DP, DialogConstants.STROKE_WIDTH_DP);
    }

    /** Closes the dialog and stops a download under way. */
    public void dismiss() {
        // Null until the download button has been tapped.
        if (downloader != null) {
            downloader.cancel();
        }
        // Also null before show, and skipped once closed, so a second dismiss only repeats the
        // cancel.
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss(DialogConstants.DISMISS_BY_CALLER);
        }
    }
}
