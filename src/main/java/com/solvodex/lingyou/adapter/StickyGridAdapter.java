/*
 * Feeds a sticky-header grid of Personality2 photos. getView loads each photo's URL through Glide
 * and shows a primary marker when enabled. getHeaderId and getHeaderView, required by
 * StickyGridHeadersSimpleAdapter, read the grouping id and date name stored on each item. Cells
 * are recycled through a ViewHolder kept in the view tag; header views are reused without one.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.Personality2;
import com.solvodex.lingyou.view.stickygridheader.StickyGridHeadersSimpleAdapter;

import java.util.List;

/**
 * 个性展示：照片按日期分组排成网格。头 id 相同（由页面按创建日期设置）的照片归在一个显示该日期的头下；
 * 本人查看时标出主图。
 */
public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
	private List<Personality2> list;
	private Context context;
	/**
	 * False until setShowPrimaryPhoto turns it on, so a new adapter never shows the marker.
	 */
	private boolean showPrimaryPhoto;

	public StickyGridAdapter(Context context, List<Personality2> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Redraws every cell so markers appear or vanish at once.
	 */
	public void setShowPrimaryPhoto(boolean showPrimaryPhoto) {
		this.showPrimaryPhoto = showPrimaryPhoto;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false takes layout params from the grid without attaching the
			// view, which the grid does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sticky_grid, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_sticky_grid_img);
			holder.primary = (TextView) convertView.findViewById(R.id.tv_sticky_grid_primary);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Personality2 item = list.get(position);
		Glide.with(context).load(item.getUrl()).into(holder.image);
		// The marker shows only when the flag is on and primaryPhoto equals 1; any other value
		// hides it. It is set on every bind, so a recycled cell does not keep an old marker.
		holder.primary.setVisibility(showPrimaryPhoto && item.getPrimaryPhoto() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Returns the id stored on the item; the adapter itself does not compute it.
	 */
	public long getHeaderId(int position) {
		return list.get(position).getHeaderId();
	}

	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sticky_grid_header, parent, false);
		}
		// Looked up on every call because header views carry no holder; the text is the
		// createDateName of the position passed in.
		TextView header = (TextView) convertView.findViewById(R.id.tv_sticky_grid_header);
		header.setText(list.get(position).getCreateDateName());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView primary;
	}
}
