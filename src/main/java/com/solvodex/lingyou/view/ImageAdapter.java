/*
 * Serves the three banner drawables to the Gallery as if the list never ended. The count is
 * Integer.MAX_VALUE, and each position maps to an image by modulo.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.mainui.FirstFragment;

/**
 * 首页顶部广告图 (3张, 无限循环)
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {
	/**
	 * Must equal IMAGES.length; GuideGallery also uses it to map positions to dots.
	 */
	static final int IMAGE_COUNT = 3;
	private static final int[] IMAGES = {R.mipmap.banner_qingtong, R.mipmap.banner_baiyin, R.mipmap.banner_huangjing};
	private final Context mContext;
	private FirstFragment mFragment;

	public ImageAdapter(Context context) {
		this.mContext = context;
	}

	public void setFragment(FirstFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return IMAGES[position % IMAGE_COUNT];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when it is already an ImageView, and creates one otherwise.
		ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		// FIT_XY stretches each banner to fill the view without keeping its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		iv.setImageResource(IMAGES[position % IMAGE_COUNT]);
		return iv;
	}
}
