/*
 * Shows a modal purchase dialog that lists up to three pay options read from an OrderStatus and
 * opens PayActivity when one is tapped. show() must run first: it creates the OrderStatus,
 * inflates and binds the views, registers this object as their click listener, fills icons,
 * pay-channel rows and option labels, then builds and shows an AnimDialogBuilder. The payWay field
 * is reset on each show and changed by the two channel buttons. startPay combines it with the
 * order's pay type to fill the extras for PayActivity. When vipMode is false, a Handler poll also
 * runs every two seconds after the dialog appears.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welnovo.lib.FileUtils;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.PayActivity;

import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.AppResources;
import unnamed.ReflectCache;

public class RewardDialog implements OnClickListener {

    private Context context;
    private View dialogView;

    private AnimDialogBuilder dialogBuilder;
    /**
     * Passed to setTransparent on the builder; it is never changed after construction.
     */
    private boolean outsideCancel = false;
    /**
     * Decides whether the builder shows a close button, and whether show() takes the
     * title-swapping and polling branch.
     */
    private boolean vipMode = true;
    private LinearLayout layout;
    private LinearLayout vipTitleEx;
    private Button vipTitle;
    private ImageView wechatBtn;
    private ImageView alipayBtn;
    private TextView rewardOne;
    private TextView rewardTwo;
    private TextView rewardThree;
    private OrderStatus vipChecker;
    private OnClickListener dismissListener = null;
    private ImageView wechatImg;
    private TextView wechatTxt;
    private View wechatLayout;
    private ImageView alipayImg;
    private TextView alipayTxt;
    private View alipayLayout;
    private Context activityContext;
    private int maskColor;
    /**
     * Corner radius and elevation are handed straight to dialogBuilder.show().
     */
    private double cornerRadius = 8;
    private double elevation = 2;
    /**
     * Fed into setCancelable, not into any shadow setting.
     */
    private boolean shadow = true;
    /**
     * Horizontal margin in dp, counted once per side by adjustLayoutHeight.
     */
    private int marginDp = 44;
    private float widthRatio = 0.75f;
    /**
     * Selected pay channel: 0 after show() or a wechat_btn tap, 1 after an alipay_btn tap.
     */
    private int payWay = 0;

    /**
     * activityContext builds the dialog and is cast to Activity by the polling task, so it should
     * be an Activity when vipMode is false.
     */
    public RewardDialog(Context context, Context activityContext) {
        this.maskColor = Color.parseColor(ReflectCache.decode(""));
        this.context = context;
        this.activityContext = activityContext;
    }

    public RewardDialog(Context context, Context activityContext, boolean vipMode) {
        this.maskColor = Color.parseColor(ClickUtils.decode(""));
        this.context = context;
        this.activityContext = activityContext;
        this.vipMode = vipMode;
    }

    /**
     * Uses one context for both roles, so that context also has to serve as the Activity for the
     * dialog and the poll.
     */
    public RewardDialog(Context context) {
        this.maskColor = Color.parseColor(ClickUtils.decode(""));
        this.context = context;
        this.activityContext = context;

    }

    /**
     * Needs the views bound by show(). The first two options get an outline-only background and
     * the third gets the default one.
     */
    @SuppressLint("NewApi")
    private void loadImages() {
        wechatBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
        alipayBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ClickUtils.decode("")));
        rewardOne.setBackground(DrawableFactory.buildOutlineOnlyDrawable());
        rewardTwo.setBackground(DrawableFactory.buildOutlineOnlyDrawable());
        rewardThree.setBackground(DrawableFactory.buildDefaultDrawable());

    }

    /**
     * Hides all three labels, then shows one per pay-info entry in list order and stops after
     * three. A two-entry list shows rewardOne and rewardTwo and leaves rewardThree gone; an empty
     * list leaves all three hidden.
     */
    private void updateRewardLabels() {
        int i;
        rewardOne.setVisibility(View.GONE);
        rewardTwo.setVisibility(View.GONE);
        rewardThree.setVisibility(View.GONE);

        List<OrderInfoResponse.PayinfoBean> infos = vipChecker.getPayInfoList();
        if (infos.size() > 0) {
            for (i = 0; i < infos.size(); i++) {
                OrderInfoResponse.PayinfoBean info = infos.get(i);

                if (i > 2) {
                    break;
                }

                if (i == 0) {
                    rewardOne.setVisibility(View.VISIBLE);
                    rewardOne.setText(info.getName());
                }

                if (i == 1) {
                    rewardTwo.setVisibility(View.VISIBLE);
                    rewardTwo.setText(info.getName());
                }

                if (i == 2) {
                    rewardThree.setVisibility(View.VISIBLE);
                    rewardThree.setText(info.getName());
                }


            }
        }
    }

    /**
     * Derives the layout height from screen width minus both margins, divided by widthRatio. If
     * dpToPx returns 264 for 88 dp on a 1080-px-wide screen, the width is 816 and the height is
     * 816 / 0.75 = 1088.
     */
    private void adjustLayoutHeight() {
        WindowManager manager = (WindowManager) context.getSystemService(ReflectCache.decode(""));
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels - DensityUtils.dpToPx(context, marginDp * 2);
        int height = (int) (width / widthRatio);

        layout.getLayoutParams().height = height;
    }

    /**
     * Pay types 1 and 2 show only the first channel row, while 3 and 4 show both rows. Any other
     * value leaves the rows as inflated.
     */
    private void updateStatusViews() {
        int status = vipChecker.getPayType();
        if (status == 1) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);

            wechatImg.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            wechatTxt.setText(ClickUtils.decode(""));
        } else if (status == 2) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.GONE);

            wechatImg.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            wechatTxt.setText(ClickUtils.decode(""));
        } else if (status == 3) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);

            wechatImg.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            wechatTxt.setText(ClickUtils.decode(""));

            alipayImg.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            alipayTxt.setText(ClickUtils.decode(""));
        } else if (status == 4) {
            wechatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);

            wechatImg.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            wechatTxt.setText(ClickUtils.decode(""));

            alipayImg.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            alipayTxt.setText(ClickUtils.decode(""));
        }
    }


    /**
     * The two channel buttons swap their icons and set payWay. Each option label starts a payment
     * with its 1-based position, matching the order updateRewardLabels used to fill them.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.wechat_btn) {
            wechatBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ClickUtils.decode("")));
            alipayBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));

            payWay = 0;
            MobclickAgent.onEvent(context, "");
        } else if (v.getId() == AppResources.Id.alipay_btn) {
            wechatBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ClickUtils.decode("")));
            alipayBtn.setImageDrawable(FileUtils.loadAssetDrawable(context, ReflectCache.decode("")));
            payWay = 1;
            MobclickAgent.onEvent(context, "");
        } else if (v.getId() == AppResources.Id.reward_one) {
            startPay(1);
            MobclickAgent.onEvent(context, "");
        } else if (v.getId() == AppResources.Id.reward_two) {
            startPay(2);
            MobclickAgent.onEvent(context, "");
        } else if (v.getId() == AppResources.Id.reward_three) {
            startPay(3);
            MobclickAgent.onEvent(context, "");
        }
    }


    /**
     * Valid only after show(), since dialogBuilder is null until then.
     */
    public void close() {
        dialogBuilder.dismiss(1);
    }

    public void show(int animId) {
        // A new OrderStatus is made on every show. updateStatusViews, updateRewardLabels and
        // startPay all read from this one instance.
        vipChecker = new OrderStatus(AppContext.instance().getContext());
        String mobclickName = "";
        dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.vip_dialog_layout, null);
        vipTitleEx = (LinearLayout) dialogView.findViewById(AppResources.Id.vip_title_ex);
        layout = (LinearLayout) dialogView.findViewById(AppResources.Id.vip_layout);
        vipTitle = (Button) dialogView.findViewById(AppResources.Id.vip_title);
        wechatBtn = (ImageView) dialogView.findViewById(AppResources.Id.wechat_btn);
        wechatBtn.setOnClickListener(this);
        wechatImg = (ImageView) dialogView.findViewById(AppResources.Id.wechat_img);
        wechatTxt = (TextView) dialogView.findViewById(AppResources.Id.wechat_txt);
        wechatLayout = dialogView.findViewById(AppResources.Id.wechat_layout);

        alipayBtn = (ImageView) dialogView.findViewById(AppResources.Id.alipay_btn);
        alipayBtn.setOnClickListener(this);
        alipayImg = (ImageView) dialogView.findViewById(AppResources.Id.alipay_img);
        alipayTxt = (TextView) dialogView.findViewById(AppResources.Id.alipay_txt);
        alipayLayout = dialogView.findViewById(AppResources.Id.alipay_layout);

        rewardOne = (TextView) dialogView.findViewById(AppResources.Id.reward_one);
        rewardOne.setOnClickListener(this);
        rewardTwo = (TextView) dialogView.findViewById(AppResources.Id.reward_two);
        rewardTwo.setOnClickListener(this);
        rewardThree = (TextView) dialogView.findViewById(AppResources.Id.reward_three);
        rewardThree.setOnClickListener(this);

        // Resets the channel so each showing starts on payWay 0, whatever was chosen last time.
        payWay = 0;
        loadImages();
        updateStatusViews();
        updateRewardLabels();
        // Outside vip mode, a logged-in account with logging enabled replaces the title button
        // with vipTitleEx, which opens an AccountDialog. Otherwise only the title text changes.
        if (!vipMode) {
            if (ApiConfig.isLogEnabled) {
                if (AppDataStore.getAccount(context) != null) {
                    vipTitle.setVisibility(View.GONE);
                    vipTitleEx.setVisibility(View.VISIBLE);
                    vipTitleEx.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AccountDialog(context, activityContext).show(-13);
                        }
                    });
                } else {
                    vipTitle.setText(ReflectCache.decode(""));
                }

            } else {
                vipTitle.setText(ClickUtils.decode(""));
            }
            mobclickName = "";
        }
        // The close button appears only in vip mode, and the tag set here is the one later passed
        // to dismissByTag.
        dialogBuilder = AnimDialogBuilder.create(activityContext)
                .setTransparent(outsideCancel)
                .setShowCloseButton(this.vipMode)
                .setBackgroundColor(maskColor)
                .setCloseListener(dismissListener)
                .setCancelable(shadow)
                .setTag(mobclickName)
                .setContentView(dialogView);

        // Runs after the content view is attached and before the dialog is shown, so the new
        // height applies on first display.
        adjustLayoutHeight();

        dialogBuilder.show(animId, cornerRadius, elevation);


        // The task stops only once the access level is neither 0 nor 2 and the tagged view is
        // found and removed. In every other case, including an exception such as a failed Activity
        // cast, it posts itself again.
        if (!vipMode) {
            // Every 2 seconds, remove the tagged view from the decor view once the access level is neither 0 nor 2
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        OrderStatus vtool = new OrderStatus(AppContext.instance().getContext());
                        int level = vtool.getAccessLevel();
                        Activity activity = (Activity) activityContext;
                        if (level != 0 && level != 2) {
                            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
                            View ad = content.findViewWithTag("");
                            if (ad != null) {
                                content.removeView(ad);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached unless the removal branch returned, so polling continues
                    // indefinitely while that condition is unmet.
                    handler.postDelayed(this, 2000);
                }
            };
            handler.postDelayed(runnable, 2000);

        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this RewardDialog, so
     * construction must happen on a thread with a Looper.
     */
    Handler handler = new Handler();

    /**
     * The type must be 1 to 3, and get(type - 1) needs the pay-info list to hold at least that
     * many entries. Pay types 1 and 4 write a fixed value chosen by payWay, while 2 and 3 pass
     * payWay itself; with pay type 2 and payWay 1, the value 1 is stored. Any other pay type
     * returns before dismissing or launching anything.
     */
    public void startPay(int type) {
        if (type < 1 || type > 3) return;
        OrderInfoResponse.PayinfoBean payInfo = vipChecker.getPayInfoList().get(type - 1);

        Intent intent = new Intent(AppContext.instance().getContext(), PayActivity.class);
        Bundle bundle = new Bundle();

        int status = vipChecker.getPayType();
        if (status == 1 || status == 4) {
            if (payWay == 0) {
                bundle.putInt(ClickUtils.decode(""), 1);
            } else {
                bundle.putInt(ReflectCache.decode(""), 0);
            }
        } else if (status == 2 || status == 3) {
            bundle.putInt(ClickUtils.decode(""), payWay);
        } else {
            return;
        }

        bundle.putInt("", payInfo.getType());

        bundle.putString(ReflectCache.decode(""), payInfo.getPrice());
        bundle.putString("", payInfo.getName());

        // Records whether the dialog was opened from an Activity context.
        if (this.context instanceof Activity) {
            bundle.putBoolean(ClickUtils.decode(""), true);
        } else {
            bundle.putBoolean(ReflectCache.decode(""), false);
        }

        intent.putExtras(bundle);

        // The dialog is dismissed before launch. FLAG_ACTIVITY_NEW_TASK is required when the
        // starting context is not an Activity.
        dialogBuilder.dismissByTag("");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.instance().getContext().startActivity(intent);
    }

}
