/*
 * Shows the insurance choices on the order form, each with a radio-style image, a name and a
 * price, and reports the chosen product through CallBack. While flag is true, the selection comes
 * from UserDao: the row whose id matches the value stored for this adapter's type is marked
 * pressed and reported. The first tap on any image sets flag to false for good, after which the
 * tapped position in current decides the selection. Every redraw of a selected row calls CallBack
 * again, so setCallBack must run before the list is first drawn.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.bean.InsuranceInfo;
import com.solvodex.lingyou.util.FormatUtil;
import com.solvodex.lingyou.util.StringUtils;

import java.util.List;

/**
 * 类描述：填写订单保险
 */
public class InsurancesAdapter extends BaseAdapter {
	private Context context;
	private List<InsuranceInfo> list;
	private LayoutInflater inflater;
	
	/**
	 * Position picked by tapping; -1 means none yet and only matters once flag is false.
	 */
	private int current = -1;
	/**
	 * Slot key passed to UserDao.queryCurrentByType and handed back as the second argument of
	 * getPosition.
	 */
	private int type;
	
	private CallBack callBack;
	private ViewHolder holder;
	/**
	 * Id of the pre-selected product; it keeps its last value when the stored value is null
	 * according to StringUtils.isNull.
	 */
	private String id = "";
	/**
	 * True until the user first taps an image.
	 */
	private boolean flag = true;
	private UserDao userDao;
	
	public InsurancesAdapter(Context context, List<InsuranceInfo> personList, int type) {
		this.context = context;
		this.list = personList;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		userDao = new UserDao(context);
	}
	
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	
	public void setList(List<InsuranceInfo> personList) {
		this.list = personList;
		notifyDataSetChanged();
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
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_insurance, null);
			holder.imgInsurance = (ImageView) convertView.findViewById(R.id.img_insurance);
			holder.tvInsuranceText = (TextView) convertView.findViewById(R.id.tv_insurance_text);
			holder.tvInsuranceMoney = (TextView) convertView.findViewById(R.id.tv_insurance_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvInsuranceText.setText(list.get(position).getName());
		holder.tvInsuranceMoney.setText("￥ "+FormatUtil.formatIntToDouble(list.get(position).getPrice())+"元/份");
		
		if (flag) {
			// Queried again on each bind while in stored-selection mode.
			String value = userDao.queryCurrentByType(String.valueOf(type));
			if(!StringUtils.isNull(value)) {
				id = value; 
			}
			
			// For example, if the stored id matches row 2, binding row 2 marks it pressed, calls
			// getPosition with that product and type, then getIsChoose(true).
			if (id.equals(list.get(position).getId())) {
				callBack.getPosition(list.get(position), type);
				callBack.getIsChoose(this.flag);
				holder.imgInsurance.setImageResource(R.drawable.insurance_pressed);
			} else {
				holder.imgInsurance.setImageResource(R.drawable.insurance_normal);
			}
		} else {
			// In tap mode only the row at current is marked and reported; all others show the
			// normal image.
			if (current == position) {
				callBack.getPosition(list.get(current), type);
				holder.imgInsurance.setImageResource(R.drawable.insurance_pressed);
			} else {
				holder.imgInsurance.setImageResource(R.drawable.insurance_normal);
			}
		}	
		
		// The position travels on the image's tag so the click reads which row was tapped.
		holder.imgInsurance.setTag(position);
		holder.imgInsurance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves stored-selection mode; the redraw clears any pre-selected mark and marks
				// only the tapped row.
				flag = false;
				callBack.getIsChoose(flag);
				current = (Integer) v.getTag();
				notifyDataSetChanged();
				
			}
		});
		
		// Tapping the row outside the image opens the product's detail page instead of selecting
		// it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity2.class);
				String path = MyApplication.website_url+"/content/app!baoxian.action?bxId="+list.get(position).getId();
				intent.putExtra("url", path);
				intent.putExtra("title", "保险详情");
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	private static class ViewHolder {
		public ImageView imgInsurance;
		public TextView tvInsuranceText;
		public TextView tvInsuranceMoney;
	}
	
	public interface CallBack {
		/**
		 * The second argument receives the adapter's type, not a row position.
		 */
		void getPosition(InsuranceInfo insurance, int current);
		void getIsChoose(boolean isChoose);
	}
}
