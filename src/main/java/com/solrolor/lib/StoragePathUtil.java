/*
 * Builds paths under the external storage root from a path segment, the app's package name and a
 * suffix supplied by helper classes. getStoragePath returns the directory path without touching
 * the file system. getFilePath and getFilePathAlt also create that directory when missing, then
 * append a segment, the given file name and a suffix. Any exception yields an empty string, so
 * callers must check for it.
 */
package com.solrolor.lib;

import android.content.Context;
import android.os.Environment;

import com.com.wechat.special.lib.DownloadFileUtils;
import com.solrolor.lib.bean.ChannelInfoResponse;

import java.io.File;

public class StoragePathUtil {

	public static String getStoragePath(Context mContext, String fileName) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sb.append(DownloadFileUtils.getPathSegment(""));
			sb.append(mContext.getPackageName());
			sb.append(ChannelInfoResponse.decryptString(""));
			// Passing the string through File normalizes it, dropping duplicate and trailing
			// separators.
			File file = new File(sb.toString());
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getFilePathAlt(Context context, String fileName, int type) {
		File dir = null;
		String file;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sb.append(DownloadFileUtils.getPathSegment(""));
			sb.append(context.getPackageName());
			sb.append(ChannelInfoResponse.decryptString(""));
			dir = new File(sb.toString());
			// The path is returned whether or not mkdirs succeeds.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Both the type 1 branch and the other branch build the path in the order directory,
			// segment, file name, suffix.
			if (type == 1) {
				StringBuilder sb2 = new StringBuilder();
				sb2.append(dir.getAbsolutePath());
				sb2.append(DownloadFileUtils.getPathSegment(""));
				sb2.append(fileName);
				sb2.append(ChannelInfoResponse.decryptString(""));
				file = sb2.toString();
			} else {
				StringBuilder sb2 = new StringBuilder();
				sb2.append(dir.getAbsolutePath());
				sb2.append(DownloadFileUtils.getPathSegment(""));
				sb2.append(fileName);
				sb2.append(ChannelInfoResponse.decryptString(""));
				file = sb2.toString();
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getFilePath(Context context, String fileName, int type) {
		File dir = null;
		String file;
		try {

			StringBuilder sb = new StringBuilder();
			sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
			sb.append(DownloadFileUtils.getPathSegment(""));
			sb.append(context.getPackageName());
			sb.append(ChannelInfoResponse.decryptString(""));
			dir = new File(sb.toString());
			// Same directory handling as getFilePathAlt: the directory is created when it does not
			// exist.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Both branches build the path in the same order: directory, segment, file name,
			// suffix.
			if (type == 1) {
				StringBuilder sb2 = new StringBuilder();
				sb2.append(dir.getAbsolutePath());
				sb2.append(DownloadFileUtils.getPathSegment(""));
				sb2.append(fileName);
				sb2.append(ChannelInfoResponse.decryptString(""));
				file = sb2.toString();
			} else {
				StringBuilder sb2 = new StringBuilder();
				sb2.append(dir.getAbsolutePath());
				sb2.append(DownloadFileUtils.getPathSegment(""));
				sb2.append(fileName);
				sb2.append(ChannelInfoResponse.decryptString(""));
				file = sb2.toString();
			}
			return file;
		} catch (Exception e2) {
			e2.printStackTrace();
			return "";
		}

	}
}
