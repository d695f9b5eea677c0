/*
 * Binds registered route entries, each a string map, to rows that show a preview image, a title
 * and a start date. Each bind first sets a placeholder image, then loads "imgUrl" with "/200"
 * appended through AbImageLoader when it is present. Recycled rows reuse the ViewHolder stored in
 * the view tag.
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
 * 
 * <b>文件描述：已登记的线路</b>
 * <p>
 */
public class FirstFragmentTouristSignRouteAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	// 使用图片加载器显示图片
	private AbImageLoader loader;

	/**
	 * 功能描述：创建一个FirstFragmentTouristSignRouteAdapter对象
	 * 
	 * @param list
	 *            适配器里面的数据
	 */
	public FirstFragmentTouristSignRouteAdapter(Context context,
			List<Map<String, String>> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.firstfragmenttourist_sign_route_listview_item,
					null);
			holder = new ViewHolder();
			holder.routeimg = (ImageView) convertView
					.findViewById(R.id.firstfragmenttourist_startting_stroke_image);// 线路预览图
			holder.routetitle = (TextView) convertView
					.findViewById(R.id.firstfragmenttourist_startting_stroke_title);// 线路标题
			holder.explain = (TextView) convertView
					.findViewById(R.id.firstfragmenttourist_startting_stroke_explain);// 说明
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The map is read after the holder is resolved, and every field is then rebound from it so
		// that recycled rows show only this position's data.
		final Map<String, String> map = list.get(position);

		holder.routetitle.setText(map.get("actiTitle"));
		// 将格式进行处理
		String time = map.get("startTime");
		// Only the first 10 characters are shown. A non-empty value shorter than 10 throws
		// StringIndexOutOfBoundsException, and a null or empty value clears explain.
		if (!"".equals(time) && time != null) {
			holder.explain.setText("出发：" + time.substring(0, 10));
		} else {
			holder.explain.setText("");
		}
		// The placeholder is reset on every bind, so a recycled row does not show the previous
		// route's image, and it stays if "imgUrl" is null or empty.
		holder.routeimg.setImageResource(R.drawable.phono_icon);
		// 线路预览图不为空时，显示
		String routeurl = map.get("imgUrl");
		if (!"".equals(routeurl) && routeurl != null) {
			// Appending "/200" requests the 200-pixel version of the preview, the same suffix the
			// home-page route list uses.
			loader.display(holder.routeimg, routeurl + "/200");
		}
		return convertView;
	}

	/**
	 * Holds the three views that getView fills, looked up once when the row is inflated.
	 */
	class ViewHolder {
		// 路线的预览图
		ImageView routeimg;
		// 路线的标题
		TextView routetitle;
		// 描述
		TextView explain;
	}
}
