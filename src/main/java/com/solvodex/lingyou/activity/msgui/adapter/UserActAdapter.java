/*
 * Lists a user's activities, each row showing a shortened start time, a title and an image, with a
 * default image shown until the URL loads. Tapping a row opens MyStrokeDetailActivity for that
 * activity. Views are recycled through a ViewHolder stored in each row's tag.
 */
package com.solvodex.lingyou.activity.msgui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.activity.msgui.bean.UserCardActList;
import com.solvodex.lingyou.view.RounndRectImageView;

import java.util.List;

public class UserActAdapter extends BaseAdapter {

	private Context context;
	private List<UserCardActList> listAct;
	private ViewHolder holder;
	private AbImageLoader loader;

	public UserActAdapter(Context context, List<UserCardActList> listAct) {
		super();
		this.context = context;
		this.listAct = listAct;
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);

	}

	@Override
	public int getCount() {
		return listAct.size();
	}

	@Override
	public Object getItem(int position) {
		return listAct.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_act_item, parent, false);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_user_act_time);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_user_act_date);
			holder.imgAct = (RounndRectImageView) convertView.findViewById(R.id.img_user_act_url);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserCardActList userCard = listAct.get(position);
		// Keeps the first 10 characters of the start time, so a 19-character value shows only its
		// first 10. substring throws if the string is shorter than 10.
		holder.tvTime.setText(userCard.getStartTime().substring(0, 10));
		holder.tvDesc.setText(userCard.getActTitle());
		
		// Sets the default image before loading, so a recycled row does not show the previous
		// activity's picture while the new one loads.
		holder.imgAct.setImageResource(R.drawable.user_card_act);
		
		if(!"".equals(userCard.getImgUrl())) {
			loader.display(holder.imgAct, userCard.getImgUrl());
		}
		
		// Each bind replaces the click listener, so a recycled row opens the activity captured in
		// userCard for its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyStrokeDetailActivity.class);
				intent.putExtra("actiId", userCard.getActId());
				// The detail screen receives type 2 together with the activity id.
				intent.putExtra("type", 2);
				context.startActivity(intent);
			}
		});

		return convertView;
	}
	
	private static class ViewHolder {
		public TextView tvTime;
		public TextView tvDesc;
		public RounndRectImageView imgAct;
	}

}
