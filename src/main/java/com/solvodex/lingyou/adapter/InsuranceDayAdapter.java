/*
 * Lists insurance products with a day-range label, name and price, and while binding each row also
 * stores the product id in UserDao under a slot chosen by age type and day range. Tapping a row
 * opens that product's detail page in WebViewActivity2. The slots written here are what other
 * screens can read back through UserDao.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.bean.InsuranceInfo;
import com.solvodex.lingyou.util.FormatUtil;

import java.util.List;

public class InsuranceDayAdapter extends BaseAdapter{
	private Context context;
	private List<InsuranceInfo> list;
	private LayoutInflater inflater;
	
	/**
	 * Reassigned on every getView call; it only holds the holder of the row being bound.
	 */
	private ViewHolder holder;
	private UserDao dao;

	public InsuranceDayAdapter(Context context, List<InsuranceInfo> personList) {
		this.context = context;
		this.list = personList;
		this.inflater = LayoutInflater.from(context);
		dao = new UserDao(context);
	}
	
	/**
	 * Replaces the backing list and redraws; the list must not be null because getCount reads its
	 * size.
	 */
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
			convertView = inflater.inflate(R.layout.list_item_insurance2, null);
			holder.tvInsuranceDay = (TextView) convertView.findViewById(R.id.tv_insurance_day);
			holder.tvInsuranceText = (TextView) convertView.findViewById(R.id.tv_insurance_text);
			holder.tvInsuranceMoney = (TextView) convertView.findViewById(R.id.tv_insurance_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		InsuranceInfo info = list.get(position);
		
		//按年龄类型和天数存储保险id
		saveInfo(info);
		
		// Days "1" means 1 to 3 days and "2" means 4 to 7 days; other values leave the recycled
		// row's previous label.
		if ("1".equals(info.getDays())) {
			holder.tvInsuranceDay.setText("1~3天");
		} else if ("2".equals(info.getDays())) {
			holder.tvInsuranceDay.setText("4~7天");
		}
		
		holder.tvInsuranceText.setText(info.getName());
		// The integer price goes through FormatUtil.formatIntToDouble before the currency sign and
		// per-unit suffix are added.
		holder.tvInsuranceMoney.setText("￥ "+FormatUtil.formatIntToDouble(info.getPrice())+"元/份");
		
		// Replaced on each bind so the click uses the position this row now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewActivity2.class);
				// The detail page URL is website_url plus a fixed path with the product id as
				// bxId.
				String path = MyApplication.website_url+"/content/app!baoxian.action?bxId="+list.get(position).getId();
				intent.putExtra("url", path);
				intent.putExtra("title", "保险详情");
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
				
	private static class ViewHolder {
		public TextView tvInsuranceDay;
		public TextView tvInsuranceText;
		public TextView tvInsuranceMoney;
	}
	
	/**
	 * Maps age type and days to four slots: age "1" with days "1" or "2" gives "1" or "2", age "2"
	 * gives "3" or "4". For example age type "2" with days "1" saves under "3". Any other
	 * combination saves nothing.
	 */
	private void saveInfo(InsuranceInfo info) {
		if ("1".equals(info.getAgeType())) {
			if ("1".equals(info.getDays())) {
				dao.saveInsurance("1", info.getId());
			} else if ("2".equals(info.getDays())) {
				dao.saveInsurance("2", info.getId());
			}
		} else if ("2".equals(info.getAgeType())) {
			if ("1".equals(info.getDays())) {
				dao.saveInsurance("3", info.getId());
			} else if ("2".equals(info.getDays())) {
				dao.saveInsurance("4", info.getId());
			}
		}
	}
}
