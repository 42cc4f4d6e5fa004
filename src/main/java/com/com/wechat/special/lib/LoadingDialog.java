/*
 * Shows one process-wide loading dialog at a time through a static instance. showLoading creates
 * and shows it unless one is already showing or the hosting Activity is finishing;
 * dismiss(Context) hides it and clears the reference. Every public showLoading overload passes
 * true for cancelability, so the back-key block in onKeyDown applies only to dialogs built
 * directly with false.
 */
package com.com.wechat.special.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.AppResources;

public class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;
	private boolean cancelable = false;
	private String message = "";
	/**
	 * The fields are assigned before initWindow runs because it reads cancelable. A null or empty
	 * message leaves the text view with the visibility set in the layout.
	 */
	public LoadingDialog(Context context,boolean cancelable,String message) {
		super(context);
		this.cancelable = cancelable;
		this.message = message;
		getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setContentView(AppResources.LayoutIds.customdialog_layout);	
		initWindow();	
		TextView tvLoading = (TextView) findViewById(AppResources.Id.tvLoad);
		if (!TextUtils.isEmpty(message)) {
			tvLoading.setVisibility(View.VISIBLE);
			tvLoading.setText(message);
		}
	}

	private void initWindow() {
		this.setCancelable(cancelable);
		this.setCanceledOnTouchOutside(false);
		Display d = getWindow().getWindowManager().getDefaultDisplay();  // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
		//宽度
		p.width = (int) (d.getWidth() * 0.7);    // 宽度设置为屏幕的0.7  
		final Window window = getWindow();
		window.setAttributes(p);
		View decorView = window.getDecorView();
		//背景透明
		decorView.getBackground().setAlpha(0);
	}

	/**
	 * The context argument is unused. The reference is cleared even when dismiss throws, so a
	 * later showLoading builds a fresh dialog.
	 */
	public static void dismiss(Context context) {
		try {
			if (instance != null && instance.isShowing() == true) {
				instance.dismiss();
			}	
			instance = null;
		} catch (Exception e) {
			e.printStackTrace();
			instance = null;
		}
		
	}

	public static void showLoading(Context context,int resid) {
		Resources res = context.getResources();
		String strMessage = "";
		strMessage = res.getString(resid);
		showLoading(context,strMessage,true);
	}
	public static void showLoading(Context context,String strMessage) {
		showLoading(context,strMessage,true);
	}
	public static void showLoading(Context context) {
		showLoading(context,null);
	}
	private static void showLoading(Context context, String strMessage, boolean isCancel) {

		try {
			if(context instanceof  Activity) {
				Activity activity = (Activity)context;
				if(activity.isFinishing()) {
					return;
				}
			}
			
			// A second call while a dialog is showing keeps the existing dialog and its original
			// message.
			if (instance != null && instance.isShowing() == true) {
				return;
			} else {
				instance = new  LoadingDialog(context,isCancel,strMessage);
				instance.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK && !cancelable){
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
