/*
 * Builds the same kind of full-screen overlay as AnimDialogBuilder, but from the
 * anim_dialog_ex_layout layout: a background layer, an animation container holding the caller's
 * content view, and a close button. setContentView must run after create and the setters and
 * before show, because it inflates the root view, gets the WindowManager and the Activity decor
 * view, and loads the close icon. show adds the root view to the decor view when the context is an
 * Activity and as a WindowManager window otherwise, and dismiss removes it from the same place.
 * The showing flag records which of the two ran last.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnovo.lib.FileUtils;

import unnamed.AppContext;
import unnamed.AppResources;
import unnamed.FieldNameProvider;

public class AnimDialogExBuilder {
    /**
     * Default tag written onto the root view; setTag replaces it.
     */
    public static final String DEFAULT_TAG = "";
    private Context context;
    private View rootView;
    private ViewGroup parentView;
    private RelativeLayout backView, animContainer;
    private FrameLayout contentContainer;
    private ImageView closeButton;
    public String tag = DEFAULT_TAG;
    private boolean showing = false;
    private boolean transparent = false;
    private boolean showCloseButton = true;
    private View.OnClickListener closeListener = null;
    private int backgroundColor;
    private boolean cancelable = true;
    /**
     * -1 when built with create(context). create(context, closeType) stores the given value, which
     * setContentView uses to choose the close icon asset.
     */
    private int closeType = -1;

    /**
     * Looked up in setContentView; only the non-Activity paths of show and dismiss use it.
     */
    private WindowManager windowManager = null;
    private AnimDialogExBuilder(Context ctx) {
        this.backgroundColor = Color.parseColor(MenuItem.decryptString(""));
        this.context = ctx;
    }

    public AnimDialogExBuilder(Context ctx, int closeType) {
        this.backgroundColor = Color.parseColor(FieldNameProvider.decode(""));
        this.closeType = closeType;
        this.context = ctx;
    }
    public static AnimDialogExBuilder create(Context context) {
        return new AnimDialogExBuilder(context);
    }

    public static AnimDialogExBuilder create(Context context, int closeType) {
        return new AnimDialogExBuilder(context, closeType);
    }

    public ViewGroup getParentView() {
        return this.parentView;
    }

    public AnimDialogExBuilder setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnimDialogExBuilder setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        return this;
    }
    /**
     * parentView is set here only for an Activity context, and show and dismiss rely on it in that
     * case. The content is added at full width with its own height.
     */
    public AnimDialogExBuilder setContentView(View view) {
        this.windowManager = (WindowManager) context.getSystemService(MenuItem.decryptString(""));
        if (context instanceof Activity) {
            this.parentView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        this.rootView = LayoutInflater.from(AppContext.get().getContext()).inflate(AppResources.LayoutIds.anim_dialog_ex_layout, null);
        this.rootView.setTag(tag);
        this.backView = (RelativeLayout) this.rootView.findViewById(AppResources.Id.anim_back_view);
        this.animContainer = (RelativeLayout) this.rootView.findViewById(AppResources.Id.anim_container);
        this.animContainer.setVisibility(View.VISIBLE);
        this.contentContainer = (FrameLayout) this.rootView.findViewById(AppResources.Id.fl_content_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentContainer.addView(view, params);
        this.closeButton = (ImageView) this.rootView.findViewById(AppResources.Id.iv_close);

        Drawable closeDrawable;

        // -1 and AppResources.Misc.b_close each select their own asset, and any other closeType
        // selects a third.
        if (closeType == -1) {
            closeDrawable = FileUtils.loadAssetDrawable(AppContext.get().getContext(), FieldNameProvider.decode(""));
        } else if (closeType == AppResources.Misc.b_close) {
            closeDrawable = FileUtils.loadAssetDrawable(AppContext.get().getContext(), FieldNameProvider.decode(""));
        } else {
            closeDrawable = FileUtils.loadAssetDrawable(AppContext.get().getContext(), MenuItem.decryptString(""));
        }
        this.closeButton.setImageDrawable(closeDrawable);
        return this;
    }

    /**
     * Called before setContentView, the tag is stored and applied when the root view is inflated;
     * called after it, the root view is retagged at once.
     */
    public AnimDialogExBuilder setTag(String tag) {
        this.tag = tag;
        if (this.rootView != null) {
            this.rootView.setTag(tag);
        }
        return this;
    }
    public AnimDialogExBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Follows the same branch show took. On the WindowManager path, removing a view that is not
     * attached throws IllegalArgumentException.
     */
    public void dismiss(int closeType) {
        if (context instanceof Activity) {
            parentView.removeView(rootView);
        } else {
            windowManager.removeViewImmediate(rootView);
        }
        this.showing = false;
    }

    public AnimDialogExBuilder setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public RelativeLayout getAnimContainer() {
        return this.animContainer;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public View getRootView() {
        return this.rootView;
    }

    public AnimDialogExBuilder setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
        return this;
    }

    public void show(int closeType, double cornerRadius, double strokeWidth) {
        // Transparency overwrites the stored colour, so later shows stay transparent even if
        // setTransparent(false) is called afterwards.
        if (this.transparent) {
            this.backgroundColor = Color.TRANSPARENT;
        }

        this.backView.setBackgroundColor(this.backgroundColor);

        if (this.showCloseButton) {
            this.closeButton.setVisibility(View.VISIBLE);
            // The caller's close listener runs first, while the overlay is still attached, and the
            // overlay is removed after it.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    dismiss(DialogConstants.DISMISS_BY_CLOSE_BUTTON);
                }
            });
        } else {
            this.closeButton.setVisibility(View.GONE);
        }

        if (context instanceof Activity) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.parentView.addView(this.rootView, params);
        } else {
            // Outside an Activity the overlay is a TYPE_PHONE system window, which needs the
            // draw-over-other-apps permission. It takes no key focus and lets touches outside it
            // reach the windows behind.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(rootView, params);
        }

        this.showing = true;
    }
}
