/*
 * Shows saved contacts as checkable rows and records which ones the user ticks in a selection
 * list. That list is stored as the caller passed it, not copied. Each bind marks a row ticked when
 * any selected contact has the same id. Clicking the box adds the contact or removes it by id.
 * getSelectContacts hands back the same list the clicks change. The edit icon opens
 * EditTourstActivity for that contact.
 */
package com.solvodex.lingyou.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.order.EditTourstActivity;
import com.solvodex.lingyou.activity.order.bean.SelectContactsListBean.SelectContacts;
import com.solvodex.lingyou.activity.order.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<SelectContacts> contactsList;
	/**
	 * Ticked contacts, matched by id rather than by object. If it is null, the first getView
	 * replaces it with an empty list.
	 */
	private List<SelectContacts> selectContacts;
	private String type;
	private String cardType;

	public SelectContactsAdapter(Context context,
			List<SelectContacts> contactsList,
			List<SelectContacts> selectContactsLists) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.contactsList = contactsList;
		this.selectContacts = selectContactsLists;
	}

	@Override
	public int getCount() {
		return contactsList.size();
	}

	@Override
	public Object getItem(int postion) {
		return contactsList.get(postion);
	}

	@Override
	public long getItemId(int positon) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int index = position;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tourist_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.gouxuanImage = (CheckBox) convertView
					.findViewById(R.id.gouxuanImage);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.card = (TextView) convertView.findViewById(R.id.card);
			viewHolder.cardNo = (TextView) convertView.findViewById(R.id.cardNo);
			viewHolder.updateImage=(ImageView) convertView.findViewById(R.id.updateImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SelectContacts selectContacts = contactsList.get(index);
		if (selectContacts.getAgeType().equals("1")) {
			type = "成人";
		} else {
			type = "儿童";
		}
		// Id type "1" is labelled as an ID card. Any other type leaves the label blank.
		if (selectContacts.getIdType().equals("1")) {
			cardType = "身份证";
		} else {
			cardType = "";
		}
		viewHolder.name.setText(selectContacts.getUserName());
		viewHolder.phone.setText(selectContacts.getMobile());
		viewHolder.card.setText(cardType);
		viewHolder.cardNo.setText(selectContacts.getIdNo());
		//判断是否被选中
		viewHolder.gouxuanImage.setChecked(false);
		if(this.selectContacts!=null){
			for(int i=0;i<this.selectContacts.size();i++){
				SelectContacts con=this.selectContacts.get(i);
				if(con.getId().equals(selectContacts.getId())){
					viewHolder.gouxuanImage.setChecked(true);
					break;
				}else{
					viewHolder.gouxuanImage.setChecked(false);
				}
			}
		}else{
			// An empty list is created so that the click handler below has somewhere to add. After
			// this, getSelectContacts returns this list instead of null.
			this.selectContacts=new ArrayList<SelectContacts>();
		}
		
		
		viewHolder.gouxuanImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox) v;
			    System.out.println("复选框是否选中:"+cb.isChecked());
			    // An unticked box means remove. Only the first entry with the same id is removed.
			    // The handler returns right after remove(i), so the for-each loop never moves on
			    // over the changed list, which would throw ConcurrentModificationException.
			    if(!cb.isChecked()){
			    	//删掉
			    	int i=0;
			    	for(SelectContacts sc:SelectContactsAdapter.this.selectContacts){
			    		if(selectContacts.getId().equals(sc.getId())){
			    			SelectContactsAdapter.this.selectContacts.remove(i);
			    			return;
			    		}
			    		i++;
			    	}
			    	
			    }else{
			    	//添加
			    	SelectContactsAdapter.this.selectContacts.add(selectContacts);
			    }
			}
		});
		//点击进入编辑
		viewHolder.updateImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The contact is passed as a Serializable extra under "contacts", and type "edit"
				// marks the target screen as editing rather than adding.
				Intent intent=new Intent(mContext,EditTourstActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("contacts", selectContacts);
				intent.putExtras(bundle);
				intent.putExtra("type", "edit");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	static class ViewHolder {
		public CheckBox gouxuanImage;
		public TextView name;
		public TextView phone;
		public TextView card;
		public TextView cardNo;
		public ImageView updateImage;
	}

	/**
	 * Returns the live list, so a caller that reads it sees every tick and untick made so far.
	 */
	public List<SelectContacts> getSelectContacts() {
		return selectContacts;
	}

	public void setSelectContacts(List<SelectContacts> selectContacts) {
		this.selectContacts = selectContacts;
	}
	

}
