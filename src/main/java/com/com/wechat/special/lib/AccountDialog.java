/*
 * Shows an account panel inside an animated dialog that switches between a logged-in summary and a
 * login form with a name field and a verification-code field. show inflates the layout, binds the
 * views and click handlers, builds the AnimDialogBuilder, and sizes the panel from the screen
 * width. Two Handlers receive progress codes from LoginThread tasks and update the form on the
 * thread that created the dialog. The login button submits only after a code request has reported
 * what 4. updateAccountView reads the stored account and an OrderStatus to choose the title,
 * username and expiry lines, and it runs again after login and logout.
 */
package com.com.wechat.special.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolor.lib.AppDataStore;
import com.solrolor.lib.CustomerServiceActivity;
import com.solrolor.lib.LoginThread;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetOtherfileRequest;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.pay.AlipayHelper;
import com.welnovo.lib.FileUtils;
import com.welnovo.lib.FloatingMenu;

import java.util.regex.Pattern;

import unnamed.AppContext;
import unnamed.AppResources;
import unnamed.LocalStrings;
import unnamed.MessageStrings;
import unnamed.ResourceStrings;

public class AccountDialog implements OnClickListener {

    /**
     * Stays false until getCodeHandler receives what 4. While it is false, a login click only
     * shows a message and starts no task.
     */
    private boolean ready = false;
    private boolean transparent = false;
    /**
     * Passed to the dialog builder. Only the three-argument constructor changes it from true.
     */
    private boolean showCloseButton = true;
    private OnClickListener clickListener = null;
    private int themeColor;
    private double cornerRadius = DialogConstants.CORNER_RADIUS_DP;
    private double strokeWidth = DialogConstants.STROKE_WIDTH_DP;
    private boolean cancelable = true;
    /**
     * Side padding in dp. adjustHeight doubles it to cover both sides before converting it to
     * pixels.
     */
    private int paddingDp = 44;
    /**
     * Divisor in adjustHeight. The panel height is the padded width divided by this value, so 0.7
     * makes the panel taller than it is wide.
     */
    private float widthRatio = 0.7F;

    /**
     * Used for inflation, asset images, system services and the login tasks.
     */
    private Context context;
    /**
     * Context that creates this dialog and the reward and about dialogs opened from it.
     */
    private Context hostContext;
    private AnimDialogBuilder dialog;
    private View dialogView;
    private LinearLayout vipButton;
    private LinearLayout serviceButton;
    private LinearLayout aboutButton;
    private LinearLayout exitButton;
    private ImageView vipFirstImage;
    private ImageView vipLastImage;
    private ImageView serviceFirstImage;
    private ImageView serviceLastImage;
    private ImageView aboutFirstImage;
    private ImageView aboutLastImage;
    private ImageView exitFirstImage;
    private ImageView exitLastImage;

    private ImageView nameIcon;
    private EditText nameText;
    private ImageView passwordIcon;
    private EditText passwordText;
    private TextView getCodeButton;
    private ImageView loginButton;
    private TextView messageText;

    private LinearLayout accountLayout;
    private LinearLayout loginLayout;
    private LinearLayout myAccountLayout;
    private TextView accountTitle;
    private TextView accountUsername;
    private TextView accountTime;

    /**
     * Latest login and code-request tasks. Each new click sets the previous task's cancelled flag
     * before replacing it.
     */
    private LoginThread loginTask;
    private LoginThread getCodeTask;

    /**
     * Reused buffer that adjustHeight fills on each show.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Single-context form: the same context inflates the views and hosts the dialog.
     */
    public AccountDialog(Context host) {
        this.themeColor = Color.parseColor(AlipayHelper.decode(""));
        this.context = host;
        this.hostContext = host;
    }

    /**
     * Two-context form: host supplies the layout and assets, and target hosts the dialog.
     */
    public AccountDialog(Context host, Context target) {
        this.themeColor = Color.parseColor(ResourceStrings.decryptString(""));
        this.context = host;
        this.hostContext = target;
    }

    /**
     * Same as the two-context form, but also sets whether the builder shows a close button.
     */
    public AccountDialog(Context host, Context target, boolean showCloseButton){
        this.themeColor = Color.parseColor(AlipayHelper.decode(""));
        this.context = host;
        this.hostContext = target;
        this.showCloseButton = showCloseButton;
    }

    /**
     * Delegates to the builder with argument 1. The builder exists only after show has run.
     */
    public void dismiss(){
        dialog.dismiss(1);
    }

    // The account panel height is derived from the screen width minus the side padding.
    private void adjustHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(ResourceStrings.decryptString(""));
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Example: if dpToPx turns 88 dp into 264 px, a 1080 px wide screen gives (1080 - 264) /
        // 0.7 = 1165.7, which is truncated to 1165 px.
        int padding = DensityUtils.dpToPx(context, paddingDp*2);
        int dialogHeight = (int)((displayMetrics.widthPixels-padding)/widthRatio);
        // Writes the height straight into the existing layout params. show calls this after
        // setContentView and before dialog.show, so the size is set before the dialog appears.
        accountLayout.getLayoutParams().height = dialogHeight;
    }

    /**
     * Rebuilds everything on each call by inflating a fresh layout, so the view fields always
     * refer to the latest show. closeType is passed through to the builder's show along with the
     * corner radius and stroke width.
     */
    public void show(int closeType){
        dialogView = LayoutInflater.from(context).inflate(AppResources.layout.account_dialog_layout, null);
        accountLayout = (LinearLayout)dialogView.findViewById(AppResources.id.account_layout);
        myAccountLayout = (LinearLayout)dialogView.findViewById(AppResources.id.myaccount_layout);
        loginLayout = (LinearLayout)dialogView.findViewById(AppResources.id.login_layout);
        // bindViews must run before refreshView and bindAccountClicks, because both use the fields
        // it sets.
        bindViews();
        refreshView();
        bindAccountClicks();
        // The builder uses hostContext, while the views were inflated from context.
        dialog = AnimDialogBuilder.create(hostContext)
                .setTransparent(transparent)
                .setShowCloseButton(showCloseButton)
                .setBackgroundColor(themeColor)
                .setCloseListener(clickListener).setCancelable(cancelable)
                .setTag("")
                .setContentView(this.dialogView);
        adjustHeight();
        dialog.show(closeType,cornerRadius,strokeWidth);
    }

    @SuppressLint("NewApi")
    private void bindViews() {
        // Each menu row has a leading image and a trailing image, both loaded from assets by
        // decoded names.
        vipButton = (LinearLayout)dialogView.findViewById(AppResources.id.vip_btn);
        vipFirstImage = (ImageView)dialogView.findViewById(AppResources.id.vip_firstimage);
        vipLastImage = (ImageView)dialogView.findViewById(AppResources.id.vip_lastimage);
        vipFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, ResourceStrings.decryptString("")));
        vipLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, AlipayHelper.decode("")));
        serviceButton = (LinearLayout)dialogView.findViewById(AppResources.id.kefu_btn);
        serviceFirstImage = (ImageView)dialogView.findViewById(AppResources.id.kefu_firstimage);
        serviceLastImage = (ImageView)dialogView.findViewById(AppResources.id.kefu_lastimage);
        serviceFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, ResourceStrings.decryptString("")));
        serviceLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, AlipayHelper.decode("")));
        aboutButton = (LinearLayout)dialogView.findViewById(AppResources.id.about_btn);
        aboutFirstImage = (ImageView)dialogView.findViewById(AppResources.id.about_firstimage);
        aboutLastImage = (ImageView)dialogView.findViewById(AppResources.id.about_lastimage);
        aboutFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, ResourceStrings.decryptString("")));
        aboutLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, AlipayHelper.decode("")));
        exitButton = (LinearLayout)dialogView.findViewById(AppResources.id.exit_btn);
        exitFirstImage = (ImageView)dialogView.findViewById(AppResources.id.exit_firstimage);
        exitLastImage = (ImageView)dialogView.findViewById(AppResources.id.exit_lastimage);
        exitFirstImage.setImageDrawable(FileUtils.loadAssetDrawable(context, ResourceStrings.decryptString("")));
        exitLastImage.setImageDrawable(FileUtils.loadAssetDrawable(context, AlipayHelper.decode("")));

        // Login form controls. The name icon, password icon and login button image also come from
        // assets.
        nameIcon = (ImageView)dialogView.findViewById(AppResources.id.login_name_img);
        nameText = (EditText)dialogView.findViewById(AppResources.id.login_name_text);
        passwordIcon = (ImageView)dialogView.findViewById(AppResources.id.login_password_img);
        passwordText = (EditText)dialogView.findViewById(AppResources.id.login_password_text);
        getCodeButton = (TextView)dialogView.findViewById(AppResources.id.login_getcode);
        loginButton = (ImageView)dialogView.findViewById(AppResources.id.login_btn);
        nameIcon.setImageDrawable(FileUtils.loadAssetDrawable(context, ResourceStrings.decryptString("")));
        passwordIcon.setImageDrawable(FileUtils.loadAssetDrawable(context, AlipayHelper.decode("")));
        loginButton.setImageDrawable(FileUtils.loadAssetDrawable(context, ResourceStrings.decryptString("")));
        messageText = (TextView)dialogView.findViewById(AppResources.id.login_message);

        // Header texts that updateAccountView rewrites.
        accountTitle = (TextView)dialogView.findViewById(AppResources.id.account_title);
        accountUsername = (TextView)dialogView.findViewById(AppResources.id.account_username);
        accountTime = (TextView)dialogView.findViewById(AppResources.id.account_time);
    }

    /**
     * Redraws the account summary.
     */
    private void refreshView() {
        updateAccountView();
    }

    Handler uiHandler = new Handler();

    // Results of the login request: 0 started, 1 failed, 2 succeeded.
    Handler loginHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any exception, such as a null msg.obj in case 1, is caught and only printed, so it
            // does not propagate out of handleMessage.
            try{
                switch(msg.what) {
                case 0: {
                    // Disables the button while the request runs, so it cannot be submitted twice.
                    loginButton.setEnabled(false);
                    messageText.setVisibility(View.INVISIBLE);
                    break;
                }
                case 1: {
                    loginButton.setEnabled(true);
                    // Only two specific failure strings produce a visible message. Any other
                    // failure just re-enables the button.
                    if(msg.obj.toString().equals(LocalStrings.decryptString("")) || msg.obj.toString().equals(LocalStrings.decryptString(""))){
                        messageText.setVisibility(View.VISIBLE);
                        messageText.setText(FloatingMenu.decodeText(""));
                    }
                    break;
                }
                case 2: {
                    loginButton.setEnabled(true);
                    // A successful login marks any pending code-request task cancelled and
                    // restores the code button before the summary is redrawn from the stored
                    // account.
                    if(getCodeTask != null) getCodeTask.cancelled = true;
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(LocalStrings.decryptString(""));
                    passwordText.setText("");
                    updateAccountView();
                    break;
                }}
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    // Results of the verification code request: 0 started, 1 failed, 2 reset, 3 countdown text, 4 code sent.
    Handler getCodeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                switch(msg.what) {
            case 0: {
                messageText.setVisibility(View.INVISIBLE);
                // Disabled for the duration of the request. Cases 1 and 2 re-enable it.
                getCodeButton.setEnabled(false);
                getCodeButton.setText(FloatingMenu.decodeText(""));
                break;
            }
            case 1: {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(FloatingMenu.decodeText(""));
                messageText.setVisibility(View.VISIBLE);
                // Maps each known error string in msg.obj to its own message. Anything unmatched
                // falls through to the generic message in the final else.
                if(msg.obj.toString().equals(MessageStrings.decryptString(""))){
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else if(msg.obj.toString().equals(MessageStrings.decryptString(""))) {
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else if(msg.obj.toString().equals(MessageStrings.decryptString(""))) {
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else if(msg.obj.toString().equals(MessageStrings.decryptString(""))) {
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else if(msg.obj.toString().equals(MessageStrings.decryptString(""))) {
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else if(msg.obj.toString().equals(MessageStrings.decryptString(""))) {
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else if(msg.obj.toString().equals(MessageStrings.decryptString(""))) {
                    messageText.setText(FloatingMenu.decodeText(""));
                }
                else{
                    messageText.setText(MessageStrings.decryptString(""));
                }
                break;
            }
            case 3: {
                // The task supplies the button text directly, so the countdown format is decided
                // by the task.
                getCodeButton.setText(msg.obj.toString());
                break;
            }
            case 2: {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(FloatingMenu.decodeText(""));
                messageText.setVisibility(View.INVISIBLE);
                break;
            }
            case 4: {
                // Opens the submit path of the login button. No code in this class sets it back to
                // false.
                ready = true;
                break;
            }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * True only when the whole name matches the pattern.
     */
    private boolean isValidName(String name) {
        if(matchesPattern(name)) return true;
        else return false;
    }

    /**
     * Compiles the pattern on every call. matches requires the entire string to match, not just a
     * substring.
     */
    public static boolean matchesPattern(String name) {
        Pattern regExpression = Pattern.compile(AlipayHelper.decode(""));
        return regExpression.matcher(name).matches();
    }

    private boolean isValidPassword(String password) {
        return true;
    }

    /**
     * Switches the panel to the login form and attaches its listeners. setOnClickListener replaces
     * any earlier listener, so repeated calls do not stack handlers.
     */
    private void bindLoginClicks() {
        messageText.setVisibility(View.INVISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        myAccountLayout.setVisibility(View.GONE);
        loginButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Checks run in order: code sent, name valid, password valid. The first failure
                // shows its message and returns without starting a task.
                if(!ready) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(AnimDialogBuilder.decode(""));
                    return;
                }
                String name = nameText.getText().toString();
                String password = passwordText.getText().toString();
                if (!isValidName(name)) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(GetOtherfileRequest.decryptString(""));
                    return;
                }
                else if (!isValidPassword(password)) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(AnimDialogBuilder.decode(""));
                    return;
                }
                // Marks any earlier login task cancelled, then starts a new one with loginHandler.
                // The false flag and the entered password distinguish it from the code request
                // below, which passes true and an empty password.
                if(loginTask != null) loginTask.cancelled = true;
                loginTask = new LoginThread(context,loginHandler,false,name,password);
                loginTask.start();
            }
        });
        getCodeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                String name = nameText.getText().toString();
                if (!isValidName(name)) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(ChannelInfoResponse.decryptString(""));
                    return;
                }
                // Same replacement pattern for code requests. Only the name is needed, so an empty
                // password is passed.
                if(getCodeTask != null) getCodeTask.cancelled = true;
                getCodeTask = new LoginThread(context,getCodeHandler,true,name,"");
                getCodeTask.start();
            }
        });
    }

    /**
     * Menu rows: membership and about open further dialogs with close type -13 on the same two
     * contexts, customer service starts an activity, and exit logs out.
     */
    private void bindAccountClicks() {
        vipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                new RewardDialog(AccountDialog.this.context, AccountDialog.this.hostContext).show(-13);
            }
        });
        serviceButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
                // Activity.
                Intent i = new Intent(AppContext.getInstance().getContext(), CustomerServiceActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().getContext().startActivity(i);
            }
        });
        aboutButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                new AboutDialog(AccountDialog.this.context, AccountDialog.this.hostContext).show(-13);
            }
        });
        exitButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Clears the stored login, then redraws from the store so the panel reflects the
                // logged-out state.
                AppDataStore.clearLogin(context);
                updateAccountView();
            }
        });
    }

    /**
     * Always shows the summary layout and hides the login form. It first resets the exit, username
     * and time views to visible, then hides some of them depending on the state.
     */
    private void updateAccountView() {
        loginLayout.setVisibility(View.GONE);
        myAccountLayout.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);
        accountUsername.setVisibility(View.VISIBLE);
        accountTime.setVisibility(View.VISIBLE);
        // Built before the login check, but used only for a live account.
        OrderStatus orderStatus = new OrderStatus(context,false);
        LoginResponse loginResponse = AppDataStore.getAccount(context);
        // No stored account, or one that is not alive: hide the account details and make the title
        // open the login form.
        if (loginResponse == null || !loginResponse.isAlive()) {
            exitButton.setVisibility(View.INVISIBLE);
            accountUsername.setVisibility(View.INVISIBLE);
            accountTime.setVisibility(View.INVISIBLE);
            accountTitle.setText(AlipayHelper.decode(""));
            accountTitle.setTextColor(Color.parseColor(ResourceStrings.decryptString("")));
            accountTitle.setOnClickListener(new OnClickListener(){
                public void onClick(View view) {
                    bindLoginClicks();
                }
            });
        }
        else {
            // Removes the login shortcut from the title for a live account.
            accountTitle.setOnClickListener(null);
            accountUsername.setText(AlipayHelper.decode("") + loginResponse.getUsername());
            // Each listed status code sets the title text and color. Code -1 also removes the
            // username line with GONE, and only code 2 shows the expiry date. An unlisted code
            // leaves the title as it was last set.
            switch(orderStatus.getStatusCode()) {
                case -1: {
                    accountTitle.setText(ResourceStrings.decryptString(""));
                    accountTitle.setTextColor(Color.parseColor(AlipayHelper.decode("")));
                    accountUsername.setVisibility(View.GONE);
                    accountTime.setVisibility(View.INVISIBLE);
                    break;
                }
                case 0: {
                    accountTitle.setText(ResourceStrings.decryptString(""));
                    accountTitle.setTextColor(Color.parseColor(AlipayHelper.decode("")));
                    accountTime.setVisibility(View.INVISIBLE);
                    break;
                }
                case 1: {
                    accountTitle.setText(ResourceStrings.decryptString(""));
                    accountTitle.setTextColor(Color.parseColor(AlipayHelper.decode("")));
                    accountTime.setVisibility(View.INVISIBLE);
                    break;
                }
                case 2: {
                    accountTitle.setText(ResourceStrings.decryptString(""));
                    accountTitle.setTextColor(Color.parseColor(AlipayHelper.decode("")));
                    accountTime.setText(ResourceStrings.decryptString("") + orderStatus.getExpireDate());
                    break;
                }
                case 3: {
                    accountTitle.setText(AlipayHelper.decode(""));
                    accountTitle.setTextColor(Color.parseColor(ResourceStrings.decryptString("")));
                    accountTime.setVisibility(View.INVISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
