package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;

import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;

import java.util.List;

/**
 * The photo posts of a guide's dynamic page; rows as in GuidePhotoAdapter.
 */
public class DynamicPhotoAdapter extends GuidePhotoAdapter {

	public DynamicPhotoAdapter(Context context, List<PhotoDesc> list) {
		super(context, list);
	}
}
