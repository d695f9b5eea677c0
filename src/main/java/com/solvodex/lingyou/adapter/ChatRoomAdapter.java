/*
 * Adapter for a chat message list with two row layouts chosen by each ChatContentBean's type: 0
 * uses the right-side layout and 1 the left-side layout, which adds a nickname. getItemViewType
 * returns that type, so the ListView only hands getView a recycled row of the same layout, which
 * is what lets getView cast the tag to the matching holder. setTime and lasttime are a separate
 * helper that shows a timestamp only when more than two minutes have passed since the last one
 * shown, with setLasttime setting the baseline.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ChatContentBean;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.FormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatRoomAdapter extends BaseAdapter {
	private Context context;
	private List<ChatContentBean> list;
	private AbImageLoader loader;
	private int screenwidth;
	/**
	 * getView shows the sender nickname only when this is 0; any other value hides it.
	 */
	private int isgroup;// 是否是群聊 1:单聊 0：群聊
	private SimpleDateFormat format;
	/**
	 * Time in milliseconds of the last timestamp setTime made visible; starting at 0 means the
	 * first parsed time passes the two-minute check.
	 */
	private long lasttime = 0;

	public ChatRoomAdapter(Context context, List<ChatContentBean> list,
			int isgroup) {
		this.context = context;
		this.list = list;
		this.isgroup = isgroup;
		loader = AbImageLoader.newInstance(context);
		loader.setMaxHeight(150);
		loader.setMaxWidth(150);
		screenwidth = FileUtil.getScreenWidth(context);
		// Strings passed to setTime must match this pattern, or parsing fails and only a stack
		// trace is printed.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public int getItemViewType(int position) {
		// Returned types must lie between 0 and getViewTypeCount() - 1, that is 0 or 1, for
		// ListView recycling to work.
		return list.get(position).getType();
	}

	// Item中视图类型的总个数
	@Override
	public int getViewTypeCount() {
		return 2;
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
		int type = list.get(position).getType();
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		if (convertView == null) {
			if (type == 0) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_listview_item_right, null);
				holder1.parent = (RelativeLayout) convertView
						.findViewById(R.id.chat_listview_item_right_parent);
				holder1.relative = (RelativeLayout) convertView
						.findViewById(R.id.chat_listview_item_right_relative);
				holder1.headimg = (ImageView) convertView
						.findViewById(R.id.chat_listview_item_right_headimg);
				holder1.content = (TextView) convertView
						.findViewById(R.id.chat_listview_item_right_textcontent);
				holder1.time = (TextView) convertView
						.findViewById(R.id.chat_listview_item_right_time);
				convertView.setTag(holder1);
			} else if (type == 1) {
				holder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.chat_listview_item_left, null);
				holder2.time = (TextView) convertView
						.findViewById(R.id.chat_listview_item_left_time);
				holder2.parent = (RelativeLayout) convertView
						.findViewById(R.id.chat_listview_item_left_parent);
				holder2.relative = (RelativeLayout) convertView
						.findViewById(R.id.chat_listview_item_left_relative);
				holder2.headimg = (ImageView) convertView
						.findViewById(R.id.chat_listview_item_left_headimg);
				holder2.content = (TextView) convertView
						.findViewById(R.id.chat_listview_item_left_textcontent);
				holder2.nickname = (TextView) convertView
						.findViewById(R.id.chat_listview_item_left_groupnickname);
				convertView.setTag(holder2);
			}
		} else {
			if (type == 0) {
				holder1 = (ViewHolder1) convertView.getTag();
			} else if (type == 1) {
				holder2 = (ViewHolder2) convertView.getTag();
			}
		}

		ChatContentBean bean = list.get(position);
		String headimgurl = bean.getHeadimg();
		String time = bean.getTime();
		String id = bean.getId() + "";
		// Any exception while binding is caught and ignored, and the row is returned as it stands.
		try {
			// 显示在右侧的消息
			if (type == 0) {
				// The bubble container is 75% of the screen width, e.g. 810 px on a 1080 px
				// screen.
				holder1.relative.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) (screenwidth * 0.75),
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				// 消息框居右
				holder1.relative.setGravity(Gravity.RIGHT);
				holder1.parent.setGravity(Gravity.RIGHT);
				holder1.content.setText(bean.getContent());
				loader.display(holder1.headimg, headimgurl);
				// The time string is shown as given on every row; no two-minute filtering happens
				// in getView.
				holder1.time.setText(time);
			}
			// 显示在左侧的消息
			else if (type == 1) {
				holder2.relative.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) (screenwidth * 0.75),
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				// 消息框居左
				holder2.parent.setGravity(Gravity.LEFT);
				holder2.parent.setGravity(Gravity.LEFT);
				holder2.content.setText(bean.getContent());
				loader.display(holder2.headimg, headimgurl);
				// Nickname only for group chats, as set by isgroup.
				if (isgroup == 0) { // 群聊显示昵称
					holder2.nickname.setVisibility(View.VISIBLE);
					holder2.nickname.setText(bean.getName());
				} else {
					holder2.nickname.setVisibility(View.GONE);
				}
				holder2.time.setText(time);
			}
		} catch (Exception e) {
			// 忽略
		}

		return convertView;
	}

	public void setTime(String timestr, TextView text, String tag) {
		try {
			Date date = format.parse(timestr);
			long time = date.getTime();
			// Nothing happens unless the view's tag equals tag; in that case neither visibility
			// nor lasttime changes.
			if (tag.equals(text.getTag())) {
				// 相隔2分钟显示时间
				if (time - lasttime > 2 * 60 * 1000) {
					text.setVisibility(View.VISIBLE);
					text.setText(FormatUtil.formatTime(format, timestr));
					lasttime = time;
				} else {
					text.setVisibility(View.GONE);
				}
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets a caller reset the baseline, e.g. to 0 so that the next parsed time is shown.
	 */
	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * Holder for right-side rows (type 0); ViewHolder2, for left-side rows, adds the nickname
	 * view.
	 */
	class ViewHolder1 {
		TextView content, time;
		ImageView headimg;
		RelativeLayout parent, relative;
	}

	class ViewHolder2 {
		TextView content, time, nickname;
		ImageView headimg;
		RelativeLayout parent, relative;
	}
}
