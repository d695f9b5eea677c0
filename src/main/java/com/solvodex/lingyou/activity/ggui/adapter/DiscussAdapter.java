package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.DiscussInfo;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

/**
 * The latest comments on a guide or line: avatar, nickname, date, stars and text of each.
 */
public class DiscussAdapter extends BaseAdapter {
	private Context context;
	private List<DiscussInfo> list;

	public DiscussAdapter(Context context, List<DiscussInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<DiscussInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.usercomment_list_item, parent, false);
		}
		DiscussInfo info = list.get(position);
		MyApplication.getImageLoader().displayImage(info.getHeadImgUrl(),
				(CircularImageView) convertView.findViewById(R.id.userheadimg), MyApplication.getContext().option(0));
		((TextView) convertView.findViewById(R.id.username)).setText(info.getNickname());
		((TextView) convertView.findViewById(R.id.comment_date)).setText(info.getCreateTime());
		((RatingBar) convertView.findViewById(R.id.ratingBar)).setRating(info.getScore());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(info.getCommentContent());
		return convertView;
	}
}
