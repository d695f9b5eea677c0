/*
 * Binds a list of activity participants into rows with avatar, name, a follow toggle and a
 * greeting link, and sends follow or unfollow requests for a row's user. getView fills each row
 * from an ActiUser. A tap on the follow image reads the row's current user from the image's tag
 * and calls guanZhu or cancleGuanZhu, depending on that user's subState. Both requests share one
 * HTTP helper, one progress dialog and the actiId given at construction. On a success code they
 * flip subState in place and call notifyDataSetChanged, so getView redraws the icon.
 */
package com.solvodex.lingyou.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.bean.ActiUser;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *路线详情交友Adapter
 */
public class RouteDetailJiaoYouAdapter extends BaseAdapter {

	private Context context;
	private List<ActiUser> list;
	private AbHttpUtil mAbHttpUtil;
	private AbImageLoader loader;//加载图标
	/**
	 * Single progress dialog shared by both requests; it is shown in onStart and dismissed in
	 * onFailure or onFinish.
	 */
	private Dialog dialog;
	/**
	 * Open id of the guide; a row whose user has this open id gets a guide marker appended to its
	 * name.
	 */
	private String guideId;
	/**
	 * Activity id sent with every follow and unfollow request.
	 */
	private String actiId;

	public RouteDetailJiaoYouAdapter(Context context, List<ActiUser> list
			,String guideId,String actiId) {
		this.context = context;
		this.list = list;
		this.guideId = guideId;
		this.actiId = actiId;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// Requests give up after 30 seconds (30 * 1000 ms).
		mAbHttpUtil.setTimeout(30 * 1000);
		loader = AbImageLoader.newInstance(context);
		// Avatars are loaded at no more than 150 by 150 pixels.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		dialog = ProgressBarUtil.getProgressBar(context);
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
		ActiUser user = list.get(position);
		ViewHolder holder = null;
		final ViewHolder findHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.routedetail_jiaoyou_listview_item, null);
			holder = new ViewHolder();
			holder.headimg = (ImageView)convertView.findViewById(R.id.routedetail_jiaoyou_listview_item_headimg);
			holder.name = (TextView)convertView.findViewById(R.id.routedetail_jiaoyou_listview_item_name);
			holder.gzimage = (ImageView)convertView.findViewById(R.id.routedetail_jiaoyou_listview_item_guanzhu);
			holder.hellowtext= (TextView)convertView.findViewById(R.id.routedetail_jiaoyou_listview_item_hellow);
			findHolder = holder;
			// Attached only when a row view is first built, so it must not capture this position's
			// user; instead it reads the user from the follow image's tag, which every bind
			// overwrites.
			holder.gzimage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActiUser user = (ActiUser) findHolder.gzimage.getTag();
					int subState = user.getSubState();
					// subState 0 sends a follow request and 1 an unfollow request; any other value
					// makes the tap do nothing.
					if(subState==0){
						guanZhu(user);
					}else if(subState==1){
						cancleGuanZhu(user);
					}
				}
			});
			convertView.setTag(holder);
			holder.gzimage.setTag(user);
		}else{
			holder = (ViewHolder)convertView.getTag();
			// Set on this branch too, so a recycled row's listener acts on the user now shown and
			// not the one it was built for.
			holder.gzimage.setTag(user);
		}
		// guideId is dereferenced here, so it must not be null.
		if(guideId.equals(user.getOpenId())){
			holder.name.setText(user.getUserName()+"(导游)");
		}else{
			holder.name.setText(user.getUserName());
		}
		// The signed-in user's own row hides the follow and greeting controls;
		// MyApplication.userid must be set before the list is drawn, since equals is called on it.
		if(MyApplication.userid.equals(user.getOpenId())){
			holder.gzimage.setVisibility(View.GONE);
			holder.hellowtext.setVisibility(View.GONE);
		}else{
			holder.gzimage.setVisibility(View.VISIBLE);
			holder.hellowtext.setVisibility(View.VISIBLE);
		}
		int subState = user.getSubState();//订阅状态  0-否 1-是
		if(subState==0){
			holder.gzimage.setImageResource(R.drawable.x);
		}else if(subState==1){
			holder.gzimage.setImageResource(R.drawable.x1);
		}
		
		final ActiUser finaluser = user;
		// Unlike the follow listener, this one is replaced on every bind and captures the row's
		// user; it opens the chat screen with that user's open id and chatType 1.
		holder.hellowtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String openid = finaluser.getOpenId();
				Intent it = new Intent(context,ChatActivity.class);
				it.putExtra("userId", openid);
				it.putExtra("chatType", 1);		
				context.startActivity(it);
			}
		});
	
		String headurl = user.getUserIcon();
		// Reset to the placeholder first so a recycled row does not keep the previous user's
		// avatar while the new one loads; the loader is asked only when the icon URL is non-empty.
		holder.headimg.setImageResource(R.drawable.phono_icon);
		if(!"".equals(headurl)&&headurl!=null){
			loader.display(holder.headimg, headurl);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView headimg,gzimage;//gzimage关注按钮
		TextView hellowtext;
		TextView name;
	}
	
	// 关注
	public void guanZhu(final ActiUser user) {
		// Follow request: a GET to BASE_URL with cmd ADD_FRIEND, the target's open id, the
		// signed-in user id and the activity id.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "ADD_FRIEND");
		params.put("openId", user.getOpenId());
		params.put("userId", MyApplication.userid);
		params.put("actiId", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context,
								error.getMessage());
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							// Only retCode "0" counts as success and sets subState to 1; the
							// server's retMsg is toasted either way, and a body that is not JSON
							// shows a fixed failure toast instead.
							if ("0".equals(json.optString("retCode"))) {
									user.setSubState(1);
									notifyDataSetChanged();
							}
							AbToastUtil.showToast(context,json.optString("retMsg"));
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(context, "关注失败");
						}
					}

					@Override
					public void onFinish() {
						// Checked because onFailure may already have dismissed the dialog.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

				});
	}
	
	// 取关注
	public void cancleGuanZhu(final ActiUser user) {
		// Same flow as guanZhu but with cmd CANCEL_FRIEND; a retCode of "0" sets subState back to
		// 0.
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "CANCEL_FRIEND");
		params.put("openId", user.getOpenId());
		params.put("userId", MyApplication.userid);
		params.put("actiId", actiId);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context,
								error.getMessage());
					}

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject json = new JSONObject(content);
							if ("0".equals(json.optString("retCode"))) {
									user.setSubState(0);
									notifyDataSetChanged();
							}
							AbToastUtil.showToast(context,json.optString("retMsg"));
						} catch (JSONException e) {
							e.printStackTrace();
							AbToastUtil.showToast(context, "取消关注失败");
						}
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

				});
	}
}
