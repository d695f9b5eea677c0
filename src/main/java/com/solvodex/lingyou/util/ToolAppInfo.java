/*
 * Reads the app's own version name from the package manager, turning both a missing package and a
 * null versionName into an empty string.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class ToolAppInfo {
	/** 版本名称, 读取失败时为 "" */
	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
