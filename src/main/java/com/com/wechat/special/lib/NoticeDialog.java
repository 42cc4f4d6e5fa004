/*
 * Shows a notice message in an AnimDialogBuilder dialog laid out like the member prompt. show
 * inflates the layout, builds the dialog with a close listener, sizes the notice area from the
 * screen width, shows it, and then fills in the text as HTML. The close listener stores noticeId
 * through AppDataStore.setLastNoticeId.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.lib.StringDecoder;
import com.solrolor.lib.AppDataStore;

import unnamed.AppContext;
import unnamed.MultiUserExtra;
import unnamed.AppResources;

public class NoticeDialog {
    private Context context;
    private Context dialogContext;
    private View rootView;
    private AnimDialogBuilder builder;
    private boolean transparent = false;
    private boolean showCloseButton = true;
    private View.OnClickListener clickListener = null;
    private int backgroundColor;
    private LinearLayout noticeLayout;
    private double cornerRadius = DialogConstants.CORNER_RADIUS_DP;
    private double strokeWidth = DialogConstants.STROKE_WIDTH_DP;
    private boolean cancelable = true;
    private int marginDp = 44;
    private float widthRatio = 0.75f;
    private DisplayMetrics metrics = new DisplayMetrics();
    private String message = "";
    private int noticeId;

    /**
     * This form leaves message empty and noticeId 0, so the dialog shows no text and closing
     * stores 0.
     */
    public NoticeDialog(Context context) {
        this.backgroundColor = Color.parseColor(StringDecoder.decode(""));
        this.context =  context;
        this.dialogContext = context;
    }

    public NoticeDialog(Context context, Context dialogContext, String message, int noticeId) {
        this.backgroundColor = Color.parseColor(MultiUserExtra.decode(""));
        this.context =  context;
        this.dialogContext = dialogContext;
        this.message = message;
        this.noticeId = noticeId;
    }
    /**
     * Runs after show has found noticeLayout. The height is the screen width minus twice marginDp
     * in pixels, divided by 0.75; for example, 816 px of remaining width gives 1088 px.
     */
    private void adjustLayoutHeight() {
        // 获取屏幕宽度和密度
        WindowManager wm = (WindowManager) context.getSystemService(MultiUserExtra.decode(""));
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // 计算目标高度：屏幕宽度减去两侧边距
        int screenWidthPx = metrics.widthPixels;
        float marginPx = DensityUtils.dpToPx(this.context, marginDp * 2);
        float layoutWidthPx = screenWidthPx - marginPx;

        // 公式：目标高度 = 宽度 / widthRatio
        int targetHeightPx = (int) (layoutWidthPx / widthRatio);

        // 设置 layout 的高度
        noticeLayout.getLayoutParams().height = targetHeightPx;
    }
    /**
     * Requires a prior show, since that is where builder is created.
     */
    public void dismiss() {
        builder.dismiss(1);
    }
    public void show(int closeType) {
        rootView = LayoutInflater.from(this.context).inflate(AppResources.LayoutIds.notice_dialog_layout, null);
        noticeLayout = rootView.findViewById(AppResources.Id.notice_layout);
        // The id is written through the close listener passed to the builder, using the
        // application context from AppContext rather than either dialog context.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDataStore.setLastNoticeId(AppContext.getInstance().getContext(), noticeId);
            }
        };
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
        builder.show(closeType, cornerRadius, strokeWidth);

        // The text is filled in after builder.show. Html.fromHtml reads the message as HTML, so
        // tags render and reserved characters such as < must already be escaped by the caller.
        TextView noticeContent = rootView.findViewById(AppResources.Id.tvNoticeText);
        noticeContent.setText(Html.fromHtml(message));
    }
}
