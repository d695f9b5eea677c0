/*
 * Binds route entries, each a string map, to rows that show a route preview, a title, a start
 * date, and the guide's level, name and avatar. Images are first set to a placeholder and then
 * loaded through AbImageLoader, with "/200" appended to server-hosted image URLs. The flag passed
 * to the constructor picks the row padding. Tapping the avatar opens GuideInfoActivity for that
 * row's "userId".
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.MyApplication;

import java.util.List;
import java.util.Map;

/**
 * 
 * <b>文件描述：首页界面的线路列表使用的adapter类</b>
 * <p>
 */
public class FirstFragmentTouristAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	// 使用图片加载器显示图片
	private AbImageLoader loader;
	// 标记该适配器用在哪个界面上，决定item的内边距
	private int flag;

	/**
	 * 功能描述：创建一个FirstFragmentTouristAdapter对象
	 * 
	 * @param list
	 *            适配器里面的数据
	 * @param flag
	 *            标记该适配器是用在那个界面上 1，2
	 */
	public FirstFragmentTouristAdapter(Context context,
			List<Map<String, String>> list, int flag) {
		this.context = context;
		this.list = list;
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.firstfragemttourist_listview_item, null);
			holder = new ViewHolder();
			holder.parent = (RelativeLayout) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_parent);
			holder.routeimg = (ImageView) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_routeimg);// 线路的预览图
			holder.guideimg = (ImageView) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_guideimg);// 导游头像
			holder.routetitle = (TextView) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_title);// 线路的名称
			holder.routetime = (TextView) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_add);// 出发的时间
			holder.level = (TextView) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_level);// 导游等级的界别
			holder.guidename = (TextView) convertView
					.findViewById(R.id.firstfragmenttourist_listview_item_guidename);// 导游的名称
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 根据界面设置内边距
		if (flag == 1) {
			// Flag 1 pads 15 pixels at the top and bottom only, and flag 2 pads 15 on all four
			// sides. Any other flag leaves the padding the row already has.
			holder.parent.setPadding(0, 15, 0, 15);
		} else if (flag == 2) {
			holder.parent.setPadding(15, 15, 15, 15);
		}
		final Map<String, String> map = list.get(position);

		holder.routetitle.setText(map.get("actiTitle"));// 线路的名称
		// The level is prefixed with "V", so "3" shows as "V3".
		holder.level.setText("V" + map.get("level"));// 导游的等级
		holder.guidename.setText(map.get("userName"));// 导游的名称
		// Only the first 10 characters are shown. A non-empty value shorter than 10 throws
		// StringIndexOutOfBoundsException, and a null or empty value clears routetime.
		String time = map.get("startTime");
		// 将格式进行处理
		if (!"".equals(time) && time != null) {
			//空字符不进行处理时
			holder.routetime.setText("出发：" + time.substring(0, 10));// 线路出发的时间
		} else {
			holder.routetime.setText("");
		}
		String routeurl = map.get("imgUrl");// 线路预览图片的地址
		String guideurl = map.get("userIcon");// 导游头像的地址
		// 默认显示占位图
		holder.guideimg.setImageResource(R.drawable.phono_icon);
		// Placeholders are set before loading so that a recycled row does not keep the previous
		// row's images, and an empty URL leaves the placeholder in place.
		holder.routeimg.setImageResource(R.drawable.phono_icon);
		//路由图片不为空时进行处理
		if (!"".equals(routeurl) && routeurl != null) {
			//借用里面的图片剪切接口变成 200，200大小并且显示网络图片
			loader.display(holder.routeimg, routeurl + "/200");
		}
		//guideurl不为空时
		if (!"".equals(guideurl) && guideurl != null) {
			//通过截取获得ip+端口
			String head=MyApplication.BASE_URL.substring(0,
					MyApplication.BASE_URL.lastIndexOf("/"));
			// head is BASE_URL up to, but not including, its last slash, which is the part the
			// code treats as the server address. Avatar URLs that contain it get "/200" appended
			// like route images do, while any other URL is loaded unchanged.
			if (guideurl.contains(head)) {
				//本服务器上的图片，取200大小
				loader.display(holder.guideimg, guideurl + "/200");
			} else {
				loader.display(holder.guideimg, guideurl);
			}

		}
		/**
		 * 功能描述：头像的点击监听事件，跳入到导游信息界面
		 */
		holder.guideimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new listener is attached on every bind and captures this row's map, so the tap
				// passes the displayed row's "userId" as extra "id". The context must be an
				// Activity for the transition-animation cast that follows.
				Intent it = new Intent(context, GuideInfoActivity.class);
				it.putExtra("id", map.get("userId"));
				context.startActivity(it);
				((Activity) context).overridePendingTransition(
						R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only once, when the row is first inflated.
	 */
	class ViewHolder {
		RelativeLayout parent;// item的父布局
		ImageView routeimg;// 线路预览图
		ImageView guideimg;// 导游头像
		TextView routetitle;// 线路标题
		TextView routetime;// 线路出发的时间
		TextView level;// 导游等级
		TextView guidename;// 导游名字
	}
}
