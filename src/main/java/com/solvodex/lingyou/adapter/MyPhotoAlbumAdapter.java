/*
 * Shows a photo album grid from string maps. Each cell loads the "imgUrls" value through Glide and
 * writes "imgDesc" as its caption. Cells are recycled through a ViewHolder kept in the view tag,
 * and the list is held by reference with no setter, so callers change the same list and then call
 * notifyDataSetChanged.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.R;

import java.util.List;
import java.util.Map;

/**
 * 相册网格：每格显示照片（imgUrls）和说明（imgDesc）。
 */
public class MyPhotoAlbumAdapter extends BaseAdapter {
	/**
	 * One map per photo; only the imgUrls and imgDesc keys are read, and getItem returns the whole
	 * map.
	 */
	private List<Map<String, String>> list;
	private Context context;

	public MyPhotoAlbumAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the cell's size comes from the grid.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_photo_album, null);
			holder = new ViewHolder();
			holder.iv_photo_album_img = (ImageView) convertView.findViewById(R.id.iv_photo_album_img);
			holder.tv_photo_album_desc = (TextView) convertView.findViewById(R.id.tv_photo_album_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// The value under imgUrls is handed to Glide as one load model; into replaces any load
		// still pending for this recycled ImageView.
		Glide.with(context).load(map.get("imgUrls")).into(holder.iv_photo_album_img);
		// A missing description shows as empty text.
		holder.tv_photo_album_desc.setText(map.get("imgDesc"));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_photo_album_img;
		TextView tv_photo_album_desc;
	}
}
