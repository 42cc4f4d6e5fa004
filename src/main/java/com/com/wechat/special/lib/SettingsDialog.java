/*
 * Shows a settings menu in an AnimDialogBuilder dialog with four text entries, each of which opens
 * another dialog using the same context pair. show inflates the layout and binds the entries.
 * bindItems then styles them and hides some based on order state, and show builds, sizes and
 * displays the dialog. Unlike OptionsDialog, this dialog is not cancelable. dismiss needs a prior
 * show, because the dialog field is set only there.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.ApiConfig;
import unnamed.AppResources;
import unnamed.IntentWrapper;

public class SettingsDialog implements View.OnClickListener {
    private Context context;
    private Context dialogContext;
    private LinearLayout settingLayout;
    private LinearLayout subSettingLayout;
    private TextView helpItem;
    private TextView vipItem;
    private TextView contactItem;
    private TextView shareItem;
    private View dialogView;

    private DisplayMetrics metrics;
    private AnimDialogBuilder dialog;

    private int backgroundColor;
    private double cornerRadius;
    private double strokeWidth;

    private boolean transparent = false;
    private boolean cancelable = false;
    private boolean showCloseButton = true;
    private int marginDp;
    private float widthRatio;
    private View.OnClickListener dismissListener = null;


    /**
     * context drives inflation, the order lookup and the child dialogs. dialogContext hosts this
     * dialog and is passed on to every child.
     */
    public SettingsDialog(Context context, Context dialogContext) {
        this.backgroundColor = Color.parseColor(AnimDialogBuilder.decode(""));
        this.cornerRadius = DialogConstants.CORNER_RADIUS_DP;
        this.strokeWidth = DialogConstants.STROKE_WIDTH_DP;
        this.cancelable = false;
        this.marginDp = 44;
        this.widthRatio = 0.75f;
        this.metrics = new DisplayMetrics();

        this.context = context;
        this.dialogContext = dialogContext;
    }

    public SettingsDialog(Context context) {
        this.backgroundColor = Color.parseColor(IntentWrapper.decode(""));
        this.cornerRadius = DialogConstants.CORNER_RADIUS_DP;
        this.strokeWidth = DialogConstants.STROKE_WIDTH_DP;
        this.cancelable = false;
        this.marginDp = 44;
        this.widthRatio = 0.75f;
        this.metrics = new DisplayMetrics();

        this.context = context;
        this.dialogContext = context;
    }

    @SuppressLint("NewApi")
    private void bindItems() {
        vipItem.setBackground(DrawableFactory.buildBorderedDrawable());
        helpItem.setBackground(DrawableFactory.buildBorderedDrawable());
        contactItem.setBackground(DrawableFactory.buildBorderedDrawable());
        shareItem.setBackground(DrawableFactory.buildBorderedDrawable());
        subSettingLayout.setBackground(DrawableFactory.buildPlainSmallDrawable());

        OrderInfoResponse user = AppDataStore.getOrder(context);
        // Vip, help and share are hidden only when an order exists, its getIsFree() is 0 and
        // ApiConfig.isAuthorized is set. A null order keeps all four entries visible.
        if (user != null && user.getIsFree() == 0 && ApiConfig.isAuthorized) {
            vipItem.setVisibility(View.GONE);
            helpItem.setVisibility(View.GONE);
            shareItem.setVisibility(View.GONE);
        }
        // The contact label follows ApiConfig.isLogEnabled, the same flag onClick uses to pick
        // which dialog this entry opens.
        contactItem.setText(ApiConfig.isLogEnabled ? AnimDialogBuilder.decode("") : IntentWrapper.decode(""));
    }

    /**
     * Uses the same sizing as OptionsDialog, applied to settingLayout: screen width minus 2 × 44
     * dp in px, divided by 0.75. With 816 px left over, the height is 1088 px.
     */
    private void adjustHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(AnimDialogBuilder.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        int realWidth = metrics.widthPixels - DensityUtils.dp2px(context, (float) (marginDp * 2));
        int realHeight = (int) (realWidth / widthRatio);
        ViewGroup.LayoutParams params = settingLayout.getLayoutParams();
        params.height = realHeight;
    }

    @Override
    public void onClick(View v) {
        // Drops fast repeat taps before any child dialog is built.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == AppResources.Id.vip) {
            // Each tap builds a new child dialog; nothing here keeps or closes earlier ones.
            RewardDialog dialog = new RewardDialog(context, dialogContext);
            dialog.show(-13);
        } else if (v.getId() == AppResources.Id.help) {
            MemberDialog dialog = new MemberDialog(context, dialogContext);
            dialog.show(-13);
        } else if (v.getId() == AppResources.Id.contact) {
            // AboutDialog opens when logging is disabled, AccountDialog when it is enabled.
            if (!ApiConfig.isLogEnabled) {
                AboutDialog dialog = new AboutDialog(context, dialogContext);
                dialog.show(-13);
            } else {
                AccountDialog dialog = new AccountDialog(context, dialogContext);
                dialog.show(-13);
            }
        } else if (v.getId() == AppResources.Id.setshare) {
            OptionsDialog dialog = new OptionsDialog(context, dialogContext);
            dialog.show(-13);
        }
    }


    public void dismiss() {
        // Throws NullPointerException if show has not run, since dialog is assigned only there.
        dialog.dismiss(1);
    }

    public void show(int closeType) {

        dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.setting_dialog_layout, null);
        settingLayout = dialogView.findViewById(AppResources.Id.setting_layout);
        subSettingLayout = dialogView.findViewById(AppResources.Id.sub_setting_layout);

        vipItem = dialogView.findViewById(AppResources.Id.vip);
        vipItem.setOnClickListener(this);

        helpItem = dialogView.findViewById(AppResources.Id.help);
        helpItem.setOnClickListener(this);

        contactItem = dialogView.findViewById(AppResources.Id.contact);
        contactItem.setOnClickListener(this);

        shareItem = dialogView.findViewById(AppResources.Id.setshare);
        shareItem.setOnClickListener(this);

        // Must run after all four entries and subSettingLayout are found, since it styles and may
        // hide them.
        bindItems();
        dialog = AnimDialogBuilder.create(dialogContext, AppResources.Drawables.b_close)
                .setTransparent(transparent)
                .setShowCloseButton(showCloseButton)
                .setBackgroundColor(backgroundColor)
                .setCloseListener(dismissListener)
                .setCancelable(cancelable)
                .setContentView(dialogView);
        // Reads settingLayout, so it follows the lookups above and adjusts the params before show
        // lays out the dialog.
        adjustHeight();
        dialog.show(closeType, cornerRadius, strokeWidth);
    }
}
