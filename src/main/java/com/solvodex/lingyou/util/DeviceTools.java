/*
 * Reads the display size in pixels, the SDK level and the system 12/24-hour time setting.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 设备信息
 */
public class DeviceTools {
	/** 屏幕 {宽, 高} (像素) */
	public static int[] getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	public static int getSDKVersionNumber() {
		return Build.VERSION.SDK_INT;
	}

	/** 系统时间格式 "12" 或 "24" */
	public static String getDateFormat(Context context) {
		// Returns null when the setting has never been stored on the device.
		return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
	}
}
