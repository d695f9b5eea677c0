package com.solvodex.lingyou.configuration;

/**
 * 全局参数: 定位结果、版本号、分享图片和几个状态标记。
 */
public class Parameters {
	/** 信鸽推送设置的 SharedPreferences 名称 */
	public static final String AUTO_RECEIVE_XG = "auto_receive_xg";

	public static String CITY_NAME = "";
	public static String PROVINCE = "";
	public static String LATITUDE = "";
	public static String LONGITUDE = "";

	/** 版本号, MyApplication.onCreate 写入 */
	public static String appVersion = "";
	/** 分享时的图片地址 */
	public static String imageurl = "";

	/** 正在注册 */
	public static boolean isRegisting = false;
	/** 由分享进入 */
	public static boolean isShare = false;
}
