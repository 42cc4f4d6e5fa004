/*
 * Builds and drives a floating settings panel for camera effects: inflating one layout, switching
 * among five tab panels, restoring and saving gallery, filter and voice picks and many slider
 * values through PreferenceHelper, and gating changes behind a membership check. show must run
 * first, since it looks up every view, builds the AnimDialogBuilder and creates the OrderStatus
 * that onItemClick, dismiss and the toggle handlers rely on. Data flows from saved preferences
 * into the views during show, then back into preferences from slider and list callbacks. Those
 * callbacks funnel into onBeautyChanged and checkVipAccess, which the loading flag mutes until
 * show has finished.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beauty.common.Analytics;
import com.beauty.common.BeautyKeys;
import com.beauty.common.PreferenceHelper;
import com.welnovia.lib.utils.TextCodec;
import com.welnovo.lib.FileUtils;
import com.welnovo.lib.FloatingMenu;
import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.KeyDecoder;
import com.solrolor.lib.PayModeManager;
import com.solrolor.lib.TextDecoder;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.PayCodec;
import com.xw.repo.BubbleSeekBar;

import java.util.List;

import unnamed.ApiConfig;
import unnamed.AppContext;
import unnamed.IntentWrapper;
import unnamed.KeyProvider;
import unnamed.StringCodec;
import unnamed.MultiUserExtra;
import unnamed.LookupKeyProvider;
import unnamed.AppResources;
import unnamed.ActivityRecord;
import unnamed.MessageStrings;
import unnamed.ServerManagerBundles;

/**
 * Serves as its own click handler for the tab labels and header icons, and as the item callback
 * for all three horizontal lists, so one onClick and one onItemClick dispatch on view id and on
 * currentTab respectively.
 */
public class BeautyDialog implements OnClickListener, ItemClickListener {

    /**
     * Context used to build the dialog and alert windows; equals appContext with the one-argument
     * constructor and the passed Activity with the two-argument one.
     */
    private Context hostContext;

    /**
     * View references below are all filled by findViewById inside show, so any method that touches
     * them before show has run will hit a null.
     */
    private LinearLayout specialLayout;
    private LinearLayout subSpecialLayout;
    private HorizontalListView specialList;
    private HorizontalListView changeVoiceList;
    private HorizontalListView lvjingList;
    private LinearLayout lvjingLayout;
    private LinearLayout lvjingParamsLayout;
    private BubbleSeekBar lvjingBar;
    private TextView lvjingText;
    private LinearLayout beautyLayout;
    private LinearLayout bigeyeLayout;
    private TextView specialTab;
    private TextView filterTab;
    private TextView beautyTab;
    private TextView bigeyeTab;
    private TextView changeVoiceTab;
    private TextView vipTimeText;
    private TextView renewText;
    private ImageView settingIcon;
    private ImageView effectSetupIcon;
    private TextView shareText;

    /**
     * Adapters are created in show over the item lists fetched in the constructor; onItemClick
     * refreshes the filter and voice adapters after changing the selection.
     */
    private ImageGridAdapter specialAdapter;
    private VoiceAdapter changeVoiceAdapter;
    private VoiceAdapter lvjingAdapter;

    /**
     * Lists come from the GalleryManager, VoiceItemManager and ThemeManager singletons at
     * construction time and are handed to the adapters unchanged.
     */
    private List<GalleryItem> specialItems;
    private List<MenuItem> changeVoiceItems;
    private List<MenuItem> lvjingItems;

    /**
     * Context used for resources, preferences, asset drawables, inflation and system services.
     */
    private Context appContext;
    /**
     * Created in show and used by dismiss; null until show has run.
     */
    private AnimDialogBuilder dialog;
    private View dialogView;

    /**
     * Appearance options passed to AnimDialogBuilder in show; they keep these defaults because
     * this code offers no setters for them.
     */
    private boolean transparent = false;
    private boolean showCloseButton = true;
    /**
     * Filled in each constructor by Color.parseColor on a decoded string, which throws
     * IllegalArgumentException if the string is not a colour that parseColor understands.
     */
    private int maskColor;
    /**
     * Both sizes are handed to dialog.show together with the close type.
     */
    private double cornerRadius = DialogConstants.CORNER_RADIUS_DP;
    private double strokeWidth = DialogConstants.STROKE_WIDTH_DP;
    private boolean cancelable = false;
    private OnClickListener onCloseListener = null;
    private BubbleSeekBar beauty1Bar;
    private BubbleSeekBar beauty2Bar;
    private BubbleSeekBar beauty3Bar;
    private BubbleSeekBar bigEye1Bar;
    private BubbleSeekBar bigEye2Bar;
    private BubbleSeekBar bigEye3Bar;
    private BubbleSeekBar bigEye4Bar;
    private TextView beauty1Text;
    private TextView beauty2Text;
    private TextView beauty3Text;
    private TextView bigEye1Text;
    private TextView bigEye2Text;
    private TextView bigEye3Text;
    private TextView bigEye4Text;
    private LinearLayout beauty4Layout;
    private TextView beauty4Text;
    private BubbleSeekBar beauty4Bar;
    private ImageView openSkipIcon;
    private LinearLayout openSkipLayout;
    private LinearLayout oldBigeyeLayout;
    private LinearLayout oldThinfaceLayout;
    private LinearLayout newBeauty1Layout;
    private LinearLayout newBeauty2Layout;
    private LinearLayout newBeauty3Layout;
    private LinearLayout superBeautyLayout;
    private BubbleSeekBar newBigeyeBar;
    private BubbleSeekBar newThinfaceBar;
    private BubbleSeekBar newEtouBar;
    private BubbleSeekBar newXiabaBar;
    private BubbleSeekBar newBiziBar;
    private BubbleSeekBar newZuibaBar;
    private TextView newBigEyeText;
    private TextView newThinfaceText;
    private TextView newEtouText;
    private TextView newXiabaText;
    private TextView newBiziText;
    private TextView zuibaText;
    private ImageView superBeautyIcon;
    private ImageView highImage;
    /**
     * Created fresh in each show call; onItemClick reads canUse and show reads the status text and
     * needsPayment from it.
     */
    private OrderStatus vipManager;
    /**
     * Reused buffer that adjustPreviewHeight fills from the default display before computing the
     * preview height.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Together with sideMarginDp this sets the preview box shape in adjustPreviewHeight: height
     * equals the width left after both side margins divided by 0.75.
     */
    private float widthRatio = 0.75f;
    private int sideMarginDp = 44;
    /**
     * Records which constructor was used: true only when an Activity was passed as the host.
     */
    private boolean fromActivity = false;
    /**
     * True from the start of show until its last line, so checkVipAccess ignores slider callbacks
     * that fire while saved values are being restored.
     */
    private boolean loading = false;
    /**
     * Defaults to 2 to match the filter tab, which show makes bold up front, and the default used
     * when reading the saved tab; selectTab overwrites it.
     */
    private int currentTab = 2;

    /**
     * Uses the same context both to inflate views and to host the dialog, and marks the dialog as
     * not coming from an Activity.
     */
    public BeautyDialog(Context context) {
        maskColor = Color.parseColor(StringCodec.decode(""));
        appContext = context;
        specialItems = GalleryManager.getInstance().getItems();
        changeVoiceItems = VoiceItemManager.getInstance().getItems();
        lvjingItems = ThemeManager.getInstance().getItems();
        hostContext = context;
        fromActivity = false;
    }

    /**
     * Inflates with context but hosts the dialog and alert windows on the given Activity, which is
     * what AlertDialog.Builder in showVipDialog then attaches to.
     */
    public BeautyDialog(Context context, Activity activity) {
        maskColor = Color.parseColor(FloatingMenu.decodeText(""));
        appContext = context;
        specialItems = GalleryManager.getInstance().getItems();
        changeVoiceItems = VoiceItemManager.getInstance().getItems();
        lvjingItems = ThemeManager.getInstance().getItems();
        hostContext = activity;
        fromActivity = true;
    }

    /**
     * Strips a single wrapper layer only: a wrapper around another wrapper returns the inner
     * wrapper, and a context that is not a ContextWrapper is returned as is.
     */
    private static Context unwrapContext(Context context) {
        if (context instanceof ContextWrapper) {
            return ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Brings itemPosition into view with as little jumping as the three cases allow, using the
     * layout manager's first and last visible positions.
     */
    public static void scrollToItem(LinearLayoutManager layoutManager, RecyclerView rv, int itemPosition) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Items at or above the first visible one, and items past the last visible one, are both
        // handled by scrollToPosition, which only ensures visibility.
        if (itemPosition <= firstItem) {
            rv.scrollToPosition(itemPosition);
        } else if (itemPosition <= lastItem) {
            // For an item already on screen its child index is its adapter position minus the
            // first visible position; scrolling by that child's top moves it to the top edge.
            // Example: first visible 3, last 8, item 5 gives child 2; if its top is 240 px the
            // list scrolls up 240 px.
            int top = rv.getChildAt(itemPosition - firstItem).getTop();
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(itemPosition);
        }
    }

    /**
     * Tab codes: 1 gallery list, 2 filter panel, 3 voice list, 4 beauty panel, 5 big-eye panel.
     */
    private void selectTab(int tab) {
        // Every tab is first reset to the unselected colour and normal weight so only the chosen
        // one ends up highlighted, whatever was selected before.
        specialTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_un_color));
        specialTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        filterTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_un_color));
        filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        changeVoiceTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_un_color));
        changeVoiceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        beautyTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_un_color));
        beautyTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        bigeyeTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_un_color));
        bigeyeTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // All five content panels are hidden before one is shown; without this, switching tabs
        // would leave the previous panel visible underneath.
        specialList.setVisibility(View.GONE);
        lvjingLayout.setVisibility(View.GONE);
        beautyLayout.setVisibility(View.GONE);
        changeVoiceList.setVisibility(View.GONE);
        bigeyeLayout.setVisibility(View.GONE);

        switch (tab) {
            case 1:
                specialTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_color));
                specialTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                specialList.setVisibility(View.VISIBLE);
                break;
            case 2:
                filterTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_color));
                filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                lvjingLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                changeVoiceTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_color));
                changeVoiceTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                changeVoiceList.setVisibility(View.VISIBLE);
                break;
            case 4:
                beautyTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_color));
                beautyTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                beautyLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                bigeyeTab.setTextColor(appContext.getResources().getColor(AppResources.Colors.text_color));
                bigeyeTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                bigeyeLayout.setVisibility(View.VISIBLE);
                break;
            // An unknown code leaves every panel hidden and no tab highlighted, yet it is still
            // stored below and restored on the next show.
            default:
                break;
        }

        // currentTab decides how onItemClick treats a list tap, and the saved int is read back in
        // show with 2 as the fallback.
        currentTab = tab;
        PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), StringCodec.decode(""), tab);
    }

    /**
     * 显示操作提示
     */
    private void showToastNearView(View v, int target) {
        // Any failure, including one from view measurement or toast creation, is printed and
        // swallowed so a missing hint never breaks the caller.
        try {
            Rect r = new Rect();
            // Fills r with the view's visible bounds in screen coordinates, which are used below
            // as the toast's offset.
            v.getGlobalVisibleRect(r);

            Context context = com.solrolor.lib.AppContext.getContext();
            String content = "";
            // Only codes 1, 5, 6, 7, 8, 9, 22 and 23 pick a message; any other code leaves content
            // empty.
            switch (target) {
                case 1:
                    content = StringCodec.decode("");
                    break;
                case 22:
                    content = StringCodec.decode("");
                    break;
                case 23:
                    content = FloatingMenu.decodeText("");
                    break;
                case 5:
                    content = FloatingMenu.decodeText("");
                    break;
                case 6:
                    content = StringCodec.decode("");
                    break;
                case 7:
                    content = FloatingMenu.decodeText("");
                    break;
                case 8:
                    content = StringCodec.decode("");
                    break;
                case 9:
                    content = FloatingMenu.decodeText("");
                    break;
                default:
                    break;

            }
            // Nothing is shown when no message was chosen or the decoded message is empty.
            if (!content.isEmpty()) {
                Toast toast = Toast.makeText(com.solrolor.lib.AppContext.getContext(), content, Toast.LENGTH_SHORT);
                int x = r.centerX();
                int y = r.centerY();
                // TOP | LEFT gravity makes x and y absolute offsets from the top-left corner, so
                // the toast lands at the centre of the view's bounds. Example: bounds 100,400 to
                // 300,500 put it at 200,450.
                toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the three newer beauty rows and hides the older big-eye and thin-face rows; false
     * does the reverse.
     */
    private void setBeautyPanelMode(boolean newMode) {
        if (newMode) {
            oldBigeyeLayout.setVisibility(View.GONE);
            oldThinfaceLayout.setVisibility(View.GONE);
            newBeauty1Layout.setVisibility(View.VISIBLE);
            newBeauty2Layout.setVisibility(View.VISIBLE);
            newBeauty3Layout.setVisibility(View.VISIBLE);
        } else {
            oldBigeyeLayout.setVisibility(View.VISIBLE);
            oldThinfaceLayout.setVisibility(View.VISIBLE);
            newBeauty1Layout.setVisibility(View.GONE);
            newBeauty2Layout.setVisibility(View.GONE);
            newBeauty3Layout.setVisibility(View.GONE);
        }
        // The super-beauty row and its icon are made visible in both modes, so each toggle keeps
        // the switch reachable.
        superBeautyLayout.setVisibility(View.VISIBLE);
        superBeautyIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Called by show only in pay mode 1, and only after the six newer bars and their labels have
     * been looked up; calling it earlier would dereference null views.
     */
    private void initBeautySeekBars() {
        // Each bar follows one pattern: the label tracks the value while dragging, and when the
        // gesture finishes the value is saved and onBeautyChanged runs the membership check.
        newBigeyeBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                newBigEyeText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), ActivityRecord.decode(""), progress);
                onBeautyChanged();
            }
        });

        newThinfaceBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                newThinfaceText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), KeyDecoder.decode(""), progress);
                onBeautyChanged();
            }
        });

        newEtouBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                newEtouText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), TextCodec.decode(""), progress);
                onBeautyChanged();
            }
        });

        newXiabaBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                newXiabaText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), KeyProvider.decode(""), progress);
                onBeautyChanged();
            }
        });

        newBiziBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                newBiziText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), KeyProvider.decode(""), progress);
                onBeautyChanged();
            }
        });

        newZuibaBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                zuibaText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), KeyDecoder.decode(""), progress);
                onBeautyChanged();
            }
        });

        // Listeners are attached before the saved values are restored so that any change
        // notification from setProgress also updates the labels; each saved value falls back to
        // its BeautyKeys default.
        newBigeyeBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                FloatingMenu.decodeText(""), BeautyKeys.KEY_NEW_BIGEYE));
        newThinfaceBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_NEW_THINFACE));
        newEtouBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                FloatingMenu.decodeText(""), BeautyKeys.KEY_NEW_ETOU));
        newXiabaBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_NEW_XIABA));
        newBiziBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                FloatingMenu.decodeText(""), BeautyKeys.KEY_NEW_BIZI));
        newZuibaBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_NEW_ZUIBA));
    }

    /**
     * Suppresses the API-level lint warning for View.setBackground, which needs API 16.
     */
    @SuppressLint("NewApi")
    private void applyIcons() {
        // Icons are loaded from the app's assets through FileUtils rather than from resources.
        settingIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, FloatingMenu.decodeText("")));
        // Sets the effect toggle icon from the saved level, so effectSetupIcon must already be
        // looked up, which show does before calling here.
        updateSuperBeautyState();
        // Gives the inner gallery container a stroked background from DrawableFactory.
        subSpecialLayout.setBackground(DrawableFactory.buildStrokeDrawable());
    }

    /**
     * 设置预览区域高度
     */
    private void adjustPreviewHeight() {
        // Works out the gallery preview height from the screen width so the preview keeps a fixed
        // shape on any device.
        WindowManager manager = (WindowManager) appContext.getSystemService(FloatingMenu.decodeText(""));
        // getMetrics fills the shared displayMetrics field in place.
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        // Height is (screen width minus both side margins) divided by widthRatio. Example: 1080 px
        // wide at density 3 gives 88 dp = 264 px of margins, so (1080 - 264) / 0.75 = 1088 px.
        int height = (int) ((displayMetrics.widthPixels - DensityUtils.dipToPx(appContext, sideMarginDp * 2)) / widthRatio);
        // Changes the existing layout params in place; show calls this before dialog.show so the
        // first layout pass already uses the new height.
        specialLayout.getLayoutParams().height = height;
    }

    /**
     * Requires show to have built the dialog first, otherwise dialog is null.
     */
    public void dismiss() {
        dialog.dismiss(1);
    }

    @Override
    public void onClick(View v) {
        // Tab labels map to codes 1, 2, 4, 3 and 5; the beauty label uses 4 and the voice label 3,
        // matching the switch in selectTab rather than the order of these branches.
        if (v.getId() == AppResources.Id.special_text) {
            selectTab(1);
        } else if (v.getId() == AppResources.Id.filter_text) {
            selectTab(2);
        } else if (v.getId() == AppResources.Id.beauty_text) {
            selectTab(4);
        } else if (v.getId() == AppResources.Id.changevoice_text) {
            selectTab(3);
        } else if (v.getId() == AppResources.Id.bigeye_text) {
            selectTab(5);
        } else if (v.getId() == AppResources.Id.setting) {
            // Opens the settings dialog on the same two contexts and with the same close type that
            // the renew dialog in show uses.
            new SettingsDialog(appContext, hostContext).show(-13);
        } else if (v.getId() == AppResources.Id.tvShare) {
            // The activity is started from an application context, which Android only allows with
            // FLAG_ACTIVITY_NEW_TASK set.
            Intent intent = new Intent(AppContext.getInstance().getContext(), CustomerServiceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getContext().startActivity(intent);
        } else if (v.getId() == AppResources.Id.effect_setup) {
            // Passing true means a non-zero saved level opens the confirmation alert, while a zero
            // level does nothing.
            checkVipAccess(true);
        }
    }

    /**
     * Builds the whole panel each time it is called: looks up views, creates the dialog, restores
     * every saved choice and slider, then clears loading. closeType is passed straight through to
     * dialog.show.
     */
    public void show(int closeType) {
        // Set before any listener or setProgress call, so onBeautyChanged calls triggered during
        // restoration return early in checkVipAccess.
        loading = true;
        Analytics.logEvent(com.solrolor.lib.AppContext.getContext(), PayModeManager.mode);
        // A new OrderStatus per show, so the status text and payment need are read fresh every
        // time the panel opens.
        vipManager = new OrderStatus(com.solrolor.lib.AppContext.getContext());
        // Inflated with a null parent, so the layout params read in adjustPreviewHeight come from
        // the layout file.
        dialogView = LayoutInflater.from(appContext).inflate(AppResources.LayoutIds.special_dialog_layout, null);
        specialLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.special_layout);

        subSpecialLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.sub_special_layout);

        specialList = (HorizontalListView) dialogView.findViewById(AppResources.Id.special_recycler);
        changeVoiceList = (HorizontalListView) dialogView.findViewById(AppResources.Id.change_voice_recycler);
        lvjingList = (HorizontalListView) dialogView.findViewById(AppResources.Id.lvjing_recycler);
        lvjingLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.lvjing_layout);
        beautyLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.beauty_layout);
        bigeyeLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.bigeye_layout);
        specialTab = (TextView) dialogView.findViewById(AppResources.Id.special_text);
        specialTab.setOnClickListener(this);

        filterTab = (TextView) dialogView.findViewById(AppResources.Id.filter_text);
        filterTab.setOnClickListener(this);
        filterTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        beautyTab = (TextView) dialogView.findViewById(AppResources.Id.beauty_text);
        beautyTab.setOnClickListener(this);
        bigeyeTab = (TextView) dialogView.findViewById(AppResources.Id.bigeye_text);
        bigeyeTab.setOnClickListener(this);

        changeVoiceTab = (TextView) dialogView.findViewById(AppResources.Id.changevoice_text);
        changeVoiceTab.setOnClickListener(this);
        vipTimeText = (TextView) dialogView.findViewById(AppResources.Id.vip_time);
        renewText = (TextView) dialogView.findViewById(AppResources.Id.renew);

        settingIcon = (ImageView) dialogView.findViewById(AppResources.Id.setting);
        settingIcon.setOnClickListener(this);

        effectSetupIcon = (ImageView) dialogView.findViewById(AppResources.Id.effect_setup);
        effectSetupIcon.setOnClickListener(this);

        shareText = (TextView) dialogView.findViewById(AppResources.Id.tvShare);
        shareText.setOnClickListener(this);

        // Must follow the lookups of settingIcon, subSpecialLayout and effectSetupIcon, all of
        // which applyIcons touches.
        applyIcons();

        // The builder takes the host context, so with the two-argument constructor the window
        // belongs to the Activity; all the appearance fields are applied here.
        dialog = AnimDialogBuilder.create(hostContext, AppResources.Drawables.b_close)
                .setTransparent(transparent)
                .setShowCloseButton(showCloseButton)
                .setBackgroundColor(maskColor)
                .setCloseListener(onCloseListener)
                .setCancelable(cancelable)
                .setContentView(dialogView);

        // Resized before the dialog is shown so the first layout already has the computed height.
        adjustPreviewHeight();
        dialog.show(closeType, cornerRadius, strokeWidth);

        // Each of the three lists gets an adapter plus a selection listener that forwards to
        // onItemClick, which then acts on whichever tab is current.
        specialAdapter = new ImageGridAdapter(appContext, specialItems);
        specialList.setAdapter(specialAdapter);
        specialList.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // The saved gallery index is stored as a String; an empty default, a non-numeric value or
        // a non-String value throws and is ignored, leaving nothing selected.
        try {
            int selected = Integer.parseInt((String) PreferenceHelper.get(appContext, StringCodec.decode(""), ""));
            GalleryManager.getInstance().select(selected);
            specialList.setSelection(selected);
        } catch (Exception e) {

        }

        lvjingAdapter = new VoiceAdapter(appContext, lvjingItems);
        lvjingList.setAdapter(lvjingAdapter);
        lvjingList.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        try {
            // Unlike the other two lists, the fallback here is the BeautyKeys theme index turned
            // into a String, so a first run still selects that default filter.
            int selected = Integer.parseInt((String) PreferenceHelper.get(appContext, FloatingMenu.decodeText(""), BeautyKeys.KEY_THEME_INDEX + ""));
            ThemeManager.getInstance().select(selected);
            lvjingList.setSelection(selected);
        } catch (Exception e) {

        }
        changeVoiceAdapter = new VoiceAdapter(appContext, changeVoiceItems);
        changeVoiceList.setAdapter(changeVoiceAdapter);
        changeVoiceList.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                onItemClick(view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Same restoration scheme as the gallery: parse the saved String, select it in the
        // singleton manager and in the list, and ignore any failure.
        try {
            int selected = Integer.parseInt((String) PreferenceHelper.get(appContext, StringCodec.decode(""), ""));
            VoiceItemManager.getInstance().select(selected);
            changeVoiceList.setSelection(selected);
        } catch (Exception e) {

        }
        // The tab is stored as an int by selectTab and falls back to 2, the filter tab.
        int tab = (int) PreferenceHelper.get(appContext, FloatingMenu.decodeText(""), 2);
        selectTab(tab);

        // The membership line and the renew button come from the OrderStatus created above; the
        // renew button is shown and wired only when payment is needed.
        String statusText = vipManager.getStatusText();
        vipTimeText.setText(statusText);
        if (vipManager.needsPayment()) {
            renewText.setVisibility(View.VISIBLE);
            renewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new RewardDialog(com.solrolor.lib.AppContext.getContext(), hostContext).show(-13);
                }
            });
        } else {
            renewText.setVisibility(View.GONE);
        }

        // These labels and bars live in the layout inflated above, so they can be looked up after
        // the dialog is already showing.
        beauty1Text = (TextView) dialogView.findViewById(AppResources.Id.txtBeauty1);
        beauty2Text = (TextView) dialogView.findViewById(AppResources.Id.txtBeauty2);
        beauty3Text = (TextView) dialogView.findViewById(AppResources.Id.txtBeauty3);

        bigEye1Text = (TextView) dialogView.findViewById(AppResources.Id.txtBigEye1);
        bigEye2Text = (TextView) dialogView.findViewById(AppResources.Id.txtBigEye2);
        bigEye3Text = (TextView) dialogView.findViewById(AppResources.Id.txtBigEye3);
        bigEye4Text = (TextView) dialogView.findViewById(AppResources.Id.txtBigEye4);

        beauty1Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBeauty1);
        beauty2Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBeauty2);
        beauty3Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBeauty3);

        bigEye1Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBigEye1);
        bigEye2Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBigEye2);
        bigEye3Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBigEye3);
        bigEye4Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBigEye4);

        // Each beauty and big-eye bar mirrors its value in a label while dragging and, once the
        // gesture finishes, saves the value and runs the membership check through onBeautyChanged.
        beauty1Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                beauty1Text.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), StringCodec.decode(""), progress);
                onBeautyChanged();
            }
        });

        beauty2Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                beauty2Text.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), MessageStrings.decode(""), progress);
                onBeautyChanged();
            }
        });

        beauty3Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                beauty3Text.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), ServerManagerBundles.decode(""), progress);
                onBeautyChanged();
            }
        });

        bigEye1Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                bigEye1Text.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), MultiUserExtra.decode(""), progress);
                onBeautyChanged();
            }
        });

        bigEye2Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                bigEye2Text.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), TextDecoder.decode(""), progress);
                onBeautyChanged();
            }
        });

        bigEye3Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                bigEye3Text.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), IntentWrapper.decode(""), progress);
                onBeautyChanged();
            }
        });

        // This bar differs from the others: it runs the membership check on every progress change
        // instead of on finish, and its finish handler only saves the value.
        bigEye4Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                onBeautyChanged();
                // Values 0 to 3 each set a decoded label; any other value leaves the previous
                // label text in place.
                if (progress == 0) {
                    bigEye4Text.setText(PayCodec.decode(""));
                } else if (progress == 1) {
                    bigEye4Text.setText(ChannelInfoResponse.decryptString(""));
                } else if (progress == 2) {
                    bigEye4Text.setText(PayCodec.decode(""));
                } else if (progress == 3) {
                    bigEye4Text.setText(ChannelInfoResponse.decryptString(""));
                }
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                // No onBeautyChanged call here, because onProgressChanged above already made it
                // for every step.
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), PayCodec.decode(""), progress);
            }
        });

        // Saved values are restored only after every listener above has been attached, each
        // falling back to its BeautyKeys default.
        beauty1Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_BEAUTY1));
        beauty2Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                FloatingMenu.decodeText(""), BeautyKeys.KEY_BEAUTY2));
        beauty3Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_BEAUTY3));

        bigEye1Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                FloatingMenu.decodeText(""), BeautyKeys.KEY_BIGEYE1));
        bigEye2Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_BIGEYE2));
        bigEye3Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                FloatingMenu.decodeText(""), BeautyKeys.KEY_BIGEYE3));
        bigEye4Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_BIGEYE4));

        // Runs after the renew button has been configured, so when this condition holds it hides
        // the button even if needsPayment had shown it.
        OrderInfoResponse response = AppDataStore.getOrder(appContext);
        if (response != null) {
            // Only an order with isFree equal to 0 while ApiConfig.isAuthorized is set hides the
            // voice tab and the membership line; a null order leaves them as they are.
            if (response.getIsFree() == 0 && ApiConfig.isAuthorized) {
                changeVoiceTab.setVisibility(View.GONE);
                vipTimeText.setVisibility(View.GONE);
                renewText.setVisibility(View.GONE);
            }
        }

        // These lookups must come before the pay-mode branch below, which shows or hides them and
        // attaches their listeners.
        lvjingParamsLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.lvjing_params_layout);
        lvjingBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barLvjing);
        lvjingText = (TextView) dialogView.findViewById(AppResources.Id.txtLvjing);

        beauty4Layout = (LinearLayout) dialogView.findViewById(AppResources.Id.layoutBeauty4);
        beauty4Bar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barBeauty4);
        beauty4Text = (TextView) dialogView.findViewById(AppResources.Id.txtBeauty4);

        openSkipIcon = (ImageView) dialogView.findViewById(AppResources.Id.ivOpenSkip);
        openSkipLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.layoutOpenSkip);
        oldBigeyeLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.layout_oldbigeye);
        oldThinfaceLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.layout_oldthinface);
        newBeauty1Layout = (LinearLayout) dialogView.findViewById(AppResources.Id.layout_newbeauty1);
        newBeauty2Layout = (LinearLayout) dialogView.findViewById(AppResources.Id.layout_newbeauty2);
        newBeauty3Layout = (LinearLayout) dialogView.findViewById(AppResources.Id.layout_newbeauty3);

        newBigeyeBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barNewBigeye);
        newThinfaceBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barNewThinface);
        newEtouBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barNewEtou);
        newXiabaBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barNewXiaba);
        newBiziBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barNewBizi);
        newZuibaBar = (BubbleSeekBar) dialogView.findViewById(AppResources.Id.barNewZuiba);

        newBigEyeText = (TextView) dialogView.findViewById(AppResources.Id.txtNewBigEye);
        newThinfaceText = (TextView) dialogView.findViewById(AppResources.Id.txtNewThinface);
        newEtouText = (TextView) dialogView.findViewById(AppResources.Id.txtNewEtou);
        newXiabaText = (TextView) dialogView.findViewById(AppResources.Id.txtNewXiaba);
        newBiziText = (TextView) dialogView.findViewById(AppResources.Id.txtNewBizi);
        zuibaText = (TextView) dialogView.findViewById(AppResources.Id.txtNewZuiba);

        superBeautyLayout = (LinearLayout) dialogView.findViewById(AppResources.Id.layoutSuperBeauty);
        superBeautyIcon = (ImageView) dialogView.findViewById(AppResources.Id.ivSuperBeauty);

        // Pay mode 1 swaps the single extra beauty slider and the filter strength row for the six
        // newer sliders plus two toggle icons; every other mode keeps the extra slider and filter
        // strength.
        if (PayModeManager.mode == 1) {
            lvjingParamsLayout.setVisibility(View.GONE);
            beauty4Layout.setVisibility(View.GONE);

            // Safe to call here only because the six newer bars and labels were looked up just
            // above.
            initBeautySeekBars();
            superBeautyLayout.setVisibility(View.VISIBLE);
            // Flips the saved super-beauty flag between 0 and 1, swaps the icon, and switches the
            // visible rows to match.
            superBeautyIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean newMode;
                    // Any saved value above 0 counts as on, so tapping turns it off and writes 0;
                    // otherwise it writes 1 and switches to the newer rows.
                    if ((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(), MenuItem.decryptString(""),
                            BeautyKeys.KEY_SUPER_BEAUTY) > 0) {
                        newMode = false;
                        PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), LookupKeyProvider.decode(""), 0);
                        superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, MenuItem.decryptString("")));
                    } else {
                        newMode = true;
                        PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), LookupKeyProvider.decode(""), 1);
                        superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, MenuItem.decryptString("")));
                    }
                    // Rows are switched after the flag is saved, so the panel always matches the
                    // stored state.
                    setBeautyPanelMode(newMode);
                }
            });
            // Initial row layout and icon follow the saved flag, using the same greater-than-zero
            // test as the click handler.
            if ((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(), FloatingMenu.decodeText(""),
                    BeautyKeys.KEY_SUPER_BEAUTY) > 0) {
                setBeautyPanelMode(true);
                superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, StringCodec.decode("")));
            } else {
                setBeautyPanelMode(false);
                superBeautyIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, FloatingMenu.decodeText("")));
            }

            // Second toggle in this mode: the same 0/1 flip on another preference, shown only
            // through the icon.
            highImage = (ImageView) dialogView.findViewById(AppResources.Id.ivHigh);
            highImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Treats any saved value above 0 as on; a tap writes the opposite value and
                    // swaps the icon accordingly.
                    if ((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(), PayCodec.decode(""), 0) > 0) {
                        PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), FloatingMenu.decodeText(""), 0);
                        highImage.setImageDrawable(FileUtils.loadAssetDrawable(appContext, PayCodec.decode("")));
                    } else {
                        PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), FloatingMenu.decodeText(""), 1);
                        highImage.setImageDrawable(FileUtils.loadAssetDrawable(appContext, PayCodec.decode("")));
                    }
                }
            });
            if ((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(), StringCodec.decode(""), 0) > 0) {
                highImage.setImageDrawable(FileUtils.loadAssetDrawable(appContext, FloatingMenu.decodeText("")));
            } else {
                highImage.setImageDrawable(FileUtils.loadAssetDrawable(appContext, StringCodec.decode("")));
            }

            // The open-skip row is hidden in this branch and in the other one, so it never
            // appears.
            openSkipLayout.setVisibility(View.GONE);
        } else {
            // Outside pay mode 1 only the extra beauty slider gets a listener and a restored
            // value; the six newer bars and the two toggles are left without listeners.
            openSkipLayout.setVisibility(View.GONE);
            beauty4Layout.setVisibility(View.VISIBLE);
            lvjingParamsLayout.setVisibility(View.VISIBLE);
            beauty4Bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(int progress, float progressFloat) {
                    beauty4Text.setText("" + progress);
                }

                @Override
                public void getProgressOnActionUp(int progress, float progressFloat) {

                }

                @Override
                public void getProgressOnFinally(int progress, float progressFloat) {
                    PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), MessageStrings.decode(""), progress);
                    onBeautyChanged();
                }
            });
            beauty4Bar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                    FloatingMenu.decodeText(""), BeautyKeys.KEY_BEAUTY4));
        }
        // The filter strength bar is wired in both modes, though it is only visible outside mode
        // 1.
        lvjingBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                lvjingText.setText("" + progress);
            }

            @Override
            public void getProgressOnActionUp(int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(int progress, float progressFloat) {
                PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), ChannelInfoResponse.decryptString(""), progress);
                onBeautyChanged();
            }
        });
        // Restored last, after its listener, with BeautyKeys.KEY_LVJING as the fallback.
        lvjingBar.setProgress((int) PreferenceHelper.get(com.solrolor.lib.AppContext.getContext(),
                StringCodec.decode(""), BeautyKeys.KEY_LVJING));

        // From here on, slider callbacks reach the membership check in checkVipAccess.
        loading = false;
    }

    /**
     * Handles taps from all three lists; what it does depends on the current tab, not on which
     * list fired.
     */
    @Override
    public void onItemClick(View view, int position) {
        // Nothing changes unless OrderStatus allows use; vipManager is created in show, so this
        // needs show to have run.
        if (!vipManager.canUse())
            return;
        // Tab 1 downloads the tapped gallery item, tabs 2 and 3 save the index as a String and
        // refresh their list, and tabs 4 and 5 ignore taps.
        if (currentTab == 1) {
            DownloadFileUtils.downloadByVersion(com.solrolor.lib.AppContext.getContext(), position, specialAdapter);
        } else if (currentTab == 2) {
            // Stored as a String so that the Integer.parseInt restore in show can read it back.
            PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), FloatingMenu.decodeText(""), position + "");
            ThemeManager.getInstance().select(position);
            lvjingAdapter.notifyDataSetChanged();
        } else if (currentTab == 3) {
            PreferenceHelper.put(com.solrolor.lib.AppContext.getContext(), StringCodec.decode(""), position + "");
            VoiceItemManager.getInstance().select(position);
            changeVoiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * false loads one asset icon and true another into the effect toggle; callers pick the state
     * from the saved level or from the alert result.
     */
    public void updateEffectIcon(boolean enabledEffect) {
        if (!enabledEffect) {
            effectSetupIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, FloatingMenu.decodeText("")));
        } else {
            effectSetupIcon.setImageDrawable(FileUtils.loadAssetDrawable(appContext, StringCodec.decode("")));
        }
    }

    /**
     * Shared hook for every slider: it runs the membership check without offering the alert.
     */
    public void onBeautyChanged() {
        checkVipAccess(false);
    }

    /**
     * showDialog true is the user tapping the effect icon, and false is a slider change; both bail
     * out while show is still restoring values.
     */
    public void checkVipAccess(boolean showDialog) {
        if (loading) {
            return;
        }

        // The level is saved as a String; an empty default or an unparsable value throws, is
        // printed, and the level stays 0.
        int modeLevel = 0;
        try {
            modeLevel = Integer.parseInt((String) PreferenceHelper.get(
                    appContext, FloatingMenu.decodeText(""), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A tap offers the confirmation alert only when the level is non-zero, so with level 0 the
        // tap has no effect.
        if (showDialog) {
            if (modeLevel != 0) {
                showVipDialog();
            }
        } else {
            // A slider change at level 0 writes a preference and sets the icon to its false state;
            // at any other level it does nothing.
            if (modeLevel == 0) {
                PreferenceHelper.put(appContext, StringCodec.decode(""),
                        FloatingMenu.decodeText(""));
                updateEffectIcon(false);
            }
        }
    }

    /**
     * Needs a context that can host a window; with the one-argument constructor it is the same
     * context passed in.
     */
    public void showVipDialog() {
        // Positive confirms and closes both the alert and the panel; negative closes only the
        // alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);

        builder.setTitle(StringCodec.decode(""));
        builder.setMessage(FloatingMenu.decodeText(""));
        builder.setPositiveButton(StringCodec.decode(""),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login state is read before clearLogin runs, so the account data is
                        // cleared only if the user was logged in beforehand.
                        boolean wasLoggedIn = PreferenceHelper.isLoggedIn(appContext);
                        PreferenceHelper.clearLogin(appContext);
                        if (wasLoggedIn) {
                            PreferenceHelper.clearAccount(appContext);
                        }
                        updateEffectIcon(true);
                        // Resets a saved value to an empty String, which the parseInt readers in
                        // this class turn back into level 0.
                        PreferenceHelper.put(appContext, MultiUserExtra.decode(""), "");
                        dialog.dismiss();
                        dialog.dismiss();
                        // Closes the panel itself through the AnimDialogBuilder built in show.
                        dismiss();
                    }
                });
        // Cancelling leaves every preference and icon unchanged.
        builder.setNegativeButton(FloatingMenu.decodeText(""),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Built and shown on each call, so repeated taps on the effect icon can stack alerts.
        builder.show();
    }

    /**
     * Sets the effect icon from the saved level: 0, including an empty or unparsable value, gives
     * the true icon and anything else the false icon. Example: "2" gives the false icon.
     */
    public void updateSuperBeautyState() {
        int modeLevel = 0;
        try {
            modeLevel = Integer.parseInt((String) PreferenceHelper.get(
                    appContext, StringCodec.decode(""), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inverse mapping is intended here: level 0 calls updateEffectIcon(true), the opposite
        // of the slider path in checkVipAccess.
        if (modeLevel == 0) {
            updateEffectIcon(true);
        } else {
            updateEffectIcon(false);
        }
    }
}
