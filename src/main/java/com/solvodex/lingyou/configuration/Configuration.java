/*
 * Keeps live-related settings in mutable static fields shared by the whole process. setLiveServer
 * must run before the two addresses are read, or they stay empty.
 */
package com.solvodex.lingyou.configuration;

/**
 * 直播相关的地址和开关。地址在 MyApplication.onCreate 中由直播服务器地址(HnUrl.SERVER)得出。
 */
public class Configuration {
	/** 直播图片服务器, 相对路径("./a.jpg")拼在它后面 */
	public static String LIVE_IMG_SERVER = "";
	/** 直播首页头部广告图 */
	public static String LIVE_HOME_HEADER_IMAG = "";
	/** 用户同意用移动网络(4G)观看视频 */
	public static boolean allowUse4G = false;

	/** 由直播服务器地址设置以上地址 */
	public static void setLiveServer(String server) {
		LIVE_IMG_SERVER = server;
		// The path is appended with no separator check, so a server that ends in / yields a double
		// slash.
		LIVE_HOME_HEADER_IMAG = server + "/app/1/getHomeAdList";
	}
}
