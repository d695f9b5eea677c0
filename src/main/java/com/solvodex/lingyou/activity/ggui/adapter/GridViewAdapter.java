package com.solvodex.lingyou.activity.ggui.adapter;

import com.solvodex.lingyou.MyApplication;

/**
 * Holds the folder of the photos picked for upload, which signing out clears.
 */
public class GridViewAdapter {
	public final static String IMGAGE_PATH = MyApplication.PATH_STORAGE + "/upload_images/";
}
