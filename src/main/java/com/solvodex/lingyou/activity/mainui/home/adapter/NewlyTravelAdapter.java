/*
 * Binds a list of guide records to list rows, choosing between two row layouts by whether the
 * record has a trip image URL. The caller stores the records with bindData, then the list calls
 * getCount, getItemViewType and getView; getView inflates or reuses a row, caches its child views
 * in a ViewHolder, and fills them from the record at that position. Rows with an image show trip
 * details and badges derived from the level and car fields. Tapping the trip image opens the trip
 * detail screen, and tapping the head icon opens a guide or user profile depending on the level.
 */
package com.solvodex.lingyou.activity.mainui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideDescActivity;
import com.solvodex.lingyou.activity.guideui.MyStrokeDetailActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.bean.GuideInfoBean;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.solvodex.lingyou.activity.msgui.activity.UserCardActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewlyTravelAdapter extends BaseAdapter {

	/**
	 * Stays null until bindData runs, so bindData must be called before the list queries the count
	 * or items.
	 */
	private List<GuideInfoBean> data; // 显示的数据
	private Context mContext; // 上下文对象
	private ImageLoader imageLoader;
	/**
	 * getList appends into this single shared list, so repeated calls add to the same contents.
	 */
	private List<String> listString = new ArrayList<String>();
	/*
	 * 构造方法
	 */
	public NewlyTravelAdapter(Context context) {
		mContext = context;
		this.imageLoader = MyApplication.getImageLoader();
	}

	/**
	 * Keeps the caller's list by reference and does not refresh the list view; the caller has to
	 * notify the adapter of the change.
	 */
	public void bindData(ArrayList<GuideInfoBean> data) {
		this.data = data;
	}

	public int getCount() {
		// 返回数据集的条目数量
		return data.size();
	}

	public Object getItem(int position) {
		// 返回数据项
		return data.get(position);
	}

	/**
	 * The row position doubles as the item id, so ids are not stable when the data changes.
	 */
	public long getItemId(int position) {

		// 返回数据项id
		return position;
	}

	/**
	 * Caches child views so findViewById runs only when a row is first inflated; realnamecard,
	 * guidecard and havecar are looked up only for the type 1 layout.
	 */
	private class ViewHolder {
		RoundedImageView imgUrl;
		CircularImageView guideheadimg;
		TextView guidename;
		ImageView guidesex;
		TextView guidelevel;
		TextView startTime;
		TextView days;
		TextView end;
		TextView loginTime;
		LinearLayout gvSpecialty;
		TextView range;
		TextView introduction;
		public TextView realnamecard, guidecard, havecar;

	}

	@SuppressLint("SimpleDateFormat") @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// getViewTypeCount reports two types, so the list only hands back a recycled convertView
		// of the same type, and the cached holder matches that layout.
		int type = getItemViewType(position); // 获取当前view类型
		// 只有第一次才加载布局
		if (convertView == null) {
			holder = new ViewHolder();

			if (type == 1) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.newlytravel, null);
				holder.realnamecard = (TextView) convertView
						.findViewById(R.id.realnamecard_text);
				holder.guidecard = (TextView) convertView
						.findViewById(R.id.guidecard_text);
				holder.havecar = (TextView) convertView
						.findViewById(R.id.havecar_text);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.nonewlytravel, null);
			}
			holder.imgUrl = (RoundedImageView) convertView
					.findViewById(R.id.imgUrl);
			holder.guideheadimg = (CircularImageView) convertView
					.findViewById(R.id.guideheadimg);
			holder.guidename = (TextView) convertView
					.findViewById(R.id.guidename);
			holder.guidesex = (ImageView) convertView
					.findViewById(R.id.guidesex);
			holder.guidelevel = (TextView) convertView
					.findViewById(R.id.guidelevel);

			holder.startTime = (TextView) convertView
					.findViewById(R.id.startTime);
			holder.days = (TextView) convertView.findViewById(R.id.days);
			holder.end = (TextView) convertView.findViewById(R.id.start_end);
			holder.loginTime = (TextView) convertView
					.findViewById(R.id.loginTime);
			holder.gvSpecialty = (LinearLayout) convertView
					.findViewById(R.id.gv_specialty);
			holder.range = (TextView) convertView.findViewById(R.id.range);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GuideInfoBean route = data.get(position); // 获取条目对应的数据对象

		// Same test as getItemViewType returning 1, so this block only runs on rows built from the
		// newlytravel layout.
		if (!"".equals(route.getImgUrl()) && route.getImgUrl() != null) {

			String level = route.getLevel();
			// All three badges are hidden first because a recycled row may still show the badges
			// of the record it held before.
			holder.realnamecard.setVisibility(View.INVISIBLE);
			holder.guidecard.setVisibility(View.INVISIBLE);
			holder.havecar.setVisibility(View.INVISIBLE);
			// Level "2" shows only the real-name badge; "3" and "4" also show the certificate
			// badge with different text; any other level leaves all badges hidden.
			if("2".equals(level)){
				// 已实名认证
				holder.realnamecard.setVisibility(View.VISIBLE);
				
			}else if ("3".equals(level)) {
				// 导游证
				holder.realnamecard.setVisibility(View.VISIBLE);
				holder.guidecard.setVisibility(View.VISIBLE);
				holder.guidecard.setText("导游证");
			}
			else if ("4".equals(level)) {
				// 领队证
				holder.realnamecard.setVisibility(View.VISIBLE);
				holder.guidecard.setVisibility(View.VISIBLE);
				holder.guidecard.setText("领队证");
			}
			String car = route.getCar();
			if ("1".equals(car)) {
				// 有车辆
				holder.havecar.setVisibility(View.VISIBLE);
			}

			Log.e("可视范围的有行程的图片地址是:",route.getImgUrl());
			// Shows the placeholder before the asynchronous load so a recycled row does not
			// briefly show the previous record's image.
			holder.imgUrl.setImageResource(R.drawable.show_default);
			if (!TextUtils.isEmpty(route.getImgUrl())) {
				imageLoader.displayImage(route.getImgUrl(),
						holder.imgUrl,MyApplication.getContext().option(5));
			}

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = formatter.parse(route.getStartTime());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// A start time in "yyyy-MM-dd" form is parsed and formatted again; if parsing throws,
			// the raw string is shown unchanged.
			String startTime = date != null ? formatter.format(date) : route.getStartTime();

			holder.startTime.setText(startTime);
			holder.days.setText(route.getDays() + "天");
			holder.end.setText(route.getAreaDesc());

			holder.imgUrl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 跳转到旅游者行程详情界面
					Intent intent = new Intent(mContext,
							MyStrokeDetailActivity.class);
					intent.putExtra("actiId", route.getActiId());
					intent.putExtra("type", 2);
					mContext.startActivity(intent);

				}
			});
		}
		// Reset to the default head for every bind, so a row whose record has no icon does not
		// keep an earlier one.
		holder.guideheadimg.setImageResource(R.drawable.user_head_icon);
		if (!TextUtils.isEmpty(route.getIcon2())&&route.getIcon2() != null) {
			Log.e("可视范围导游头像的图片地址是:",route.getIcon2());
			imageLoader.displayImage(route.getIcon2(),
					holder.guideheadimg,MyApplication.getContext().option(0));
		}
		holder.guidename.setText(route.getUserName());

		// "0" and "1" pick an icon; an empty or any other value hides the sex icon entirely.
		if (!TextUtils.isEmpty(route.getSex())) {
			holder.guidesex.setVisibility(View.VISIBLE);
			if ("0".equals(route.getSex())) {
				holder.guidesex.setImageResource(R.drawable.icon_boy3x);
			} else if ("1".equals(route.getSex())) {
				holder.guidesex.setImageResource(R.drawable.icon_girl3x);
			} else {
				holder.guidesex.setVisibility(View.GONE);
			}
		}else{
			holder.guidesex.setVisibility(View.GONE);
		}

		// The range is divided by 1000 with integer division, so "12345" shows "12km" and "999"
		// shows "0km".
		if (!"".equals(route.getRange())) {

			// The range icon is not cached in the holder, so it is looked up on every bind.
			convertView.findViewById(R.id.range_image).setVisibility(
					View.VISIBLE);
			holder.range
					.setText(Integer.parseInt(route.getRange()) / 1000 + "km");

		} else {
			convertView.findViewById(R.id.range_image).setVisibility(
					View.GONE);
			holder.range.setText("");
		}

		if (!"".equals(route.getLoginTime())) {
			holder.loginTime.setText(route.getLoginTime());
		} else {
			holder.loginTime.setText("");
		}

		holder.guideheadimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty, null or literal "null" level counts as 0 and leads to the ordinary
				// user card.
				int level = 0;
				if (!"".equals(route.getLevel()) && route.getLevel() != null && !"null".equals(route.getLevel())) {

					level = Integer.parseInt(route.getLevel());
				}
				
				// Levels 2 and above open the guide profile with the key "id"; lower levels open
				// the user card with "otherId".
				if (level >= 2) {
					// 跳转到导游个人详情界面
					Intent intent = new Intent(mContext,
							GuideDescActivity.class);
					intent.putExtra("id", route.getUserId());
					mContext.startActivity(intent);

				} else {
					// 跳转到普通用户信息详情界面
					Intent it = new Intent(mContext, UserCardActivity.class);
					it.putExtra("otherId", route.getUserId());
					mContext.startActivity(it);
				}

			}
		});

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// 有2个布局
		return 2;
	}

	/**
	 * An empty or null image URL selects type 0, the nonewlytravel layout; any other URL selects
	 * type 1.
	 */
	@Override
	public int getItemViewType(int position) {
		// 当前条目对应的布局
		if ("".equals(data.get(position).getImgUrl()) || data.get(position).getImgUrl() == null) {

			return 0;
		}

		return 1;
	}

	/**
	 * Copies the array elements in order onto the end of listString and returns that shared list,
	 * not a new one.
	 */
	private List<String> getList(String[] args) {
		for (int i = 0; i < args.length; i++) {
			listString.add(args[i]);
		}

		return listString;

	}

}
