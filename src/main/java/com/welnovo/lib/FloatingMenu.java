/*
 * Puts a small overlay menu over an Activity: a translucent blue card on the right edge,
 * vertically centered, holding one red text item. attach adds a full-screen RelativeLayout to the
 * activity's content. createView builds the same layout and returns it for the caller to place.
 * Both record the activity and screen density before buildMenu, which depends on them. Tapping the
 * item hides the overlay and shows a positioned translucent AlertDialog, and each way of leaving
 * the dialog makes the overlay visible again.
 */
package com.welnovo.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolor.lib.RequestPayloadHelper;

import unnamed.ReflectCache;
import unnamed.AppContext;

public class FloatingMenu {

    private Activity activity;

    /**
     * Pixels per dp, taken from the display metrics and used to scale padding.
     */
    private float density;

    private RelativeLayout rootLayout;
    private SetupViewRelativeLayout overlayLayout;
    private RelativeLayout.LayoutParams layoutParams;

    private boolean attached = false;

    /**
     * Walks the string from the last character to the first, XOR-ing characters with 34 and 40 in
     * turn. Position from the end decides the key: for length 3, indices 2 and 0 use 34 and index
     * 1 uses 40. A non-String argument throws ClassCastException.
     */
    public static String decodeText(Object text) {
        String tmp = (String) text;
        int length = tmp.length();
        char[] dec = new char[length];
        int count = length - 1;
        while (count >= 0) {
            dec[count] = (char) (tmp.charAt(count) ^ 34);
            count--;
            if (count < 0) {
                break;
            }
            dec[count] = (char) (tmp.charAt(count) ^ 40);
            count--;
            if (count < 0) {
                break;
            }
        }
        return new String(dec);
    }

    public FloatingMenu() {

    }

    private void buildMenu() {

        overlayLayout = new SetupViewRelativeLayout(activity, rootLayout);
        LinearLayout menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        CornerGradientDrawable cardBg = new CornerGradientDrawable(activity);
        cardBg.setColor(Color.BLUE);
        cardBg.setCornerRadii(new float[]{4, 0, 0, 4});
        menuLayout.setBackgroundDrawable(cardBg);
        // 153 of 255 is 60% opacity.
        menuLayout.getBackground().setAlpha(153);
        // 4 dp converted to pixels, for example 8 px at density 2.0. The value is reused for the
        // card's vertical padding and for the item's padding.
        int padding = (int) (density * 4);
        menuLayout.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootLayout.addView(menuLayout, menuParams);

        TextView menuItem = new TextView(activity);
        menuItem.setText(RequestPayloadHelper.decode(""));
        menuItem.setTextColor(Color.RED);
        menuItem.setSingleLine();
        menuItem.setTextSize(18);
        menuItem.setPadding(padding, padding, padding, padding);
        menuLayout.addView(menuItem);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Menu item listener
        menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The overlay is hidden while the dialog is up. The positive button, the negative
                // button and cancel each restore it, so no exit leaves it hidden.
                rootLayout.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getInstance().getContext());
                builder.setTitle(decodeText(""));
                builder.setMessage(ReflectCache.decode(""));
                builder.setPositiveButton(decodeText(""), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                });


                builder.setNegativeButton(ReflectCache.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        rootLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Create the Alert dialog
                AlertDialog alertDialog = builder.create();
                Window window = alertDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes(); //GET
                window.setGravity(Gravity.TOP | Gravity.LEFT);
                // TYPE_PHONE is a system window type, which Android allows only with the overlay
                // permission.
                lp.type=WindowManager.LayoutParams.TYPE_PHONE;
                // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner. The
                // 300 by 300 size is also in raw pixels, so the dialog looks smaller on denser
                // screens.
                lp.x = 100; // X
                lp.y = 100; // Y
                lp.width = 300; // width
                lp.height = 300; // height
                lp.alpha = 0.7f; // transparency
                window.setAttributes(lp); // SET

                alertDialog.show();

            }
        });
    }

    /**
     * Each call creates a new root and adds it over the activity's existing content, so calling it
     * twice stacks two menus.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        attached = true;

        rootLayout = new RelativeLayout(this.activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity.addContentView(rootLayout, params);

        buildMenu();
    }

    /**
     * Nothing is added to the activity here; the caller must place the returned view.
     */
    public View createView(Activity activity) {
        this.activity = activity;
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        attached = true;

        rootLayout = new RelativeLayout(this.activity);

        buildMenu();

        return rootLayout;
    }
}
