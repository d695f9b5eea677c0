/*
 * Shows route comments from string maps. Each row loads the "headImgUrl" avatar through Glide and
 * shows the "nickname", "commentContent" and "createTime" texts. Rows are recycled through a
 * ViewHolder kept in the view tag, so all four views are looked up once per inflated row. The list
 * is held by reference with no setter, so callers add comments to the same list and then call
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
 * 线路评论列表：每行显示评论人的头像、昵称、评论和时间。
 */
public class RouteDetailCommentAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;

	public RouteDetailCommentAdapter(Context context, List<Map<String, String>> list) {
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
			// Inflated without a parent, so the row's layout params come from the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_route_detail_comment, null);
			holder = new ViewHolder();
			holder.iv_route_comment_head = (ImageView) convertView.findViewById(R.id.iv_route_comment_head);
			holder.tv_route_comment_name = (TextView) convertView.findViewById(R.id.tv_route_comment_name);
			holder.tv_route_comment_content = (TextView) convertView.findViewById(R.id.tv_route_comment_content);
			holder.tv_route_comment_time = (TextView) convertView.findViewById(R.id.tv_route_comment_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each key is read on its own; a missing text key shows empty text.
		Map<String, String> map = list.get(position);
		// into on the reused ImageView replaces any earlier pending load, so a recycled row does
		// not keep the previous commenter's avatar.
		Glide.with(context).load(map.get("headImgUrl")).into(holder.iv_route_comment_head);
		holder.tv_route_comment_name.setText(map.get("nickname"));
		holder.tv_route_comment_content.setText(map.get("commentContent"));
		// The time is shown as the server string, not reformatted.
		holder.tv_route_comment_time.setText(map.get("createTime"));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_route_comment_head;
		TextView tv_route_comment_name;
		TextView tv_route_comment_content;
		TextView tv_route_comment_time;
	}
}
