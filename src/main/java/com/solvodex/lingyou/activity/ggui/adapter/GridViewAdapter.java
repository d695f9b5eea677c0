/*
 * Holds just the upload_images folder path under the app's storage path.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import com.solvodex.lingyou.MyApplication;

/**
 * 待上传照片的目录，退出登录时清空
 */
public class GridViewAdapter {
	public final static String IMGAGE_PATH = MyApplication.PATH_STORAGE + "/upload_images/";
}
