/*
 * Binds each photo record, a string map, to a row with its date, description, an optional address,
 * up to four thumbnails and a photo count. The count comes from every non-empty value whose key
 * contains "imgUrls". It decides how many thumbnail slots are shown. The delete icon reports the
 * row position through the registered listener.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyPhotoAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private AbImageLoader loader;

	public MyPhotoAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;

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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myphoto_listview_item, null);
			holder = new ViewHolder();
			holder.layoutbottom = (LinearLayout) convertView
					.findViewById(R.id.myphoto_listview_item_imglayoutbottom);
			holder.photoimg1 = (ImageView) convertView
					.findViewById(R.id.myphoto_listview_item_image1);
			holder.photoimg2 = (ImageView) convertView
					.findViewById(R.id.myphoto_listview_item_image2);
			holder.photoimg3 = (ImageView) convertView
					.findViewById(R.id.myphoto_listview_item_image3);
			holder.photoimg4 = (ImageView) convertView
					.findViewById(R.id.myphoto_listview_item_image4);
			holder.date = (TextView) convertView
					.findViewById(R.id.myphoto_listview_item_date);
			holder.addr = (TextView) convertView
					.findViewById(R.id.myphoto_listview_item_addr);
			holder.describe = (TextView) convertView
					.findViewById(R.id.myphoto_listview_item_content);
			holder.count = (TextView) convertView
					.findViewById(R.id.myphoto_listview_item_count);
			holder.deletebtn = (ImageView) convertView
					.findViewById(R.id.myphoto_listview_item_deletebtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);
		// createTime must hold at least 10 characters or substring throws; a value shaped like
		// "yyyy-MM-dd HH:mm:ss" keeps only "yyyy-MM-dd".
		holder.date.setText(map.get("createTime").substring(0, 10));
		holder.describe.setText(map.get("imgDesc"));
		String add = map.get("addr");
		// A null or empty address hides the view instead of leaving it blank, and each branch sets
		// visibility so a recycled row does not keep the old state.
		if (!"".equals(add) && add != null) {
			holder.addr.setText(add);
			holder.addr.setVisibility(View.VISIBLE);
		} else {
			holder.addr.setVisibility(View.GONE);
		}

		String photourl = map.get("imgUrls");
		String photour2 = map.get("imgUrls2");
		String photour3 = map.get("imgUrls3");
		String photour4 = map.get("imgUrls4");
		// Every key containing "imgUrls" is counted, not only the four read above. With "imgUrls"
		// and "imgUrls3" filled and the rest empty, count is 2.
		Set<String> keys = map.keySet();
		int count = 0;
		for (String key : keys) {
			if (key.contains("imgUrls")) {
				String url = map.get(key);
				if (!"".equals(url) && url != null) {
					count++;
				}
			}
		}

		holder.count.setText("共"+count+"张");
		// Everything is hidden first and then revealed by count, so a count of 0 leaves every
		// thumbnail and the bottom layout hidden.
		holder.photoimg1.setVisibility(View.GONE);
		holder.photoimg2.setVisibility(View.GONE);
		holder.photoimg3.setVisibility(View.GONE);
		holder.photoimg4.setVisibility(View.GONE);
		holder.layoutbottom.setVisibility(View.GONE);
		// Slots follow the count, not which keys are filled. In the example with count 2, slots 1
		// and 2 are shown while slot 3 still receives its load.
		if (count == 1) {
			holder.photoimg1.setVisibility(View.VISIBLE);
		} else if (count == 2) {
			holder.photoimg1.setVisibility(View.VISIBLE);
			holder.photoimg2.setVisibility(View.VISIBLE);
		} else if (count == 3) {
			holder.photoimg1.setVisibility(View.VISIBLE);
			holder.photoimg2.setVisibility(View.VISIBLE);
			holder.photoimg3.setVisibility(View.VISIBLE);
			holder.photoimg4.setVisibility(View.VISIBLE);
			holder.photoimg4.setImageBitmap(null);
			holder.layoutbottom.setVisibility(View.VISIBLE);
		} else if (count >= 4) {
			holder.photoimg1.setVisibility(View.VISIBLE);
			holder.photoimg2.setVisibility(View.VISIBLE);
			holder.photoimg3.setVisibility(View.VISIBLE);
			holder.photoimg4.setVisibility(View.VISIBLE);
			holder.layoutbottom.setVisibility(View.VISIBLE);
		}
		// Each non-empty address is loaded with "/200" appended, and any exception thrown by these
		// loader calls is swallowed.
		try {
			if (!"".equals(photourl) && photourl != null) {
				loader.display(holder.photoimg1, photourl + "/200");
			}
			if (!"".equals(photour2) && photour2 != null) {
				loader.display(holder.photoimg2, photour2 + "/200");
			}
			if (!"".equals(photour3) && photour3 != null) {
				loader.display(holder.photoimg3, photour3 + "/200");
			}
			if (!"".equals(photour4) && photour4 != null) {
				loader.display(holder.photoimg4, photour4 + "/200");
			}
		} catch (Exception e) {

		}
		// The handler calls listener without a null check, so setOnDeleteClickListener has to be
		// called before a delete icon is clicked.
		holder.deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.clickOnBcak(position);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView photoimg1, photoimg2, photoimg3, photoimg4, deletebtn;
		TextView date, addr, describe, count;
		LinearLayout layoutbottom;
	}

	public void setOnDeleteClickListener(OnDeleteClickListener listener) {
		this.listener = listener;
	}

	private OnDeleteClickListener listener;

	public interface OnDeleteClickListener {
		void clickOnBcak(int position);
	}
}
