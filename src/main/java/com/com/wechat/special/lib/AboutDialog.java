/*
 * Builds and shows an about screen. show inflates the about layout, loads the logo asset, wraps
 * the layout in an AnimDialogBuilder, sets the panel height from the screen width, attaches the
 * dialog, and then fills in the version, app name, customer service, refund and agreement entries.
 * The fields hold the dialog defaults that show forwards to the builder. dialog, view, logoView
 * and aboutLayout are assigned only inside show, so dismiss and the private helpers depend on show
 * having run first. Each image button opens its own activity through the AppContext context.
 */
package com.com.wechat.special.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.DeviceInfo;
import com.solrolor.lib.RefundActivity;
import com.solrolor.lib.ad.csj.StringCodec;

import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.AppResources;

public class AboutDialog {
    /**
     * Assigned in show, so calling dismiss before show fails on the null reference.
     */
    private AnimDialogBuilder dialog;
    private Context context;
    /**
     * Context handed to AnimDialogBuilder.create: an Activity puts the dialog into that Activity's
     * decor view, and any other context makes the builder add it through WindowManager.
     */
    private Context dialogContext;
    private boolean transparent = false;
    private boolean showCloseButton = true;
    private View.OnClickListener closeListener = null;
    private int backgroundColor;
    /**
     * Default corner radius and stroke width in dp, passed to the builder's show together with the
     * close type.
     */
    private double cornerRadius = DialogConstants.CORNER_RADIUS_DP;
    private double strokeWidth = DialogConstants.STROKE_WIDTH_DP;
    private boolean cancelable = true;
    /**
     * Horizontal margin in dp on each side; adjustHeight subtracts it twice from the screen width.
     */
    private int paddingDp = 44;
    /**
     * Width-to-height ratio of the panel: the height is the available width divided by 0.75, which
     * is four thirds of that width.
     */
    private float widthRatio = 0.75F;
    private ImageView logoView;
    private LinearLayout aboutLayout;
    /**
     * Reused buffer that adjustHeight fills with the default display's metrics.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    private View view;
    /**
     * ctx is used to inflate the layout and load assets, and dialogCtx only decides where the
     * dialog is attached.
     */
    public AboutDialog(Context ctx, Context dialogCtx) {
        this.backgroundColor = Color.parseColor(TextDecoder.decode(""));
        this.context = ctx;
        this.dialogContext = dialogCtx;
    }

    /**
     * Single-context form: the same context inflates the layout and hosts the dialog.
     */
    public AboutDialog(Context ctx) {
        this.backgroundColor = Color.parseColor(StringCodec.decode(""));
        this.context = ctx;
        this.dialogContext = ctx;
    }

    /**
     * For a three-character input, the characters at indexes 2 and 0 are XOR-ed with 0x2e and
     * index 1 with 0x32, so the key is fixed by distance from the end rather than from the start.
     * A null argument throws on length, and a non-String argument throws ClassCastException.
     */
    public static String decode(Object encoded) {
        String source = (String) encoded;
        int length = source.length();
        char[] chars = new char[length];
        int i = length - 1;
        // characters are XOR-ed with two alternating keys, starting from the end
        while (i >= 0) {
            char current = source.charAt(i);
            int next = i - 1;
            chars[i] = (char) (current ^ 0x2e);
            if (next < 0) {
                break;
            }
            i = next - 1;
            chars[next] = (char) (source.charAt(next) ^ 0x32);
        }
        return new String(chars);
    }

    /**
     * Needs aboutLayout, which show assigns. Example: if the screen is 1080 px wide and dpToPx
     * turns 88 dp into 264 px, the width left is 816 px and the height set is 816 / 0.75 = 1088
     * px.
     */
    private void adjustHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(StringCodec.decode(""));
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int adjustWidth = width - DensityUtils.dpToPx(context, paddingDp * 2);
        int adjustHeight = (int)(adjustWidth / widthRatio);
        // The layout params are changed without requestLayout, and this takes effect because show
        // calls the method before the dialog attaches the view, so the first layout pass uses the
        // new height.
        aboutLayout.getLayoutParams().height = adjustHeight;
    }

    private void loadLogo() {
        Drawable d = FileUtils.loadAssetDrawable(context, TextDecoder.decode(""));
        logoView.setImageDrawable(d);
    }

    public void dismiss() {
        dialog.dismiss(DialogConstants.DISMISS_BY_CALLER);
    }

    /**
     * Views are looked up before loadLogo and adjustHeight use them. setContentView must run
     * before the builder's show, because show relies on the back view and close button created
     * there.
     */
    public void show(int closeType) {
        this.view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.about_dialog_layout, null);
        aboutLayout = (LinearLayout) view.findViewById(AppResources.Id.about_layout);
        logoView = (ImageView) view.findViewById(AppResources.Id.aboutLogo);
        /* 加载logo */
        loadLogo();
        dialog = AnimDialogBuilder.create(dialogContext).setTransparent(transparent).setShowCloseButton(showCloseButton)
                .setBackgroundColor(backgroundColor).setCloseListener(closeListener)
                .setCancelable(cancelable).setContentView(view);
        adjustHeight();
        dialog.show(closeType, cornerRadius, strokeWidth);

        // These views are filled after the dialog is on screen. They belong to the view that is
        // already attached, so the text and visibility changes appear on the next draw.
        TextView currentVersion = (TextView) view.findViewById(AppResources.Id.tvCurrentVersion);
        currentVersion.setText(StringCodec.decode("") + DeviceInfo.versionName);
        TextView appName = (TextView) view.findViewById(AppResources.Id.tvAppName);
        appName.setText(context.getString(AppResources.Strings.real_name));
        TextView kfInfo = (TextView) view.findViewById(AppResources.Id.tvKfInfo);
        ImageView btnKefu = (ImageView) view.findViewById(AppResources.Id.btnEnterKefu);
        String fireKfEntry = AppDataStore.getKefuInfo(context);
        // If customer service text is stored, it is shown after one substitution and the image
        // button is hidden. If the stored string is empty, the button is shown instead and opens
        // CustomerServiceActivity.
        if(!fireKfEntry.isEmpty()) {
            String str = fireKfEntry.replace(TextDecoder.decode(""), StringCodec.decode(""));
            kfInfo.setText(str);
            kfInfo.setVisibility(View.VISIBLE);
            btnKefu.setVisibility(View.GONE);
        }else {
            kfInfo.setVisibility(View.GONE);
            btnKefu.setVisibility(View.VISIBLE);
            Drawable kfImage = FileUtils.loadAssetDrawable(context, TextDecoder.decode(""));
            btnKefu.setImageDrawable(kfImage);
            btnKefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AppContext.get().getContext(), CustomerServiceActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the context from
                    // AppContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContext.get().getContext().startActivity(intent);
                }
            });
        }
        ImageView imgRefund = (ImageView) view.findViewById(AppResources.Id.btnEnterRefund);
        Drawable refundImage = FileUtils.loadAssetDrawable(context, StringCodec.decode(""));
        imgRefund.setImageDrawable(refundImage);
        imgRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppContext.get().getContext(), RefundActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().getContext().startActivity(intent);
            }
        });

        // The refund button stays visible only while ApiConfig.isUpdateRequired is true.
        if (!ApiConfig.isUpdateRequired){
            imgRefund.setVisibility(View.GONE);
        }

        ImageView imgYinsi = (ImageView) view.findViewById(AppResources.Id.btnYinsi);
        Drawable yinsiImage = FileUtils.loadAssetDrawable(context, TextDecoder.decode(""));
        imgYinsi.setImageDrawable(yinsiImage);
        imgYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppContext.get().getContext(), AgreementActivity.class);

                // Passes a boolean extra set to false, under a decoded key, for AgreementActivity
                // to read.
                intent.putExtra(ClickUtils.decode("" ), false);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.get().getContext().startActivity(intent);
            }
        });

    }


}
