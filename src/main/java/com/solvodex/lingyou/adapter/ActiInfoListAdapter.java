/*
 * Adapter that renders each ActiSec as one day of an itinerary: a "D" label on the left, a
 * coloured day heading with the end areas, the section text, and up to three thumbnails. Rows are
 * reused through a ViewHolder stored as the view's tag. Tapping a thumbnail starts
 * ImageShowActivity with that day's full image list, type 2 and the tapped index.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.meui.ImageShowActivity;
import com.solvodex.lingyou.bean.ActiSec;
import com.solvodex.lingyou.bean.LineImg;

import java.util.ArrayList;

public class ActiInfoListAdapter extends BaseAdapter {
	private ArrayList<ActiSec> list;
	private Activity context;
	private AbImageLoader loader;

	public ActiInfoListAdapter(Activity context, ArrayList<ActiSec> list) {
		this.list = list;
		this.context = context;
		// One loader is shared by every row of this adapter.
		loader = AbImageLoader.newInstance(context);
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

	/**
	 * Caches the row's child views; created once per inflated row and fetched back with getTag
	 * when a row is recycled.
	 */
	static class ViewHolder {
		ImageView leftIv, pic01Iv, pic02Iv, pic03Iv;
		TextView leftTv,subtitleTv, subcontentTv;
		LinearLayout imgLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		if (row == null) {
			row = context.getLayoutInflater().inflate(
					R.layout.activity_line_info_list_row, null);
			holder = new ViewHolder();
			holder.subtitleTv = (TextView) row
					.findViewById(R.id.subtitle_tv);
			holder.subcontentTv = (TextView) row
					.findViewById(R.id.subcontent_tv);
			holder.pic01Iv = (ImageView) row
					.findViewById(R.id.line_pic_01);
			holder.pic02Iv = (ImageView) row
					.findViewById(R.id.line_pic_02);
			holder.pic03Iv = (ImageView) row
					.findViewById(R.id.line_pic_03);
			holder.leftTv = (TextView) row
					.findViewById(R.id.info_left_tv);
			holder.leftIv = (ImageView) row
					.findViewById(R.id.info_left_iv);
			holder.imgLayout = (LinearLayout) row
					.findViewById(R.id.img_layout);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		ActiSec bean = list.get(position);
		// Labels are 1-based: position 0 shows "D1".
		holder.leftTv.setText("D"+(position+1));
		// The left image is hidden only on the last row, e.g. position 3 when there are four
		// sections.
		if (position == list.size()-1) {
			holder.leftIv.setVisibility(View.GONE);
		} else {
			holder.leftIv.setVisibility(View.VISIBLE);
		}
		// All three thumbnails are reset first because a recycled row may still show images from
		// another day; INVISIBLE keeps their space in the layout.
		holder.pic01Iv.setVisibility(View.INVISIBLE);
		holder.pic02Iv.setVisibility(View.INVISIBLE);
		holder.pic03Iv.setVisibility(View.INVISIBLE);
		// Only the day prefix is coloured; position 1 gives the heading for day 2 followed by the
		// end areas.
		holder.subtitleTv.setText(Html.fromHtml("<font color='#FF9815'>第" + (position+1)
				+ "天：</font>" +  bean.getEndAreas()));
		holder.subcontentTv.setText(bean.getSecContent());
		final ArrayList<LineImg> imgList = bean.getactiImgList();
		if (imgList != null && imgList.size() > 0) {
			holder.imgLayout.setVisibility(View.VISIBLE);
			// One intent is shared by the three click listeners; each sets "position" just before
			// starting, so the index sent is the one tapped.
			final Intent intent=new Intent(context, ImageShowActivity.class);
			intent.putExtra("imgList", imgList);
			intent.putExtra("type", 2);
			// At most three thumbnails are shown: with 5 images, indexes 0 to 2 appear while the
			// intent still carries all 5; with 2 images the third view stays INVISIBLE.
			for (int i = 0; i < 3; i++) {
				if (i < imgList.size()) {
					if (i == 0) {
						holder.pic01Iv.setVisibility(View.VISIBLE);
						loader.display(holder.pic01Iv, imgList.get(i).getImgUrl2());
						holder.pic01Iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								intent.putExtra("position", 0);
								context.startActivity(intent);
							}
						});
					} else if (i == 1) {
						holder.pic02Iv.setVisibility(View.VISIBLE);
						loader.display(holder.pic02Iv, imgList.get(i).getImgUrl2());
						holder.pic02Iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								intent.putExtra("position", 1);
								context.startActivity(intent);
							}
						});
					} else if (i == 2) {
						holder.pic03Iv.setVisibility(View.VISIBLE);
						loader.display(holder.pic03Iv, imgList.get(i).getImgUrl2());
						holder.pic03Iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								intent.putExtra("position", 2);
								context.startActivity(intent);
							}
						});
					} 
				}
			}
		} else {
			// With a null or empty image list the whole image area is removed.
			holder.imgLayout.setVisibility(View.GONE);
		}

		return row;
	}

}
