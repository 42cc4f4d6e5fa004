/*
 * Builds and shows a membership prompt inside an AnimDialogBuilder. show inflates the layout,
 * fills the logo and button images from assets, configures the builder, sizes the content height
 * from the screen width, then shows it. Tapping the enter button dismisses this dialog and opens a
 * RewardDialog. context serves inflation, assets and display metrics, while dialogContext hosts
 * the builder and the follow-up dialog.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnovo.lib.FileUtils;
import com.welnovo.lib.PermissionHelper;

import unnamed.AppResources;

public class MemberDialog {
    private Context context;
    private Context dialogContext;
    private View rootView;
    private AnimDialogBuilder builder;
    private boolean transparent = false;
    private boolean showCloseButton = true;
    private View.OnClickListener clickListener = null;
    private int backgroundColor;
    private LinearLayout memberLayout;
    private ImageView logoView;
    private ImageView enterVipButton;
    private double cornerRadius = DialogConstants.CORNER_RADIUS_DP;
    private double strokeWidth = DialogConstants.STROKE_WIDTH_DP;
    private boolean cancelable = true;
    private int marginDp = 44;
    private float widthRatio = 0.75f;
    private DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Both contexts are the same here. The two-argument form lets the dialog be hosted in a
     * different context from the one used for inflation and resources.
     */
    public MemberDialog(Context context) {
        this.backgroundColor = Color.parseColor(AnimDialogBuilder.decode(""));
        this.context =  context;
        this.dialogContext = context;
    }

    public MemberDialog(Context context, Context dialogContext) {
        this.backgroundColor = Color.parseColor(PermissionHelper.decodeText(""));
        this.context =  context;
        this.dialogContext = dialogContext;
    }
    /**
     * Needs memberLayout, which show assigns. If the 88 dp total margin converts to 264 px on a
     * 1080 px screen, the height is (1080 - 264) / 0.75 = 1088 px, taller than the layout is wide.
     */
    private void adjustLayoutHeight() {
        // 获取屏幕宽度和密度
        WindowManager wm = (WindowManager) context.getSystemService(PermissionHelper.decodeText(""));
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // 计算目标高度：屏幕宽度减去两侧边距
        int screenWidthPx = metrics.widthPixels;
        float marginPx = DensityUtils.dpToPx(this.context, marginDp * 2);
        float layoutWidthPx = screenWidthPx - marginPx;

        // 公式：目标高度 = 宽度 / widthRatio
        int targetHeightPx = (int) (layoutWidthPx / widthRatio);

        // 设置 layout 的高度
        memberLayout.getLayoutParams().height = targetHeightPx;
    }
    private void loadImages () {
        logoView.setImageDrawable(FileUtils.loadAssetDrawable(this.context, PermissionHelper.decodeText("")));
        enterVipButton.setImageDrawable(FileUtils.loadAssetDrawable(this.context, AnimDialogBuilder.decode("")));
    }
    /**
     * Only valid after show, which creates the builder; before that, builder is null and this
     * throws NullPointerException.
     */
    public void dismiss() {
        builder.dismiss(1);
    }
    public void show(int closeType) {
        rootView = LayoutInflater.from(this.context).inflate(AppResources.LayoutIds.member_dialog_layout, null);
        memberLayout = rootView.findViewById(AppResources.Id.member_layout);
        logoView = rootView.findViewById(AppResources.Id.memberLogo);
        enterVipButton = rootView.findViewById(AppResources.Id.btnEnterVip);
        loadImages();
        builder = AnimDialogBuilder
                .create(this.dialogContext)
                .setTransparent(transparent)
                .setShowCloseButton(showCloseButton)
                .setBackgroundColor(backgroundColor)
                .setCloseListener(clickListener)
                .setCancelable(cancelable)
                .setContentView(rootView);
        // 调整高度
        adjustLayoutHeight();
        // The height is set on the layout params before show, so the dialog's first layout already
        // uses it.
        builder.show(closeType, cornerRadius, strokeWidth);
        // The listener is attached after show. A tap closes this dialog first, then opens the
        // reward dialog in dialogContext with close type -13.
        enterVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss(1);
                new RewardDialog(dialogContext).show(-13);
            }
        });
    }
}
