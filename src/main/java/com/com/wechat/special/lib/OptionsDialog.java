/*
 * Shows an options panel inside an AnimDialogBuilder dialog, with three image buttons (crash
 * details, stop frame, switch app) whose icons are loaded from assets, and routes their taps to
 * activities. show inflates a fresh layout on each call, binds views and listeners, builds the
 * dialog from fields set in the constructor, sizes the panel with adjustHeight and then displays
 * it. context serves inflation, system services and activity launches, while dialogContext hosts
 * the dialog.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.OrderQueryThread;
import com.solrolor.lib.selectapp.SelectAppActivity;

import unnamed.AppResources;
import unnamed.StringDecoder;

public class OptionsDialog implements View.OnClickListener {
    private Context context;
    private Context dialogContext;
    private boolean visible;
    private LinearLayout optionsView;
    private LinearLayout optionsLayout;
    private ImageView crashButton;
    private ImageView backButton;
    private ImageView stopFrameButton;
    private ImageView switchAppButton;
    private DisplayMetrics metrics;
    private AnimDialogBuilder dialog;
    private int backgroundColor;
    private double cornerRadius;
    private double strokeWidth;

    private boolean showCloseButton = true;
    private boolean dismissOnTouchFlag;
    private boolean transparent = false;
    private boolean cancelable;
    private int marginDp;
    private float widthRatio;
    private View.OnClickListener dismissListener = null;
    private View contentView;

    /**
     * SettingsDialog uses this two-context form to pass on its own pair. Defaults are cancelable,
     * close button shown, a 44 dp side margin, and a 0.75 width-to-height ratio that adjustHeight
     * uses.
     */
    public OptionsDialog(Context context, Context dialogContext) {
        this.backgroundColor = Color.parseColor(StringDecoder.decryptString(""));
        this.cornerRadius = DialogConstants.CORNER_RADIUS_DP;
        this.strokeWidth = DialogConstants.STROKE_WIDTH_DP;
        this.cancelable = true;
        this.marginDp = 44;
        this.widthRatio = 0.75f;
        this.metrics = new DisplayMetrics();

        this.context = context;
        this.dialogContext = dialogContext;
    }

    /**
     * Uses the same context for hosting the dialog and for launching activities.
     */
    public OptionsDialog(Context context) {
        this.backgroundColor = Color.parseColor(OrderQueryThread.decryptString(""));
        this.cornerRadius = DialogConstants.CORNER_RADIUS_DP;
        this.strokeWidth = DialogConstants.STROKE_WIDTH_DP;
        this.cancelable = true;
        this.marginDp = 44;
        this.widthRatio = 0.75f;
        this.metrics = new DisplayMetrics();

        this.context = context;
        this.dialogContext = context;
    }

    /**
     * Sets the panel height from the screen width: width minus twice marginDp (converted to px),
     * divided by widthRatio. For example, a 1080 px screen where 88 dp converts to 264 px leaves
     * 816, and 816 / 0.75 = 1088 px. It needs optionsLayout from show, and it edits the params
     * object in place before dialog.show lays it out.
     */
    private void adjustHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(OrderQueryThread.decryptString(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        int realWidth = metrics.widthPixels - DensityUtils.dp2px(context, (float) (marginDp * 2));
        int realHeight = (int) (realWidth / widthRatio);
        ViewGroup.LayoutParams params = optionsLayout.getLayoutParams();
        params.height = realHeight;
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils.isFastClick flags, before any id is matched.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == AppResources.Id.back) {
        } else if (v.getId() == AppResources.Id.crash) {
            Intent in = new Intent(context, SetCrashDetailActivity.class);
            // NEW_TASK is needed because context need not be an Activity, and Android rejects
            // starting an activity from a non-Activity context without it.
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if (v.getId() == AppResources.Id.stop_frame) {
            openFixActivity();
        } else if (v.getId() == AppResources.Id.switchapp) {
            Intent in = new Intent(context, SelectAppActivity.class);
            // The switch-app screen opens with a boolean extra set to true.
            in.putExtra(StringDecoder.decryptString(""), true);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        }
    }

    public void openFixActivity() {
        Intent intent = new Intent(context, FixAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void show(int closeType) {
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.options_dialog_layout, null);
        optionsLayout = contentView.findViewById(AppResources.Id.options_layout);
        optionsView = contentView.findViewById(AppResources.Id.options_view);
        optionsView.setBackground(DrawableFactory.buildSmallFilledDrawable(context));

        crashButton = contentView.findViewById(AppResources.Id.crash);
        crashButton.setImageDrawable(FileUtils.loadAssetDrawable(context,
                StringDecoder.decryptString("")));
        crashButton.setOnClickListener(this);

        switchAppButton = contentView.findViewById(AppResources.Id.switchapp);
        switchAppButton.setImageDrawable(FileUtils.loadAssetDrawable(context,
                OrderQueryThread.decryptString("")));
        switchAppButton.setOnClickListener(this);

        stopFrameButton = contentView.findViewById(AppResources.Id.stop_frame);
        stopFrameButton.setOnClickListener(this);
        stopFrameButton.setImageDrawable(FileUtils.loadAssetDrawable(context,
                StringDecoder.decryptString("")));

        // dismissListener is never assigned in this class, so null is passed as the close
        // listener.
        dialog = AnimDialogBuilder.create(dialogContext, AppResources.Drawables.b_close)
                .setTransparent(transparent)
                .setShowCloseButton(showCloseButton)
                .setBackgroundColor(backgroundColor)
                .setCloseListener(dismissListener)
                .setCancelable(cancelable)
                .setContentView(contentView);
        // Must come after the findViewById calls above, because it reads optionsLayout's layout
        // params.
        adjustHeight();
        dialog.show(closeType, cornerRadius, strokeWidth);

    }
}
