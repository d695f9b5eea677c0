/*
 * Fills a grid of activity members from string maps. Each cell shows the image at the "userIcon"
 * URL, loaded through Glide, and the text under "userName". Cells are recycled through a
 * ViewHolder in the view tag. The list is held by reference with no setter, so changes go into the
 * same list and are followed by notifyDataSetChanged.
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
 * 活动成员网格：每格显示成员头像和名字（userIcon、userName）。
 */
public class GroupMemberAdapter extends BaseAdapter {
	/**
	 * One map per member; only the userIcon and userName keys are read.
	 */
	private List<Map<String, String>> list;
	private Context context;

	public GroupMemberAdapter(Context context, List<Map<String, String>> list) {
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
			// Inflated without a parent, so the cell's size comes from the grid, not from the root
			// of item_group_member.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, null);
			holder = new ViewHolder();
			holder.iv_group_member_icon = (ImageView) convertView.findViewById(R.id.iv_group_member_icon);
			holder.tv_group_member_name = (TextView) convertView.findViewById(R.id.tv_group_member_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// Glide loads the URL into the reused ImageView; calling into on a view cancels any
		// earlier load still pending for it, so a recycled cell does not end up with the previous
		// member's picture.
		Glide.with(context).load(map.get("userIcon")).into(holder.iv_group_member_icon);
		// A missing userName shows as empty text.
		holder.tv_group_member_name.setText(map.get("userName"));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_group_member_icon;
		TextView tv_group_member_name;
	}
}
