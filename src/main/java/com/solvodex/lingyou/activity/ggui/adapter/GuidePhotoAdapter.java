package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.PhotoDesc;
import com.solvodex.lingyou.view.MyGridView;

import java.util.List;

/**
 * A guide's photo posts: text, place and time of each, with its pictures in a PhotoAdapter grid.
 */
public class GuidePhotoAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoDesc> list;

	public GuidePhotoAdapter(Context context, List<PhotoDesc> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<PhotoDesc> list) {
		this.list = list;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_guide_photo, parent, false);
		}
		PhotoDesc photo = list.get(position);
		((TextView) convertView.findViewById(R.id.photo_desc)).setText(photo.getImgDesc());
		((TextView) convertView.findViewById(R.id.photo_addr)).setText(photo.getAddr());
		((TextView) convertView.findViewById(R.id.photo_time)).setText(photo.getCreateTime());
		MyGridView gridView = (MyGridView) convertView.findViewById(R.id.photo_grid);
		gridView.setAdapter(new PhotoAdapter(context, photo, gridView));
		return convertView;
	}
}
