/*
 * Opens the dialer with a number already filled in, through one shared instance and the
 * application context.
 */
package com.solvodex.lingyou.util;

import android.content.Intent;
import android.net.Uri;

import com.solvodex.lingyou.MyApplication;

/**
 * 设备操作
 */
public class DeviceUtil {
	private static final DeviceUtil INSTANCE = new DeviceUtil();

	public static DeviceUtil getInstance() {
		return INSTANCE;
	}

	/** 打开拨号界面, 填好号码 */
	public void makeCall(String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		// This flag is needed because the activity is started from the application context, not
		// from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getContext().startActivity(intent);
	}
}
