/*
 * Checks connectivity through ConnectivityManager. isNetworkConnected works with any context
 * passed in. getNetworkType uses the context stored by init on the shared instance, so init must
 * be called before it, or the null context throws.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class ToolNetwork {
	private static final ToolNetwork INSTANCE = new ToolNetwork();
	private Context mContext;

	public static ToolNetwork getInstance() {
		return INSTANCE;
	}

	public ToolNetwork init(Context context) {
		// Keeps the application context, so the singleton holds no Activity.
		mContext = context.getApplicationContext();
		return this;
	}

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	/** "WIFI", "MOBILE"，无网络时为 "" */
	public String getNetworkType() {
		NetworkInfo info = activeInfo(mContext);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}
}
