/*
 * Binds each row of a list of string maps to a layout with a title, subtitle, thumbnail and a
 * selection icon. Selection is tracked as row "id" values in the list passed in by the caller. The
 * adapter adds and removes ids on that same list object, and getSelectList hands it back. Clicking
 * the icon toggles the row's id, tells the optional listener which position changed, then redraws
 * every row so the icons match the list.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;

import java.util.List;
import java.util.Map;

/**
 * 我的——路线
 */
public class MyLineAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	/**
	 * Holds the "id" values of the rows that are selected; a row counts as selected when its id is
	 * found here by equals.
	 */
	private List<String> selectList;
	private AbImageLoader loader;
	/**
	 * Only the value 3 makes the selection icon visible; any other value hides it on every row.
	 */
	private int which;

	public MyLineAdapter(Context context, List<Map<String, String>> list,
			List<String> selectList, int which) {
		this.context = context;
		this.list = list;
		this.selectList = selectList;
		this.which = which;

		// Caps the loaded thumbnails at 150 by 150 pixels.
		loader = AbImageLoader.newInstance(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row views are recycled, so the holder is stored as the view's tag and looked up again
		// instead of repeating findViewById.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myline_listview_item, null);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.myline_item_title);
			holder.subtitleTv = (TextView) convertView
					.findViewById(R.id.myline_item_subtitle);
			holder.imgIv = (ImageView) convertView
					.findViewById(R.id.myline_item_img);
			holder.selectIv = (ImageView) convertView
					.findViewById(R.id.myline_select_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set on every bind because a recycled view keeps whatever state its
		// previous row left.
		if (which == 3) {
			holder.selectIv.setVisibility(View.VISIBLE);
		} else {
			holder.selectIv.setVisibility(View.GONE);
		}
		final String lineId = list.get(position).get("id");
		// indexOf returns -1 when the id is absent, including when the map has no "id" entry and
		// lineId is null, so the unselected drawable is shown.
		if (selectList.indexOf(lineId) < 0) {
			holder.selectIv.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.myline_unselect));
		} else {
			holder.selectIv.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.myline_selected));
		}
		final int pos = position;
		// A new listener is installed on each bind so the click acts on this row's lineId and
		// position, not on those of the row that used the view before.
		holder.selectIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectList.indexOf(lineId) < 0) {
					selectList.add(lineId);
				} else {
					// lineId is a String, so remove(Object) runs and drops the first equal entry
					// rather than removing by index.
					selectList.remove(lineId);
				}
				if (selectListener != null)
					selectListener.response(pos);
				// Redraws all rows so the toggled icon is rebuilt from selectList on the next
				// getView.
				notifyDataSetChanged();
			}
		});

		holder.titleTv.setText(list.get(position).get("lineTitle"));
		holder.subtitleTv.setText(list.get(position).get("areaDesc"));

		String url = list.get(position).get("imgUrl2");
		// The placeholder goes in before the view is handed to the loader, so a recycled row
		// starts from it rather than from the previous row's picture.
		holder.imgIv.setImageResource(R.drawable.phono_icon);
		// "/200" is appended to the stored address, so a value "a/b" is requested as "a/b/200".
		loader.display(holder.imgIv, url + "/200");

		return convertView;
	}

	class ViewHolder {
		public TextView titleTv;
		public TextView subtitleTv;
		public ImageView imgIv;
		public ImageView selectIv;
	}

	public void setOnSelectListener(OnSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Optional; the click handler checks it for null before calling it.
	 */
	OnSelectListener selectListener;

	public interface OnSelectListener {
		void response(int position);
	}

	public List<String> getSelectList() {
		return selectList;
	}
}
