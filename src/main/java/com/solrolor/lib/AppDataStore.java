/*
 * Persists app state under the preferences file named by PREFS_NAME. Server responses (account,
 * order, upgrade, channel info, message, splash ad) are stored as Gson JSON strings through
 * putObject and getObject. Scalars (notice id, kefu info, demo version, timestamps, upgrade flag)
 * go through PrefsHelper. Every typed getter returns null when the key is absent, holds an empty
 * string or fails to parse, so callers must null-check. Time checks pair an update method that
 * stores the current millis with an is method that compares elapsed time against a caller-given
 * interval in milliseconds.
 */
package com.solrolor.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.beauty.common.PrefsProvider;
import com.google.gson.Gson;
import com.solrolor.lib.bean.ChanelMessageResponse;
import com.solrolor.lib.bean.ChannelInfoResponse;
import com.solrolor.lib.bean.GetSplashADResponse;
import com.solrolor.lib.bean.LoginResponse;
import com.solrolor.lib.bean.OrderInfoResponse;
import com.solrolor.lib.bean.UpgradeResponse;

import unnamed.ActivityRecord;
import unnamed.ApiConfig;
import unnamed.PrefsHelper;

public class AppDataStore {
	/**
	 * File name passed to PrefsProvider, PrefsHelper and the direct getSharedPreferences call in
	 * clearAccount; the KEY_ constants below are entry names inside it.
	 */
	private static final String PREFS_NAME = "beauty_data_save";
	private static final String KEY_ACCOUNT = "accountResult";
	private static final String KEY_ORDER = "orderResult";
	private static final String KEY_UPGRADE = "upgradeResult";
	private static final String KEY_CHANNEL_INFO = "channelinfo";
	private static final String KEY_MESSAGE_INFO = "messageinfo";
	private static final String KEY_SPLASH_AD = "splashad";
	private static final String KEY_LAST_NOTICE_ID = "lastnoticeid";
	private static final String KEY_EXPIRE_TIME = "expiretime";
	private static final String KEY_KEFU_INFO = "kfinfo";
	private static final String KEY_DEMO_VERSION = "demoversion";
	private static final String KEY_CHECK_INFO_TIME = "checkinfotime";
	private static final String KEY_PAY_CACHE_TIME = "paycachetime";
	private static final String KEY_CHECK_UPGRADE_TIME = "checkupgradetime";
	private static final String KEY_IS_UPGRADE = "isupgrade";

	/**
	 * Returns the stored channel message, or null when none was saved or its JSON cannot be read.
	 */
	public static ChanelMessageResponse getMessage(Context mContext) {
		try {
			return (ChanelMessageResponse) getObject(mContext, KEY_MESSAGE_INFO, ChanelMessageResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Picks the old content when PayModeManager.mode is 2 and the current content otherwise, then
	 * returns it only when it is longer than 50 characters. A missing message, null or short text,
	 * or any exception yields an empty string; for example, a 30-character content returns empty.
	 */
	public static String getMessageContent() {
		try {
			ChanelMessageResponse message = getMessage(AppContext.getContext());
			if (message != null) {
				String content="";
				if(PayModeManager.mode== 2){
					content=message.getOldcontent();
				}else{
					content=message.getContent();
				}
				if(content!=null&&!content.isEmpty()&&content.length()>50){
					return content;
				}else{
					return "";
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	
	
	/**
	 * Encodes each byte as two uppercase hex digits. Masking with 0xFF maps negative bytes to
	 * 80..FF, and single digits are left-padded with 0, so {0x0A, (byte) 0xFF} gives "0AFF". Null
	 * input returns null and an empty array returns an empty string.
	 */
	public static String bytesToHex(byte[] bytes) {

		if (bytes == null)
			return null;
		if (bytes.length == 0)
			return "";

		StringBuffer buf = new StringBuffer(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			String intStr = Integer.toHexString(bytes[i] & 0xFF);
			if (intStr.length() < 2)
				buf.append(0);
			buf.append(intStr.toUpperCase());
		}
		return buf.toString();
	}

	
	

	/**
	 * Inverse of bytesToHex: accepts either letter case and surrounding whitespace. Returns null
	 * for an odd length or any non-hex character, and throws NullPointerException on null input.
	 */
	public static byte[] hexToBytes(String hexString) {
		hexString = hexString.toUpperCase().trim();
		if (hexString.length() % 2 != 0) {
			return null;
		}
		byte[] retData = new byte[hexString.length() / 2];
		// Each pass consumes two characters: the first gives the high nibble times 16, then i is
		// advanced to read the low nibble. After that step i is odd, so i / 2 is the output index;
		// for example, "1F" gives 1*16 + 15 = 31 at index 0.
		for (int i = 0; i < hexString.length(); i++) {
			int int_ch;
			char hex_char1 = hexString.charAt(i);
			if (hex_char1 >= '0' && hex_char1 <= '9') {
				// Subtracting 48 maps '0'..'9' to 0..9, and subtracting 55 below maps 'A'..'F' to
				// 10..15.
				int_ch = (hex_char1 - 48) * 16;
			} else if (hex_char1 >= 'A' && hex_char1 <= 'F') {
				int_ch = (hex_char1 - 55) * 16;
			} else {
				return null;
			}
			i++;
			char hex_char2 = hexString.charAt(i);
			if (hex_char2 >= '0' && hex_char2 <= '9') {
				int_ch += (hex_char2 - 48);
			} else if (hex_char2 >= 'A' && hex_char2 <= 'F') {
				int_ch += (hex_char2 - 55);
			} else {
				return null;
			}
			retData[i / 2] = (byte) int_ch;
		}
		return retData;
	}

	
	public static void saveMessage(Context mContext, ChanelMessageResponse response) {
		putObject(mContext, response, KEY_MESSAGE_INFO);
	}

	public static void setLastNoticeId(Context mContext, int noticeId) {
		PrefsHelper.putInt(mContext, PREFS_NAME, KEY_LAST_NOTICE_ID, noticeId);
	}

	/**
	 * Returns 0 until setLastNoticeId has stored an id.
	 */
	public static int getLastNoticeId(Context mContext) {
		return PrefsHelper.getInt(mContext, PREFS_NAME, KEY_LAST_NOTICE_ID, 0);
	}

	/**
	 * Falls back to ApiConfig.messageText only when no channel info is stored; a stored response
	 * with null share data returns null.
	 */
	public static String getShareData(Context mContext) {
		ChannelInfoResponse response = getChannelInfo(mContext);
		if (response == null) {
			return ApiConfig.messageText;
		}
		return response.getSharedata();
	}

	/**
	 * Joins share data, the ActivityRecord separator and the share URL; StringBuilder appends a
	 * null part as the text "null".
	 */
	public static String getShareContent(Context mContext) {
		StringBuilder sb = new StringBuilder();
		sb.append(getShareData(mContext));
		String cs = ActivityRecord.getSeparator("");
		sb.append(cs);
		sb.append(getShareUrl(mContext));
		return sb.toString();
	}

	
	public static void saveChannelInfo(Context mContext, ChannelInfoResponse response) {
		putObject(mContext, response, KEY_CHANNEL_INFO);
	}

	public static ChannelInfoResponse getChannelInfo(Context mContext) {
		try {
			return (ChannelInfoResponse) getObject(mContext, KEY_CHANNEL_INFO, ChannelInfoResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	public static void saveSplashAd(Context mContext, GetSplashADResponse response) {
		putObject(mContext, response, KEY_SPLASH_AD);
	}

	public static GetSplashADResponse getSplashAd(Context mContext) {
		try {
			return (GetSplashADResponse) getObject(mContext, KEY_SPLASH_AD, GetSplashADResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	public static void saveAccount(Context mContext, LoginResponse response) {
		putObject(mContext, response, KEY_ACCOUNT);
	}

	public static LoginResponse getAccount(Context mContext) {
		try {
			return (LoginResponse) getObject(mContext, KEY_ACCOUNT, LoginResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	/**
	 * Mutates the given response before saving: mfday is treated as seconds from now. For example,
	 * mfday 86400 sets endtime to now + 86,400,000 ms, and the default order's mfday of -1 gives a
	 * time one second in the past.
	 */
	public static void saveOrder(Context mContext, OrderInfoResponse response) {
		response.setEndtime(response.getMfday() * 1000L + System.currentTimeMillis());
		putObject(mContext, response, KEY_ORDER);
	}

	public static OrderInfoResponse getOrder(Context mContext) {
		try {
			return (OrderInfoResponse) getObject(mContext, KEY_ORDER, OrderInfoResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	public static void saveUpgrade(Context mContext, UpgradeResponse response) {
		putObject(mContext, response, KEY_UPGRADE);
	}

	public static UpgradeResponse getUpgrade(Context mContext) {
		try {
			return (UpgradeResponse) getObject(mContext, KEY_UPGRADE, UpgradeResponse.class);
		} catch (Exception e2) {
			e2.printStackTrace();
			return null;
		}
	}

	/**
	 * Falls back to ApiConfig.packageName only when no channel info is stored.
	 */
	public static String getShareUrl(Context context) {
		ChannelInfoResponse response = getChannelInfo(context);
		if (response == null) {
			return ApiConfig.packageName;
		}
		return response.getShareurl();
	}

	/**
	 * Blanks token and uid in the stored account and writes it back, keeping its other fields.
	 * With no stored account, getObject returns null, the setter throws, and the exception is only
	 * printed, so nothing is written.
	 */
	public static void clearLogin(Context mContext) {
		try {
			LoginResponse response = (LoginResponse) getObject(mContext, KEY_ACCOUNT, LoginResponse.class);
			response.setToken("");
			response.setUid("");
			saveAccount(mContext, response);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	
	/**
	 * Overwrites the account entry with an empty string instead of removing it, so getObject sees
	 * the key as present but empty and getAccount returns null; commit writes synchronously.
	 */
	public static void clearAccount(Context mContext) {
		try {
			SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor mEditor = prefs.edit();
			
			mEditor.putString(KEY_ACCOUNT, "");
			mEditor.commit();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	public static void saveKefuInfo(Context mContext, String info) {
		PrefsHelper.putString(mContext, PREFS_NAME, KEY_KEFU_INFO, info);
	}

	public static String getKefuInfo(Context mContext) {
		return PrefsHelper.getString(mContext, PREFS_NAME, KEY_KEFU_INFO, "");
	}

	public static void setDemoVersion(Context mContext, int versionCode) {
		PrefsHelper.putInt(mContext, PREFS_NAME, KEY_DEMO_VERSION, versionCode);
	}

	public static int getDemoVersion(Context mContext) {
		return PrefsHelper.getInt(mContext, PREFS_NAME, KEY_DEMO_VERSION, 0);
	}

	public static void updateInfoTime(Context mContext) {
		PrefsHelper.putLong(mContext, PREFS_NAME, KEY_CHECK_INFO_TIME, System.currentTimeMillis());
	}

	/**
	 * True when more than interval ms have passed since updateInfoTime. With no stored time, t0 is
	 * 0, so the first check is true; with interval 3600000 and a stamp 59 minutes old, it is
	 * false.
	 */
	public static boolean isInfoDue(Context mContext, int interval) {
		long t0 = PrefsHelper.getLong(mContext, PREFS_NAME, KEY_CHECK_INFO_TIME, 0);
		long now = System.currentTimeMillis();
		return now - t0 > interval;
	}

	public static void updatePayCacheTime(Context mContext) {
		PrefsHelper.putLong(mContext, PREFS_NAME, KEY_PAY_CACHE_TIME, System.currentTimeMillis());
	}

	/**
	 * Same elapsed-time rule as isInfoDue, measured from the time stored by updatePayCacheTime.
	 */
	public static boolean isPayCacheExpired(Context mContext, int interval) {
		long t0 = PrefsHelper.getLong(mContext, PREFS_NAME, KEY_PAY_CACHE_TIME, 0);
		long now = System.currentTimeMillis();
		return now - t0 > interval;
	}
	

	public static void updateUpgradeCheckTime(Context mContext) {
		PrefsHelper.putLong(mContext, PREFS_NAME, KEY_CHECK_UPGRADE_TIME, System.currentTimeMillis());
	}

	/**
	 * Same elapsed-time rule, measured from updateUpgradeCheckTime.
	 */
	public static boolean isUpgradeCheckDue(Context mContext, int interval) {
		long t0 = PrefsHelper.getLong(mContext, PREFS_NAME, KEY_CHECK_UPGRADE_TIME, 0);
		long now = System.currentTimeMillis();
		return now - t0 > interval;
	}

	public static void setUpgrade(Context mContext, boolean hasUpgrade) {
		PrefsHelper.putBoolean(mContext, PREFS_NAME, KEY_IS_UPGRADE, hasUpgrade);
	}

	public static boolean isUpgrade(Context mContext) {
		return PrefsHelper.getBoolean(mContext, PREFS_NAME, KEY_IS_UPGRADE, false);
	}

	/**
	 * Parses the JSON under key into class T with a fresh Gson; the raw Class parameter is why
	 * callers cast the result. An absent key, an empty string, or any exception while reading or
	 * parsing gives null.
	 */
	public static Object getObject(Context mContext, String key, Class T) {
		Object obj;
		try {
			SharedPreferences prefs = PrefsProvider.getPrefs(mContext, PREFS_NAME);
			if (prefs.contains(key)) {
				String jsonStr = prefs.getString(key, "");
				if (!TextUtils.isEmpty(jsonStr)) {
					obj = new Gson().fromJson(jsonStr, T);
				} else {
					obj = null;
				}
			} else {
				obj = null;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			obj = null;
		}
		return obj;

	}

	/**
	 * Serializes obj with Gson and commits synchronously; failures are printed and otherwise
	 * ignored, leaving the previous value in place.
	 */
	public static void putObject(Context mContext, Object obj, String key) {
		try {
			SharedPreferences prefs = PrefsProvider.getPrefs(mContext, PREFS_NAME);
			SharedPreferences.Editor editor = prefs.edit();
			String jsonStr = new Gson().toJson(obj);
			editor.putString(key, jsonStr);
			editor.commit();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}

	/**
	 * True when stored channel info has a non-empty share URL or, failing that, non-empty share
	 * data, and false when none is stored. A null field makes isEmpty throw; that exception is
	 * swallowed and false is returned.
	 */
	public static Boolean hasShare(Context mContext) {
		Boolean hasShare = Boolean.valueOf(false);
		ChannelInfoResponse response = getChannelInfo(mContext);
		if (response == null) {
			return hasShare;
		}
		try {
			if (response.getShareurl().isEmpty()) {
				if (response.getSharedata().isEmpty()) {
					hasShare = Boolean.valueOf(false);
				} else {
					return Boolean.valueOf(true);
				}
			} else {
				return Boolean.valueOf(true);
			}
		} catch (Exception e) {
		}
		return hasShare;
	}
}
