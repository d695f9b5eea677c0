/*
 * Binds each trip record, a string map, to a row with a title, start date and state icon, plus two
 * action texts for reward and comment. Each action reports the row position through its own
 * listener interface. Each text shows only when its flag is "0". Both are hidden when the record's
 * "userId" equals MyApplication.userid, and that check runs last so it overrides the flags.
 */
package com.solvodex.lingyou.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.util.List;
import java.util.Map;

public class MyTrackAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private AbImageLoader loader;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	
	public MyTrackAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		
		loader = AbImageLoader.newInstance(context);
		// Caps loaded images at 150 by 150 pixels.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
		
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds, so 30000 gives 30 seconds.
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mytrack_listview_item, null);
			holder = new ViewHolder();
			holder.routeimg = (ImageView) convertView.findViewById(R.id.mytrack_listview_item_routeimg);
			holder.routetitle = (TextView) convertView.findViewById(R.id.mytrack_listview_item_title);
			holder.routetime = (TextView) convertView.findViewById(R.id.mytrack_listview_item_time);
			holder.dstext = (TextView) convertView.findViewById(R.id.mytrack_listview_item_dsbtn);
			holder.pjtext = (TextView) convertView.findViewById(R.id.mytrack_listview_item_pjbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String, String> map = list.get(position);
		holder.routetitle.setText(map.get("actiTitle"));
		// startTime must hold at least 10 characters or substring throws; only the first 10 are
		// shown.
		holder.routetime.setText(map.get("startTime").substring(0, 10));
		
		String state = map.get("state");
		// State "1", "2" and "3" each pick an icon, the same ones MyStrokeAdapter uses; other
		// values leave the image untouched.
		if("1".equals(state)){
			holder.routeimg.setImageResource(R.drawable.icon_zt3);
		}else if("2".equals(state)){
			holder.routeimg.setImageResource(R.drawable.icon_zt1);
		}else if("3".equals(state)){
			holder.routeimg.setImageResource(R.drawable.icon_zt2);
		}
		
		// Listeners are replaced on each bind so a recycled view reports this row's position. Both
		// listeners are called without null checks, so they must be set before their texts can be
		// clicked.
		holder.dstext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPayListener.onPayCall(position);
			}
		});
		
		holder.pjtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCommentListener.onCommentCall(position);
			}
		});
		
		String isReward = map.get("isReward");
		// Only the exact string "0" shows the reward text; null or any other value hides it.
		if("0".equals(isReward)){
			holder.dstext.setVisibility(View.VISIBLE);
		}else{
			holder.dstext.setVisibility(View.GONE);
		}
		String isComment = map.get("isComment");
		if("0".equals(isComment)){
			holder.pjtext.setVisibility(View.VISIBLE);
		}else{
			holder.pjtext.setVisibility(View.GONE);
		}
		
		// userId must be non-null because equals is called on it. For isReward "0" and isComment
		// "0" with a matching userId, both texts end up hidden.
		String guideId = map.get("userId");
		if(guideId.equals(MyApplication.userid)){
			holder.pjtext.setVisibility(View.GONE);
			holder.dstext.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView routeimg;
		TextView routetitle;
		TextView routetime;
		TextView dstext;
		TextView pjtext;
	}
	
	public void setOnPayListener(OnPayListener lisenter){
		onPayListener = lisenter;
	}
	
	public void setOnCommentListener(OnCommentListener lisenter){
		onCommentListener = lisenter;
	}
	
	public interface OnPayListener{
		void onPayCall(int position);
	}
	
	public interface OnCommentListener{
		void onCommentCall(int position);
	}
	
	/**
	 * Set through setOnCommentListener and setOnPayListener.
	 */
	private OnCommentListener onCommentListener;
	private OnPayListener onPayListener;

	
}
