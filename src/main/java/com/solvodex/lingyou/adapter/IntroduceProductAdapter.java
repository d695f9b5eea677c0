/*
 * Supplies rows for a ListView of personal store products using the BaseAdapter view-holder
 * pattern. getView inflates item_personal_store_product only when no recycled view is passed in.
 * It then caches the three child views in a ViewHolder stored as the view's tag and fills name,
 * price and image from the item at that position. The list is held by reference and can be swapped
 * with bindData.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.IntroduceProductItem;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

/**
 * 个人店铺产品列表适配器
 */
public class IntroduceProductAdapter extends BaseAdapter {

	private Context mContext;
	private List<IntroduceProductItem> lists;
	private Activity activity;

	/**
	 * Caches the looked-up children so recycled rows skip findViewById; it is stored in and read
	 * back from the row's tag.
	 */
	private class ViewHolder {
		TextView tvName;
		TextView tvPrice;
		ImageView ivIcon;
	}

	public IntroduceProductAdapter(Activity context,List<IntroduceProductItem> lists) {
		this.mContext = context;
		this.activity = context;
		this.lists = lists;
	}

	/**
	 * 绑定适配器数据
	 */
	public void bindData(List<IntroduceProductItem> lists) {
		// Only swaps the reference; the ListView shows the new data after notifyDataSetChanged is
		// called. getCount calls size() on this list, so it must not be null.
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public IntroduceProductItem getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent means the layout_* attributes on the XML root have no
			// parent to apply them.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_personal_store_product, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_personal_store_title);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_personal_store_price);
			viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_product_item_main_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		IntroduceProductItem introduceProductItem = getItem(position);
		viewHolder.tvName.setText(introduceProductItem.getProductName());
		// The price is formatted by AdapterUtil.getShowNewPrice and prefixed with the full-width
		// yuan sign.
		viewHolder.tvPrice.setText("￥"+ AdapterUtil.getShowNewPrice(introduceProductItem.getPrice()));
		ToolImage.glideDisplayImage4(mContext,introduceProductItem.getImgUrl(),viewHolder.ivIcon);
		return convertView;
	}
}
