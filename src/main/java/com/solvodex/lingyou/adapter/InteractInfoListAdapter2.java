/*
 * Shows each map in the list as one row with avatar, nickname, amount and time. The `which` mode
 * picks the row type: 1 shows a cash amount from payCash in 元, and 3 shows the score in 分. Any
 * other value sets only the time and avatar. getView recycles rows through a ViewHolder kept in
 * the view tag, and avatars load through a shared AbImageLoader.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 互动,消息列表的适配器
 */
public class InteractInfoListAdapter2 extends BaseAdapter {
	
	private Context context;
	private List<Map<String,String>> list;
	
	//区分谁把谁显示在这里
	private int which;
	
	//图片下载器
		private AbImageLoader loader;
	
	/**
	 * 自定义构造器
	 * @param context
	 * @param list
	 * @param which
	 */
	public InteractInfoListAdapter2(Context context,List<Map<String,String>> list,int which){
		this.context = context;
		this.list = list;	
		this.which  = which;
		//初始化下载器
		loader = AbImageLoader.newInstance(context);
		// Decoded avatars are limited to at most 150 pixels on each side.
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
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
		ViewHolder vh = null;
		// Layout inflation and view lookups happen only for a new row; a recycled row gets its
		// holder back from the tag set below.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.interact_info_list_row, null);
			vh.userRiv = (RoundImageView) convertView.findViewById(R.id.user_riv);
			vh.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
			vh.numTv = (TextView) convertView.findViewById(R.id.num_tv);
			vh.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		Map<String,String> m = list.get(position);
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String userIcon = "";
		if(which == 1){//谁打赏了我
			vh.nameTv.setText(m.get("nickname"));
			vh.numTv.setVisibility(View.VISIBLE);
			// payCash is an integer count divided by 100, so "1250" shows as 12.5; a missing or
			// non-numeric value makes Integer.valueOf throw.
			double cash = (double)Integer.valueOf(m.get("payCash"))/100;//显示钱数
			vh.numTv.setText(Html.fromHtml("<font color='#00CACA'>"+cash+"</font>元"));
			userIcon = m.get("headImgUrl");
		}else if(which == 3){//谁赠送我了多少积分
			vh.nameTv.setText(m.get("nickname"));
			vh.numTv.setVisibility(View.VISIBLE);
			vh.numTv.setText(Html.fromHtml("<font color='#00CACA'>"+m.get("score")+"</font>"+"分"));
			userIcon = m.get("headImgUrl");
		}
		
		// A recycled row still holds the previous avatar, so a null or empty URL clears the image
		// instead.
		if(userIcon != null && !"".equals(userIcon)){
			loader.display(vh.userRiv, userIcon);
		}else{
			vh.userRiv.setImageBitmap(null);
		}
		// timeName is shown exactly as the map holds it.
		vh.timeTv.setText(m.get("timeName"));		
		return convertView;
	}

	/**
	 * viewholder
	 */
	class ViewHolder{
		public RoundImageView userRiv;//头像
		public TextView nameTv;//昵称
		public TextView numTv;//数量
		public TextView timeTv;//时间
	}
	
}
