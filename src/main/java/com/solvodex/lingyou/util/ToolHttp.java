/*
 * Reports whether a network is connected, using the application context and ToolNetwork.
 */
package com.solvodex.lingyou.util;

import com.solvodex.lingyou.MyApplication;

/**
 * 网络检查
 */
public class ToolHttp {
	/** 是否联网 */
	public static boolean checkNetwork() {
		return ToolNetwork.isNetworkConnected(MyApplication.getContext());
	}
}
