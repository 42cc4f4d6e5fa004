/*
 * Background sync that fetches order state from BeautyApi in a bounded retry loop and stores it
 * through AppDataStore. Non-silent runs also refresh channel info, channel message, splash ad and
 * kefu info. Progress goes to an optional Handler, with MSG_START first and MSG_FINISH at the end.
 * The last-fetch timestamps are static, so every instance shares one 60-second throttle per kind
 * of fetch.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.pay.AlipayHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.LabelResolver;

public class DataSyncThread extends Thread {
	public static final int MSG_START = 0;
	public static final int MSG_PROGRESS = 1;
	public static final int MSG_FINISH = 2;
	/**
	 * Shared across instances and 0 until the first successful order fetch, so the first run is
	 * never throttled.
	 */
	private static long lastSyncTime;
	/**
	 * Set by cancel(); when true, the run skips the throttle and retries every 500 ms until an
	 * order is fetched, for at most five attempts.
	 */
	private boolean oneShot;
	private int infoIntervalMs;
	private int upgradeIntervalMs;
	private static long lastKefuTime;
	private static long lastChannelTime;
	private Handler handler;
	private Context context;
	private boolean silent;
	private boolean forceRefresh;

	public DataSyncThread(Context context, Handler handler, boolean forceRefresh) {
		this.oneShot = false;
		// Both intervals are one hour in milliseconds.
		this.infoIntervalMs = 3600000;
		this.upgradeIntervalMs = 3600000;
		this.context = context;
		this.handler = handler;
		this.forceRefresh = forceRefresh;
	}

	public DataSyncThread(Context context, Handler handler, boolean forceRefresh, boolean silent) {
		this.oneShot = false;
		this.infoIntervalMs = 3600000;
		this.upgradeIntervalMs = 3600000;
		this.context = context;
		this.handler = handler;
		this.forceRefresh = forceRefresh;
		this.silent = silent;
	}

	/**
	 * Expiry is strictly after lastTime + interval, so a lastTime of 0 always counts as expired.
	 */
	private boolean isExpired(long lastTime, long interval) {
		return System.currentTimeMillis() > lastTime + interval;
	}

	private boolean shouldRefreshInfo() {
		if (AppDataStore.isInfoDue(context, infoIntervalMs)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean shouldCheckUpgrade() {
		if (forceRefresh) {
			return true;
		}
		if (AppDataStore.isUpgradeCheckDue(context, upgradeIntervalMs)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only when no order is stored, saves a built-in free order and stamps the info time, so a
	 * later isInfoDue check waits a full interval; an existing order is left untouched.
	 */
	private void ensureDefaultOrder() {
		OrderInfoResponse orderInfo = AppDataStore.getOrder(context);
		if (orderInfo == null) {
			OrderInfoResponse emptyOrder = new OrderInfoResponse();
			emptyOrder.setStatus(0);
			emptyOrder.setPaytype(3);
			emptyOrder.setEnddate(AlipayHelper.getDefaultText(""));
			emptyOrder.setIsFree(1);
			emptyOrder.setMfday(-1L);
			emptyOrder.setIsf(0);
			List<OrderInfoResponse.PayinfoBean> payInfoList = new ArrayList<OrderInfoResponse.PayinfoBean>();
			payInfoList.add(new OrderInfoResponse.PayinfoBean(LabelResolver.resolve(""), 1, AlipayHelper.getDefaultText(""), 2, 30));
			payInfoList.add(new OrderInfoResponse.PayinfoBean(LabelResolver.resolve(""), 2, AlipayHelper.getDefaultText(""), 3, 3));
			payInfoList.add(new OrderInfoResponse.PayinfoBean(LabelResolver.resolve(""), 3, AlipayHelper.getDefaultText(""), 5, 10));
			emptyOrder.setPayinfo(payInfoList);
			AppDataStore.saveOrder(context, emptyOrder);
			AppDataStore.updateInfoTime(context);
		}
	}

	@Override
	public void run() {
		sendMessage(MSG_START, "");
		boolean fetchedOrder = false;
		try {
			int retries = 0;
			while (retries < 5) {
				// Normal runs stop here if an order was fetched within the last 60 s; silent or
				// cancelled runs ignore this throttle.
				if (!silent && !oneShot && !isExpired(lastSyncTime, 60000L)) {
					break;
				}
				OrderInfoResponse orderInfo = null;
				// whether this attempt used the logged-in account
				boolean byAccount = false;
				// With logging enabled and a live stored account, the per-user order endpoint is
				// used; otherwise the anonymous one is.
				if (ApiConfig.isLogEnabled) {
					LoginResponse account = AppDataStore.getAccount(context);
					if (account != null && account.isAlive()) {
						orderInfo = BeautyApi.getOrderInfoAppUser(account.getUid(), account.getToken());
						byAccount = true;
					}
				}
				if (!byAccount) {
					orderInfo = BeautyApi.getOrderInfo();
				}
				// Only status 0 counts as success; a null or other-status result leaves
				// fetchedOrder unchanged for this attempt.
				if (orderInfo != null && orderInfo.getStatus() == 0) {
					if (ApiConfig.isLogEnabled) {
						// An islogin of 1 from the server blanks the stored token and uid via
						// clearLogin.
						if (orderInfo.getIslogin() == 1) {
							AppDataStore.clearLogin(context);
						}
					}
					AppDataStore.saveOrder(context, orderInfo);
					AppDataStore.updateInfoTime(context);
					// Pay state is reset to 0 except when the order came through the logged-in
					// account.
					if (!ApiConfig.isLogEnabled || !byAccount) {
						PayManager.setPayState(0);
					}
					lastSyncTime = System.currentTimeMillis();
					fetchedOrder = true;
				}
				// Normal runs break after one attempt. Silent runs sleep 6 s after each attempt
				// and, having no break on success, make all five attempts. Cancelled runs break
				// once an order is fetched and otherwise retry after 500 ms.
				if (silent || oneShot) {
					if (oneShot) {
						if (fetchedOrder) {
							break;
						}
						Thread.sleep(500);
					} else {
						Thread.sleep(6000);
					}
				} else {
					break;
				}
				retries++;
			}
			// A failed non-silent run falls back to the default order, so later getOrder readers
			// still find a value.
			if (!fetchedOrder && !silent) {
				ensureDefaultOrder();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (!silent) {
			// lastChannelTime advances only when channel info is returned, so after a failed fetch
			// the next run retries channel, message and splash together.
			if (isExpired(lastChannelTime, 60000L)) {
				ChannelInfoResponse channelInfo = BeautyApi.getChannelInfo();
				if (channelInfo != null) {
					AppDataStore.saveChannelInfo(context, channelInfo);
					lastChannelTime = System.currentTimeMillis();
				}
				ChanelMessageResponse message = BeautyApi.getChannelMessage();
				if (message != null) {
					AppDataStore.saveMessage(context, message);
				}
				GetSplashADResponse splashAd = BeautyApi.getSplashAd();
				if (splashAd != null) {
					// A splash response with isad 0 sets ApiConfig.isInitialized once; nothing
					// here sets it back to false.
					if (!ApiConfig.isInitialized && splashAd.getIsad() == 0) {
						ApiConfig.isInitialized = true;
					}
					AppDataStore.saveSplashAd(context, splashAd);
				}
			}
			try {
				if (isExpired(lastKefuTime, 60000L)) {
					String kfInfo = BeautyApi.getKfInfo();
					if (kfInfo != null) {
						AppDataStore.saveKefuInfo(context, kfInfo);
						lastKefuTime = System.currentTimeMillis();
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sendMessage(MSG_FINISH, "");
	}

	public void cancel() {
		this.oneShot = true;
	}

	public void sendMessage(int what, Object obj) {
		if (handler != null) {
			Message message = new Message();
			message.what = what;
			message.obj = obj;
			handler.sendMessage(message);
		}
	}
}
