/*
 * Binds a list of Group objects to rows that show each group's name and avatar. It keeps the same
 * list object that it passes to ArrayAdapter, so appends made by the owner show up after
 * notifyDataSetChanged. Avatars start as the default group icon and are replaced by an image
 * loaded from the group's URL when one is given.
 */
package com.solvodex.lingyou.activity.msgui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.msgui.bean.Group;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<Group> {
	private static final String TAG = "GroupAdapter";
	/**
	 * The same list passed to super, which getCount reads.
	 */
	private List<Group> groups;
	private LayoutInflater inflater;
	private ViewHolder holder;
	private String str;
	private AbImageLoader loader;
	
	public GroupAdapter(Context context, int res, List<Group> objects) {
		super(context, res, objects);
		this.groups = objects;
		inflater = LayoutInflater.from(context);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_group, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.name);
			holder.imgHeader = (ImageView) convertView.findViewById(R.id.avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			Group emGroup = getItem(position);
			holder.tvName.setText(emGroup.getGroupName());
			
			// Resets the avatar first because recycled rows keep the previous image. An empty URL
			// string keeps the default icon.
			holder.imgHeader.setImageResource(R.drawable.group_icon);
			if(!"".equals(emGroup.getGroupImgUrl())) {
				loader.display(holder.imgHeader, emGroup.getGroupImgUrl());
			}
		} catch (Exception e) {
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView tvName;
		public ImageView imgHeader;
	}

	/**
	 * Counts from the shared groups list that the owning activity appends to.
	 */
	@Override
	public int getCount() {
		return groups.size();
	}

}
