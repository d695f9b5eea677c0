/*
 * Binds a list of GroupInfoBean entries into gallery item views, one per position, reusing each
 * inflated view through a ViewHolder kept as its tag. For every row it loads the group image
 * through the application's shared ImageLoader and shows the title, a month-day start date, the
 * start area and the member count. Tapping the image opens NearbyGroupActvity for the city name
 * given to the constructor. The list is stored, not copied, so count and items follow whatever the
 * caller's list holds when the list view asks.
 */
package com.solvodex.lingyou.activity.mainui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.activity.NearbyGroupActvity;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupInfoBean;
import com.solvodex.lingyou.view.circle.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 推荐附近的团队的适配器
 */
public class GroupAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<GroupInfoBean> data;
	private ImageLoader imageLoader;
	/**
	 * Sent unchanged as the "cityName" extra on every image click, whichever row was tapped.
	 */
	private String cityName;

	public GroupAdapter(Context context, List<GroupInfoBean> data,
			String cityname) {
		this.mContext = context;
		this.data = data;
		this.cityName = cityname;
		imageLoader = MyApplication.getImageLoader();
		inflater = LayoutInflater.from(mContext);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are inflated and looked up only for a new row; a recycled convertView
		// already carries its ViewHolder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grounp_gallery_item, null);
			holder = new ViewHolder();
			holder.mImg = (RoundedImageView) convertView
					.findViewById(R.id.gallery_item_image);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.groupName);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.startTime);
			holder.startCity = (TextView) convertView
					.findViewById(R.id.startCity);
			holder.group_count = (TextView) convertView
					.findViewById(R.id.group_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupInfoBean group = data.get(position);
		// A new formatter is built on every bind. The start time must begin with year-month-day
		// digits, otherwise parse throws, the trace is printed and date stays null.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatter.parse(group.getStartTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String time = "";
		if (date != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar months count from zero, hence the +1: a date in July on day 5 gives month
			// index 6 and shows "7-5". An unparsed date leaves the text empty.
			time = (cal.get(Calendar.MONTH) + 1) + "-"
					+ cal.get(Calendar.DAY_OF_MONTH);
		}
		Log.e("可视范围附近的团组的图片地址是:", String.valueOf(group.getImgUrl()));
		imageLoader.displayImage(group.getImgUrl(), holder.mImg, MyApplication
				.getContext().option(5));
		holder.groupName.setText(group.getActiTitle());
		holder.startTime.setText(time);
		holder.startCity.setText(group.getStartArea() + "出发");
		holder.group_count.setText(group.getActiNum() + "人");
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NearbyGroupActvity.class);
				intent.putExtra("cityName", cityName);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView mImg;
		TextView groupName, startTime, startCity, group_count;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GroupInfoBean getItem(int positon) {
		return data.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		// The position itself serves as the id.
		return positon;
	}
}
