/*
 * Static helpers for external storage paths, file creation and recursive deletion. It also covers
 * screen width, hiding the keyboard, network and phone state, MIME types, and picking an image
 * from the gallery. retrievePath turns a pick result's Uri into a file path, and BitmapUtil also
 * calls it for non-file Uris.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Random;

/**
 * 文件、存储卡和几个设备相关的工具
 */
public class FileUtil {

	public static boolean isMountedSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 存储卡根目录, 没有存储卡时为 "" */
	public static String getSDPath() {
		// When nothing is mounted, callers that append a folder to this get a path without the
		// card root.
		return isMountedSDCard() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
	}

	/** 目录 path 下的文件 fileName (目录不存在时先创建) */
	public static File getExpectFile(String fileName, String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// A failed mkdirs is ignored, so the returned File may point into a folder that does
			// not exist.
			dir.mkdirs();
		}
		return new File(dir, fileName);
	}

	/** 删除文件或整个目录 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete removes a directory only when it is
		// empty.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles gives null on an I/O error. The directory then keeps its contents, and the
			// delete below does not remove it.
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	public static void deleteFile(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	/** 四位随机数字 (1000-9999) */
	public static String getRandom() {
		// nextInt(9000) gives 0 to 8999, shifted to 1000 to 9999, so the result always has four
		// digits.
		return String.valueOf(1000 + new Random().nextInt(9000));
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 收起软键盘 */
	public static void hintKbOne(Context context) {
		// Only an Activity has a current focus to take the window token from. Other contexts, or
		// no focused view, do nothing.
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static boolean isWiFiOpen(Context context) {
		// The Wi-Fi service is looked up on the application context.
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}

	public static boolean hasInternetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected.
		return info != null && info.isConnectedOrConnecting();
	}

	/** 本机号码, 读不到时为 "" */
	@SuppressWarnings("MissingPermission")
	public static String getTelphoneNum(Context context) {
		// The catch covers a missing phone permission or service, which gives "" just like an
		// unknown number.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String num = tm.getLine1Number();
			return num == null ? "" : num;
		} catch (Exception e) {
			return "";
		}
	}

	/** 设备标识, 读不到时为 "" */
	@SuppressWarnings("MissingPermission")
	public static String getTelphoneID(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMimeType(File file) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
		String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		return type == null ? "*/*" : type;
	}

	/** 从相册选图的Intent */
	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/** 选图返回的图片路径; sourceIntent 为选图时用的Intent, data 为返回结果 */
	public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		// A file Uri already holds the path. Other Uris are asked for the MediaStore DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Only the first row is read. An empty cursor gives null, and the cursor is closed
			// either way.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
