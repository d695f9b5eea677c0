/*
 * Fills each row from one photo post: its description, place and time as text, and its pictures as
 * a nested grid. DynamicPhotoAdapter reuses this class without changes.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.adapter.ItemBindAdapter;
import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;
import com.solvodex.lingyou.view.MyGridView;

import java.util.List;

/**
 * 导游的照片：每条的文字、地点、时间，图片放在 PhotoAdapter 网格里
 */
public class GuidePhotoAdapter extends ItemBindAdapter<PhotoDesc> {
	public GuidePhotoAdapter(Context context, List<PhotoDesc> list) {
		super(context, list, R.layout.item_guide_photo);
	}

	@Override
	protected void bindView(View convertView, PhotoDesc photo) {
		((TextView) convertView.findViewById(R.id.photo_desc)).setText(photo.getImgDesc());
		((TextView) convertView.findViewById(R.id.photo_addr)).setText(photo.getAddr());
		((TextView) convertView.findViewById(R.id.photo_time)).setText(photo.getCreateTime());
		MyGridView gridView = (MyGridView) convertView.findViewById(R.id.photo_grid);
		// A fresh PhotoAdapter is set on every bind, so a recycled row never keeps the previous
		// post's pictures; the grid itself is handed to it along with the post.
		gridView.setAdapter(new PhotoAdapter(context, photo, gridView));
	}
}
