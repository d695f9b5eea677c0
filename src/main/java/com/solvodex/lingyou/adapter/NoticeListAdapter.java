/*
 * Generic base for notification lists. A subclass passes a row layout and three TextView ids, and
 * supplies getTitle, getContent and getTime to read one item of type T. getView inflates the
 * layout once per row, caches the three views in a ViewHolder, and fills them from the item at
 * every bind.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 通知列表：每行在三个 TextView 里显示标题、内容和时间；子类给出布局、这三个 view 和填它们的字段。
 */
public abstract class NoticeListAdapter<T> extends BaseAdapter {
	private List<T> list;
	private Context context;
	private int layoutId;
	/**
	 * Read by index 0, 1 and 2, so fewer than three ids throws ArrayIndexOutOfBoundsException on
	 * the first row inflated; any extra ids are ignored.
	 */
	private int[] textIds;

	/** textIds：layoutId 里标题、内容、时间三个 view */
	public NoticeListAdapter(Context context, List<T> list, int layoutId, int... textIds) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.textIds = textIds;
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
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(textIds[0]);
			holder.content = (TextView) convertView.findViewById(textIds[1]);
			holder.time = (TextView) convertView.findViewById(textIds[2]);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The three getters are called on every bind, including for recycled rows, and get only
		// the item, not its position.
		T item = list.get(position);
		holder.title.setText(getTitle(item));
		holder.content.setText(getContent(item));
		holder.time.setText(getTime(item));
		return convertView;
	}

	/**
	 * Whatever string these return goes straight into setText; null shows as empty text.
	 */
	protected abstract String getTitle(T item);

	protected abstract String getContent(T item);

	protected abstract String getTime(T item);

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}
