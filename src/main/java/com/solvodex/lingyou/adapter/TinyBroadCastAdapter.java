/*
 * Shows each string in the list as one picture cell: Glide loads the string into the cell's image
 * view, and cells are reused through a holder stored as the view tag. A null list counts as zero
 * cells.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 微广播图片网格：一格一张图片。
 */
public class TinyBroadCastAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public TinyBroadCastAdapter(Context context, List<String> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tiny_broadcast, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_tiny_broadcast_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Glide ties the request to the image view, so loading into a recycled cell replaces the
		// picture of the row it showed before.
		Glide.with(context).load(list.get(position)).into(holder.image);
		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}
}
