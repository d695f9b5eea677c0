/*
 * Fills recommended-route rows with the route image, title, guide name, head icon, sex, level and
 * price. bindData stores the list, and getView inflates or reuses a recommendroute row, caches its
 * views in a ViewHolder, and rebinds every field from the record at that position. Tapping the row
 * opens the route detail screen with the route id and guide details, while tapping the head icon
 * opens a guide or user profile chosen by level.
 */
package com.solvodex.lingyou.activity.mainui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideDescActivity;
import com.solvodex.lingyou.activity.ggui.activity.LineInfoActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.bean.RouteListBean;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.activity.msgui.activity.UserCardActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendRouteAdapter extends BaseAdapter {
	
	/**
	 * Null until bindData runs, so getCount and getItem need bindData called first.
	 */
	private List<RouteListBean.RouteBean> data;
	private Context context;
	private ImageLoader imageLoader = MyApplication.getImageLoader();

	public RecommendRouteAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the caller's list by reference without notifying the view; the caller triggers the
	 * refresh.
	 */
	public void bindData(ArrayList<RouteListBean.RouteBean> datas) {
		this.data = datas;
	}
	

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only one layout exists, so any recycled convertView carries a ViewHolder of this class in
	 * its tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recommendroute, null);

			holder.routeImage = (ImageView) convertView
					.findViewById(R.id.route_image);
			holder.routeTitle = (TextView) convertView
					.findViewById(R.id.route_title);
			holder.guidename = (TextView) convertView
					.findViewById(R.id.guidename);
			holder.head = (CircularImageView) convertView
					.findViewById(R.id.guideheadimg);
			holder.guidesex = (ImageView) convertView
					.findViewById(R.id.guidesex);
			holder.guidelevel = (TextView) convertView
					.findViewById(R.id.guidelevel);
			holder.guideprice = (TextView) convertView
					.findViewById(R.id.guide_price);
			holder.start_end = (TextView) convertView
					.findViewById(R.id.start_end);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RouteListBean.RouteBean route = data.get(position);

		// Tags the view with its URL, and the placeholder is set before loading so a reused row
		// never shows the image of its previous route.
		holder.routeImage.setTag(route.getImgUrl());
		holder.routeImage.setImageResource(R.drawable.show_default);

		Log.e("当前可视范围的线路图片地址是:",String.valueOf(route.getImgUrl()));
		imageLoader.displayImage(route.getImgUrl(), holder.routeImage,MyApplication.getContext().option(5));
		holder.routeTitle.setText(route.getLineTitle());

		holder.guidename.setText(route.getUsername());
		holder.head.setTag(route.getUserIcon());

		holder.head.setImageResource(R.drawable.user_head_icon);
		imageLoader.displayImage(route.getUserIcon(),
				holder.head,MyApplication.getContext().option(0));

		// The area text is prefixed with "从" and shown as is.
		holder.start_end.setText("从" + route.getAreaDesc());
		// A non-empty level shows "V" followed by the value, so "3" shows "V3"; an empty level
		// hides the label.
		if (!"".equals(route.getLevel())) {
			holder.guidelevel.setVisibility(View.VISIBLE);
			holder.guidelevel.setText("V" + route.getLevel());
		} else {
			holder.guidelevel.setVisibility(View.GONE);
		}
		// Resets to the male icon each bind; only "1" switches it, so empty or unknown values keep
		// the male icon.
		holder.guidesex.setImageResource(R.drawable.man);
		if (!"".equals(route.getSex())) {
			if ("0".equals(route.getSex()))
				holder.guidesex.setImageResource(R.drawable.man);
			else if ("1".equals(route.getSex()))
				holder.guidesex.setImageResource(R.drawable.women);
		}

		// The price field is divided by 100 with integer division, so "12345" shows "¥123元" and
		// any remainder is dropped.
		if (!"".equals(route.getPricesRef())) {
			int price = Integer.parseInt(route.getPricesRef());

			holder.guideprice.setText("¥" + price / 100 + "元");

		} else {
			holder.guideprice.setText("");
		}

		// The whole row opens the route detail, passing the line id plus the guide's icon, name
		// and level.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, LineInfoActivity.class);
				intent.putExtra("lineId", route.getLineId());
				intent.putExtra("userIcon", route.getUserIcon());
				intent.putExtra("username", route.getUsername());
				intent.putExtra("level", route.getLevel());
				context.startActivity(intent);

			}
		});

		holder.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				int level = 0;
				// An empty, null or literal "null" level counts as 0, which routes to the user
				// card rather than the guide profile.
				if (!"".equals(route.getLevel()) && route.getLevel() != null && !"null".equals(route.getLevel())) {

					level = Integer.parseInt(route.getLevel());
				}

				// Level 2 or above opens the guide profile under "id"; anything lower opens the
				// user card under "otherId".
				if (level >= 2) {
					// 跳转到导游个人详情界面
					Intent intent = new Intent(context,
							GuideDescActivity.class);
					intent.putExtra("id", route.getUserId());
					context.startActivity(intent);

				} else {
					// 跳转到普通用户信息详情界面
					Intent it = new Intent(context, UserCardActivity.class);
					it.putExtra("otherId", route.getUserId());
					context.startActivity(it);
				}

			}
		});
		return convertView;
	}

	/**
	 * Static holder for the views found once per inflated row, reused on each later bind.
	 */
	static class ViewHolder {
		public ImageView routeImage;
		public TextView routeTitle;
		public TextView guidename;
		public CircularImageView head;
		public ImageView guidesex;
		public TextView guidelevel;
		public TextView guideprice;
		public TextView start_end;
	}

}
