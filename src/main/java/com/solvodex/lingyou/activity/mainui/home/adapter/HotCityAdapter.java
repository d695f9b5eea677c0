/*
 * Shows hot city names in alternating white and light_hui rows and starts SearchKeyResultActivity
 * with the tapped name as the search key. The inflater, item layout id, list and context come from
 * MyBaseAdapter, which receives them through the constructor. Rows reuse their views through a
 * ViewHolder tag.
 */
package com.solvodex.lingyou.activity.mainui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.mainui.SearchKeyResultActivity;
import com.solvodex.lingyou.activity.mainui.home.bean.HotCityListBean;
import com.solvodex.lingyou.base.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 功能描述: 热门城市列表,点击城市名后按该城市搜索
 */
public class HotCityAdapter extends  MyBaseAdapter<HotCityListBean.HotCityBean> {

	private Context mContext;

	public HotCityAdapter(Context context, List<HotCityListBean.HotCityBean> data,int resource) {
		super(context, data, resource);
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(itemViewResource, null);
			holder = new ViewHolder();
			holder.cityName = (TextView) convertView.findViewById(R.id.cityName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotCityListBean.HotCityBean city = listData.get(position);
		holder.cityName.setText(city.getAreaName());
		
		// Even positions are white and odd ones light_hui. Both branches set a colour so a
		// recycled row never keeps the wrong stripe.
		if(position %2 ==0){
			holder.cityName.setBackgroundResource(R.color.white);
		}else{
			holder.cityName.setBackgroundResource(R.color.light_hui);
		}
		
		holder.cityName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is read from the tapped view rather than from the bean, so the search
				// key is whatever text that row currently shows.
				Button button= (Button) v;
				String name = (String) button. getText();
				
				Log.e("点击的城市名是:", name);
				
				Intent intent = new Intent(context, SearchKeyResultActivity.class);
				// Drops the last character when the name ends with "市", e.g. "北京市"
				// becomes "北京".
				if(!TextUtils.isEmpty(name)&& name.endsWith("市")){
					name  = name.substring(0, name.length()-1);
				}
				intent.putExtra("key", name);
				intent.putExtra("flag", 1);
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}
	

	static class ViewHolder{
		
		public TextView cityName;
	}
}
