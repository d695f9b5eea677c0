/*
 * Feeds a list of day-by-day itinerary sections into a list view, one row per LineSec. getView
 * fills a row with a "D" day label, a day heading, the section text and up to three thumbnails.
 * Tapping a thumbnail opens ImageShowActivity with the section's full image list and the tapped
 * slot. setList swaps in a new list and asks the list view to redraw. The context must be an
 * Activity, because rows are inflated through its layout inflater.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.mainui.widget.JustifyTextView;
import com.solvodex.lingyou.activity.meui.ImageShowActivity;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.bean.LineSec;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled through a ViewHolder stored in the view tag, so every branch below sets
 * visibility explicitly rather than relying on the inflated defaults.
 */
public class LineInfoAdapter extends BaseAdapter {
	private List<LineSec> list;
	private Context context;
	/**
	 * One loader per adapter fetches thumbnails asynchronously into the row ImageViews.
	 */
	private AbImageLoader loader;
	public LineInfoAdapter(Context context,List<LineSec> list) {
		this.list = list;
		this.context = context;

		loader = AbImageLoader.newInstance(context);
	}

	public void setList(List<LineSec> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both branches yield list.size(), so an empty list gives zero rows.
		return list.size() == 0 ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int index, View v, ViewGroup arg2) {
		final ViewHolder vh;
		View view = v;

		if (v == null) {
			// Casting to Activity means any non-Activity context passed to the constructor fails
			// here on the first inflation.
			LayoutInflater layoutInflater = ((Activity) context)
					.getLayoutInflater();
			view = layoutInflater.inflate(R.layout.activity_line_info_list_row,
					null);
			vh = new ViewHolder();
			vh.subtitleTv = (TextView) view.findViewById(R.id.subtitle_tv);
			vh.subcontentTv = (JustifyTextView) view.findViewById(R.id.subcontent_tv);
			vh.pic01Iv = (ImageView) view.findViewById(R.id.line_pic_01);
			vh.pic02Iv =  (ImageView) view.findViewById(R.id.line_pic_02);
			vh.pic03Iv = (ImageView) view.findViewById(R.id.line_pic_03);
			vh.leftTv = (TextView) view.findViewById(R.id.info_left_tv);
			vh.leftIv = (ImageView) view.findViewById(R.id.info_left_iv);
			vh.imgLayout = (LinearLayout) view.findViewById(R.id.img_layout);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		final LineSec bean = list.get(index);
		// Day labels are 1-based, so index 0 shows "D1" and index 4 shows "D5".
		vh.leftTv.setText("D"+(index+1));
		// The side icon is hidden only on the last row; every other row shows it.
		if(index == list.size()-1){
			vh.leftIv.setVisibility(View.GONE);
		}else{
			vh.leftIv.setVisibility(View.VISIBLE);
		}
		// Renders an orange prefix "第N天：" followed by the section's end areas, where N is the same
		// 1-based day number, so row 2 reads "第3天：".
		vh.subtitleTv.setText(Html.fromHtml("<font color='#FF9815'>第" + (index+1) + "天："
				+ "</font>" +bean.getEndAreas()));
		vh.subcontentTv.setText(bean.getSecContent());
		final ArrayList<LineImg> imgList = bean.getLineImgList();
		if(imgList!=null && imgList.size()>0){
			vh.imgLayout.setVisibility(View.VISIBLE);
			// A single Intent is shared by all three thumbnail listeners. Each listener overwrites
			// "position" just before starting the activity, so the value sent is always the one
			// for the tapped slot.
			final Intent intent = new Intent(context, ImageShowActivity.class);
			intent.putExtra("imgList",imgList);
			// The type value 2 tells ImageShowActivity which caller this is; PhotoAdapter sends 1
			// instead.
			intent.putExtra("type", 2);
			// Only three slots exist, so at most the first three images appear here. The intent
			// still carries the whole list, so the viewer can page past them.
			for(int i=0;i<3;i++){
				if(i<imgList.size()){
					if(i==0){
						vh.pic01Iv.setVisibility(View.VISIBLE);
						loader.display(vh.pic01Iv, imgList.get(i).getImgUrl2());
						vh.pic01Iv.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
								intent.putExtra("position", 0);
								context.startActivity(intent);
							}
							
						});
					}else if(i==1){
						vh.pic02Iv.setVisibility(View.VISIBLE);
						loader.display(vh.pic02Iv, imgList.get(i).getImgUrl2());
						vh.pic02Iv.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
								intent.putExtra("position", 1);
								context.startActivity(intent);
							}
							
						});
					}else if(i==2){
						vh.pic03Iv.setVisibility(View.VISIBLE);
						loader.display(vh.pic03Iv, imgList.get(i).getImgUrl2());
						vh.pic03Iv.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
								intent.putExtra("position", 2);
								context.startActivity(intent);
							}
							
						});
					}
				}else{
					if(i==0){
						vh.pic01Iv.setVisibility(View.INVISIBLE);
					}else if(i==1){
						vh.pic02Iv.setVisibility(View.INVISIBLE);
					}else if(i==2){
						vh.pic03Iv.setVisibility(View.INVISIBLE);
					}
				}
			}
		}else{
			// With no images the whole strip collapses to GONE, so a recycled row does not keep
			// the thumbnails of an earlier section.
			vh.imgLayout.setVisibility(View.GONE);
		}
			
		return view;
	}

	private static class ViewHolder {
		TextView subtitleTv;
		JustifyTextView subcontentTv;
		ImageView pic01Iv;
		ImageView pic02Iv;
		ImageView pic03Iv;
		TextView leftTv;
		ImageView leftIv;
		LinearLayout imgLayout;
	}
}
