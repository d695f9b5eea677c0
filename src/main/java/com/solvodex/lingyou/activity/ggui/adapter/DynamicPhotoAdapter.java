/*
 * Shows a guide's dynamic-page photos with exactly the rows and binding of GuidePhotoAdapter.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;

import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;

import java.util.List;

/**
 * 导游动态页的照片，行同 GuidePhotoAdapter
 */
public class DynamicPhotoAdapter extends GuidePhotoAdapter {

	public DynamicPhotoAdapter(Context context, List<PhotoDesc> list) {
		super(context, list);
	}
}
