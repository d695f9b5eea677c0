/*
 * Shows the travellers chosen for an order as plain rows of name, phone, ID label and ID number,
 * with no click handling. The list is kept by reference, so changes the caller makes appear after
 * the adapter is told its data has changed.
 */
package com.solvodex.lingyou.activity.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean.SelectContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中的游客列表适配器
 *
 */
public class SelectedSouristAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * The empty list set here is always replaced by the constructor argument. A null argument
	 * makes getCount throw a NullPointerException.
	 */
	private List<SelectContacts> contactsLists =new ArrayList<SelectContacts>();
	private String cardType;

	public SelectedSouristAdapter(Context context,
			List<SelectContacts> contactsLists) {
		mContext = context;
		this.contactsLists=contactsLists;
		
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		Log.e("SelectedSouristAdapter中得到的个数是:", contactsLists.size()+"");
		return contactsLists.size();
	}

	@Override
	public Object getItem(int position) {
		return contactsLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tourist_list_items, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.card = (TextView) convertView.findViewById(R.id.card);
			viewHolder.cardNo = (TextView) convertView.findViewById(R.id.cardNo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SelectContacts selectContacts=contactsLists.get(position);
		// Reset on every bind so that a contact whose id type is not "1" gets a blank label
		// instead of the previous row's.
		cardType="";
		if(selectContacts.getIdType().equals("1")){
			cardType="身份证";
		}
		viewHolder.name.setText(selectContacts.getUserName());
		viewHolder.phone.setText(selectContacts.getMobile());
		viewHolder.card.setText(cardType);
		viewHolder.cardNo.setText(selectContacts.getIdNo());
		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView phone;
		public TextView card;
		public TextView cardNo;
	}

}
