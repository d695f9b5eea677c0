/*
 * Builds the rows for choosing insurance on an order. The constructor keeps only the server
 * entries whose days code matches the trip length. getView then shows each kept entry's name, plus
 * the adult or child count as the number of copies, chosen by the entry's age type. Tapping a row
 * opens a web page with that insurance's details. The list and both counts are fixed when the
 * adapter is built, so a change in trip length or traveller numbers needs a new adapter.
 */
package com.solvodex.lingyou.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.order.bean.InsuranceListBean.InsuranceBean;

import java.util.ArrayList;
import java.util.List;

public class InsuranceTypeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Filtered insurance entries. It is left empty when the constructor gets a null list, so
	 * getCount then returns 0.
	 */
	private List<InsuranceBean> insuranceListNew = new ArrayList<InsuranceBean>();// 获得保险列表new
	private int adultCount;
	private int childCount;

	public InsuranceTypeAdapter(Context context, ArrayList<InsuranceBean> insuranceList,int adultCount,int childCount,int selectCalendarDays) {
		mContext = context;
		insuranceListNew.clear();
		this.adultCount=adultCount;
		this.childCount=childCount;
		inflater = LayoutInflater.from(mContext);
		// 保险列表还没取到（或取失败）时没有可显示的保险
		if (insuranceList == null) return;
		//遍历，超过3天选days为2的保险，否则选days为1的保险
		Log.e("服务器返回保险类别个数是:", insuranceList.size() + "");
		for (int i = 0; i < insuranceList.size(); i++) {
			InsuranceBean insuranceBean=insuranceList.get(i);
			// Trip length picks the days code: for selectCalendarDays 4, only entries with days
			// "2" are kept; for 3 or fewer, only days "1". Entries with any other days value are
			// dropped.
			if (selectCalendarDays > 3) {
				// 选择3天以上，遍历插入days选择2的人
				if (insuranceBean.getDays().equals("2")) {
					insuranceListNew.add(insuranceBean);
				}
			} else {
				// 3天以下，遍历插入days选择1的人
				if (insuranceBean.getDays().equals("1")) {
					insuranceListNew.add(insuranceBean);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return insuranceListNew.size();
	}

	@Override
	public Object getItem(int positon) {
		return insuranceListNew.get(positon);
	}

	@Override
	public long getItemId(int posotion) {
		return posotion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.insurance_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.insuranceType = (TextView) convertView.findViewById(R.id.insuranceType);
			viewHolder.insuranceCount = (TextView) convertView.findViewById(R.id.insuranceCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final InsuranceBean insurance = insuranceListNew.get(position);
		viewHolder.insuranceType.setText(insurance.getName());
		// Age type "1" shows the adult count, for example "2份". Any other value shows the child
		// count.
		if (insurance.getAgeType().equals("1")) {
			// 成人
			Log.e("成人是:", adultCount+"份");
			viewHolder.insuranceCount.setText(adultCount+"份");
		} else {
			// 儿童
			Log.e("儿童是:", childCount+"份");
			viewHolder.insuranceCount.setText(childCount+"份");
		}
		
		// 保险详情点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,WebViewActivity2.class);
						// The detail page is addressed by the application's base URL plus this
						// insurance's id as bxId.
						String url=MyApplication.website_url+"/content/app!baoxian.action?bxId="+insurance.getId();
						intent.putExtra("url", url);
						intent.putExtra("title", "保险详情");
						mContext.startActivity(intent);
					}
				});
		return convertView;

	}

	static class ViewHolder {
		public TextView insuranceType;
		public TextView insuranceCount;

	}

}
