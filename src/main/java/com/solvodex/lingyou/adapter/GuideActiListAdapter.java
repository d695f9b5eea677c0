/*
 * Shows a guide's activities as rows with a title, departure date, image and a sign-in/cancel
 * button, and lets the logged-in user toggle sign-in through the server. getView binds each
 * GuideActiBean to a recycled row and stores the bean as the button's tag, so the listener made
 * once per row acts on whatever item the row shows now. A click either opens the login screen or
 * calls sign or cancleSign, which send a GET carrying a command, the user's openId and the
 * activity id. On retCode "0" they flip the bean's issign, redraw the list and report to the
 * listener set through setOnSelectListener.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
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
import com.solvodex.lingyou.bean.GuideActiBean;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的导游   活动
 */
public class GuideActiListAdapter extends BaseAdapter {
	private Context context;
	private List<GuideActiBean> list;
	/**
	 * Id of the user whose activities are listed; getView hides the sign button when it equals the
	 * logged-in user's id.
	 */
	private String userid;

	
	/**
	 * Thumbnails are loaded at no more than 150 by 150 pixels.
	 */
	private AbImageLoader loader;
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * One progress dialog shared by both requests: shown in onStart, dismissed in onFinish or
	 * onFailure if still showing.
	 */
	private Dialog dialog;
	
	public GuideActiListAdapter(Context context, List<GuideActiBean> list, String userid) {
		this.context = context;
		this.list = list;
		this.userid = userid;
		
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder findHolder;
		GuideActiBean guideBean = list.get(position);
		if(convertView ==null){
			findHolder = new ViewHolder();
			
			convertView= LayoutInflater.from(context).inflate(R.layout.guideactilist_listview_item,null);
			
			findHolder.routeimg = (ImageView) convertView.findViewById(R.id.guideactilist_listview_item_routeimg);
			findHolder.routetitle = (TextView) convertView.findViewById(R.id.guideactilist_listview_item_title);
			findHolder.routetime = (TextView) convertView.findViewById(R.id.guideactilist_listview_item_time);
			findHolder.qdtext = (TextView) convertView.findViewById(R.id.guideactilist_listview_item_qd);
			
			
			
			// Attached only when the row is first inflated; reading the bean from the tag instead
			// of capturing position keeps recycled rows acting on their current item.
			findHolder.qdtext.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//  GuideActiBean issign  0->签到 1-->取消
					GuideActiBean bean = (GuideActiBean) findHolder.qdtext.getTag();
					int issign = bean.getIssign();
					// An empty global user id is treated as not logged in: the login activity
					// opens with a slide transition and a toast asks the user to log in.
					if("".equals(MyApplication.userid)){
						context.startActivity(new Intent(context, WXEntryActivity.class));
						((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						AbToastUtil.showToast(context, "请先登录");
					}else if(issign == 0){
						sign(bean);
					}else if(issign == 1){
						cancleSign(bean);
					}
				}
			});
			convertView.setTag(findHolder);
			// The tag is set on both the new-row and the reused-row branch, because the click
			// listener depends on it.
			findHolder.qdtext.setTag(guideBean);
		}else{
			findHolder= (ViewHolder) convertView.getTag();
			findHolder.qdtext.setTag(guideBean);
		}
		
		findHolder.routetitle.setText(guideBean.getActiTitle());
		
		String time = guideBean.getStartTime();
		// Keeps only the first ten characters of the start time, so any non-empty value must be at
		// least ten characters long.
		if(!"".equals(time) && time!=null){
			findHolder.routetime.setText("出发："+time.substring(0, 10));
		}else{
			findHolder.routetime.setText("");
		}
		
		// Placeholder is set first so a recycled row never keeps the previous item's picture while
		// loading or when the URL is empty.
		findHolder.routeimg.setImageResource(R.drawable.phono_icon);
		String routeurl = guideBean.getImgUrl();
		if(!"".equals(routeurl) && routeurl!=null){
			loader.display(findHolder.routeimg, routeurl);
		}
		
		// A user viewing their own activity list gets no sign button.
		if(userid.equals(MyApplication.userid)){
			findHolder.qdtext.setVisibility(View.GONE);
		}else{
			findHolder.qdtext.setVisibility(View.VISIBLE);
		}

		// 0 shows "签到" and 1 shows "取消"; any other value leaves the text the recycled row already
		// had.
		int issign = guideBean.getIssign();
		if(issign==0){
			findHolder.qdtext.setText("签到");
		}else if(issign==1){
			findHolder.qdtext.setText("取消");
		}
		
		return convertView;
	}
	
	
	class ViewHolder{
		ImageView routeimg;
		TextView routetitle,routetime,qdtext;
	}
	//签到
	public void sign(final GuideActiBean user){
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs first, and the request reads
		// BASE_URL only after that call.
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SIGN_IN");
		params.put("openId", MyApplication.userid);
		params.put("actiId", user.getActiId());
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// Only retCode "0" counts as success: issign becomes 1, the redraw turns the
					// button into "取消", and the listener receives 2. The server's retMsg is
					// toasted whether or not the call succeeded.
					if("0".equals(json.optString("retCode"))){
						//成功
						user.setIssign(1);
						GuideActiListAdapter.this.notifyDataSetChanged();
						// The listener must be set before a successful response arrives, since it
						// is called without a check.
						lisenter.oncallback(2);
					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//取消签到
	public void cancleSign(final GuideActiBean user){
		if("".equals(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(context);
		}
		
		AbRequestParams params = new AbRequestParams();
		// Mirror of sign: on retCode "0" issign goes back to 0, the button reads "签到" again and
		// the listener receives 1.
		params.put("cmd", "CANCEL_SIGN_IN");
		params.put("openId", MyApplication.userid);
		params.put("actiId", user.getActiId());
		
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				AbToastUtil.showToast(context, error.getMessage());
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					if("0".equals(json.optString("retCode"))){
						//成功
						user.setIssign(0);
						GuideActiListAdapter.this.notifyDataSetChanged();
						lisenter.oncallback(1);
					}
					AbToastUtil.showToast(context, json.optString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
		/**
		 * 点击事件回调函数
		 */
		public interface OnSelectLisenter{
			/**
			 * falg is 2 after a successful sign-in and 1 after a successful cancel.
			 */
			void oncallback(int falg);
		}
		
		private OnSelectLisenter lisenter;	

		public void setOnSelectListener(OnSelectLisenter lisenter){
			this.lisenter = lisenter;
		}	
}
