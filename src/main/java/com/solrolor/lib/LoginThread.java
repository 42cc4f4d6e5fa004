/*
 * Runs one of two network flows off the UI thread and reports through an optional Handler. One
 * requests a verification code, then counts down. The other logs in with phone and password,
 * storing the account and any order it carries. Messages start with MSG_START and end with
 * MSG_SUCCESS or MSG_ERROR unless the thread is cancelled.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.bean.GetVerificationCodeResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;

import unnamed.StringResolver;

public class LoginThread extends Thread {
	public static final int MSG_START = 0;
	public static final int MSG_ERROR = 1;
	public static final int MSG_SUCCESS = 2;
	public static final int MSG_TICK = 3;
	public static final int MSG_CODE_SENT = 4;
	public volatile boolean cancelled;
	private boolean codeMode;
	private String phone;
	private String password;
	private Context context;
	private Handler handler;

	public LoginThread(Context context, Handler handler, boolean codeMode, String phone, String password) {
		this.cancelled = false;
		this.codeMode = false;
		this.context = context;
		this.handler = handler;
		this.codeMode = codeMode;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void run() {
		sendMessage(MSG_START, "");
		String errorMsg;
		if (codeMode) {
			GetVerificationCodeResponse codeResponse = BeautyApi.getVerificationCode(phone);
			if (codeResponse == null) {
				errorMsg = StringResolver.resolve("");
			} else if (codeResponse.getState() == 0) {
				sendMessage(MSG_CODE_SENT, "");
				// The response's mfday is the countdown length in seconds; for example, 60 sends
				// MSG_TICK with 59 down to 0, one per second, then MSG_SUCCESS.
				int countdown = codeResponse.getMfday();
				while (countdown > 0) {
					try {
						// Setting cancelled ends the thread with no final message, and sendMessage
						// also drops anything sent after cancellation.
						if (cancelled) {
							return;
						}
						countdown--;
						Thread.sleep(1000L);
					} catch (Exception e) {
						e.printStackTrace();
					}
                    sendMessage(MSG_TICK, countdown);
                }
				sendMessage(MSG_SUCCESS, "");
				return;
			} else {
				// A non-zero state reaches the handler as its decimal text.
				errorMsg = "" + codeResponse.getState();
			}
		} else {

				LoginResponse loginResponse = BeautyApi.login(phone, password);
                if (loginResponse == null) {
					errorMsg = StringResolver.resolve("");
				} else if (loginResponse.getState() == 0) {
					AppDataStore.saveAccount(context, loginResponse);
					OrderInfoResponse orderInfo = loginResponse.getOrderInfo();
					if (orderInfo != null) {
						// saveOrder also sets the order's end time from its mfday.
						AppDataStore.saveOrder(context, orderInfo);
					}
					sendMessage(MSG_SUCCESS, "");
					return;
				} else {
					errorMsg = "" + loginResponse.getState();
				}
			
			
		}
        sendMessage(MSG_ERROR, errorMsg);
        return;
	}

	public void sendMessage(int what, Object obj) {
		if (cancelled) {
			return;
		}
		if (handler != null) {
			Message message = new Message();
			message.what = what;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}
}
