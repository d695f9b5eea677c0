/*
 * Lists nearby groups with an image, title, normalized start date and member count, and gives each
 * row an enter button that leads to the group's chat. The button opens WXEntryActivity when
 * MyApplication.userid is empty. With a user id, a group already marked as signed goes straight to
 * ChatActivity. An unsigned group goes through sign first, which sends a SIGN_IN request and opens
 * the chat from its success callback. The progress dialog and HTTP helper are created once in the
 * constructor and shared by every request this adapter makes.
 */
package com.solvodex.lingyou.activity.mainui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.bean.GroupInfoBean;
import com.solvodex.lingyou.view.circle.RoundedImageView;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.base.adapter.MyBaseAdapter;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近的团队的适配器
 */
public class NewlyGroupAdapter extends MyBaseAdapter<GroupInfoBean> {
	private Context mContext;
	private ImageLoader imageLoader;
	private Dialog dialog;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Passed as the "chatType" extra whenever this adapter opens a chat.
	 */
	public static final int CHATTYPE_GROUP = 2;

	public NewlyGroupAdapter(Context context, List<GroupInfoBean> data,int rid) {
		super(context, data, rid);
		this.mContext = context;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Every request through this helper, sign-in included, uses this timeout of 30000.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		imageLoader = MyApplication.getImageLoader();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(itemViewResource, null);
			holder = new ViewHolder();
			holder.group_image = (RoundedImageView) convertView
					.findViewById(R.id.group_image);
			holder.group_name = (TextView) convertView
					.findViewById(R.id.group_name);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.startTime);
			holder.person = (ImageView) convertView.findViewById(R.id.person);
			holder.group_count = (TextView) convertView
					.findViewById(R.id.group_count);
			holder.enter = (Button) convertView.findViewById(R.id.enter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GroupInfoBean group = listData.get(position);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		// A null start time becomes "" so parse always gets a string. Parsing "" then throws
		// ParseException and the empty text is shown.
		String time = group.getStartTime() == null ? "" : group.getStartTime();
		try {
			// Parsing and reformatting keeps only the date part: a value with a trailing time of
			// day is parsed from its start and comes back as yyyy-MM-dd. On failure, the raw text
			// is shown unchanged.
			date = formatter.parse(time);
			time = formatter.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(group.getImgUrl(), holder.group_image,
				MyApplication.getContext().option(5));
		holder.group_name.setText(group.getActiTitle());
		holder.startTime.setText(time);
		holder.group_count.setText(group.getActiNum() + "人");

		holder.enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty user id sends the tap to WXEntryActivity instead of the chat.
				if (!"".equals(MyApplication.userid)) {
					Log.e("点击的行程id是:", group.getActiId() + ";改行程的群ID是:"
							+ group.getChatGroupid() + ";是否签到:"
							+ group.getIssign());
					// A group with issign 0 goes through sign, and any other value opens the chat
					// at once.
					if (group.getIssign() == 0) {
						sign(group);
						if (group.getIssign() == 1) {
							Intent intent = new Intent(mContext,
									ChatActivity.class);
							intent.putExtra("groupId", group.getChatGroupid());
							intent.putExtra("chatType", CHATTYPE_GROUP);
							intent.putExtra("title", group.getActiTitle());
							mContext.startActivity(intent);
							((Activity) mContext).overridePendingTransition(
									R.anim.slide_in_right,
									R.anim.slide_out_left);
						}
					} else {
						Intent intent = new Intent(mContext, ChatActivity.class);
						intent.putExtra("groupId", group.getChatGroupid());
						intent.putExtra("chatType", CHATTYPE_GROUP);
						intent.putExtra("title", group.getActiTitle());
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.slide_in_right, R.anim.slide_out_left);
					}
				} else {
					mContext.startActivity(new Intent(mContext,
							WXEntryActivity.class));
					((Activity) mContext).overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		return convertView;
	}

	/**
	 * 完成签到
	 */
	public void sign(final GroupInfoBean group) {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs before BASE_URL is read for
		// the request.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		// The query carries the command, the user id as openId, the group's actiId and flag "2".
		params.put("cmd", "SIGN_IN");
		params.put("openId", MyApplication.userid);
		params.put("actiId", group.getActiId());
		params.put("flag", "2");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// The dialog appears when the request starts. Whichever of onFinish or
						// onFailure runs while it is still showing dismisses it.
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("服务器返回的签到接口数据是：", content);
						try {
							// Only a retCode of "0" marks the bean as signed, while the chat opens
							// whenever the response parses as JSON. A parse failure shows the
							// exception message in a toast instead.
							if ("0".equals(new JSONObject(content)
									.optString("retCode"))) {
								group.setIssign(1);
							}
							Log.e("状态:", group.getIssign() + "");
							Intent intent = new Intent(mContext,
									ChatActivity.class);
							intent.putExtra("groupId", group.getChatGroupid());
							intent.putExtra("chatType", CHATTYPE_GROUP);
							intent.putExtra("title", group.getActiTitle());
							mContext.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(context, e.getMessage());
						}
					}
				});
	}

	private class ViewHolder {
		RoundedImageView group_image;
		TextView group_name, startTime, group_count;
		ImageView person;
		Button enter;
	}
}
