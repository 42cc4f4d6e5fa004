/*
 * Tracks the demo version code in two places, AppDataStore preferences and a file written through
 * ResourceStrings, and reports whether the running versionCode is newer than both.
 */
package com.solrolor.lib;

import unnamed.ResourceStrings;

public class DemoVersionUtil {

	public static final String EMPTY_VALUE = "";
	public static final String DEMO_FILE_NAME = ".beautydemo";

	/**
	 * 当前版本是否高于已记录的demo版本
	 */
	public static boolean isDemoUpgradable() {
		try {
			int lastVersion = AppDataStore.getDemoVersion(unnamed.AppContext.getInstance().getContext());
			int curVersion = DeviceInfo.versionCode;
			int needUpgrade = getDemoState();
			// For example, current 12, stored 10 and file 11 give true, while a file value of 12
			// gives false.
			return curVersion > lastVersion && curVersion > needUpgrade;
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
	}

	/**
	 * 写到缓存文件中
	 */
	public static boolean setDemoState(int versionCode) {
		StringBuilder sb = new StringBuilder();
		sb.append(EMPTY_VALUE);
		sb.append(versionCode);
		ResourceStrings.writeFile(sb.toString(), DEMO_FILE_NAME);
		return true;
	}

	/**
	 * 读取缓存文件中记录的版本号
	 */
	public static int getDemoState() {
		try {
			String content = ResourceStrings.readFile(DEMO_FILE_NAME);
			// A missing file or non-numeric text throws and yields 0, which any positive
			// versionCode exceeds.
			int version = Integer.parseInt(content);
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

}
