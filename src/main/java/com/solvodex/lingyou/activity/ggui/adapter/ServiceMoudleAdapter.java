/*
 * Lists service offerings as rows with a type label, image, title, rating, count, location and
 * price. The numeric service type drives both the labels and the click target: type 1 opens
 * GuideInfoActivity with the id given to the adapter, and type 2 opens LineInfoActivity with the
 * row's own lineId. The context must be an Activity, because rows are inflated through its layout
 * inflater. setList swaps in new data and triggers a redraw.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.ggui.activity.LineInfoActivity;
import com.solvodex.lingyou.activity.ggui.bean.ServiceMoudle;

import java.util.List;

public class ServiceMoudleAdapter extends BaseAdapter{
	private List<ServiceMoudle> list;
	private Context context;
	private AbImageLoader loader;
	/**
	 * Shared by every row. Type 1 clicks always send this single id, not a value taken from the
	 * row.
	 */
	private String id;

	public ServiceMoudleAdapter(Context context, List<ServiceMoudle> list, String id) {
		this.context = context;
		this.list = list;
		this.id = id;
		loader = AbImageLoader.newInstance(context);
	}

	public void setList(List<ServiceMoudle> alldata) {
		this.list = alldata;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int index, View v, ViewGroup arg2) {
		ViewHolder vh;
		View view = v;

		if (v == null) {
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.list_guide_item, null);
			vh = new ViewHolder();
			vh.moudle_sub =(TextView)view.findViewById(R.id.moudle_sub);
			vh.moudle_title =(TextView)view.findViewById(R.id.moudle_title);
			vh.moudle_num =(TextView)view.findViewById(R.id.moudle_num);
			vh.moudle_location =(TextView)view.findViewById(R.id.moudle_location);
			vh.moudle_price =(TextView)view.findViewById(R.id.moudle_price);
			vh.moudle_img = (ImageView) view.findViewById(R.id.moudle_img);
			vh.moudle_grade=(RatingBar)view.findViewById(R.id.moudle_grade);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
			
		ServiceMoudle obj = list.get(index);
		String serviceType = "";
		// Type 1 maps to "向导伴游" and type 2 to "迷你团游". Any other type gets an empty label.
		if(1 == obj.getServiceType()){
			serviceType = "向导伴游";
		}
		else if(2 == obj.getServiceType() ){
			serviceType = "迷你团游";
		}
		vh.moudle_sub.setText(serviceType);
		if(!"".equals(obj.getServiceImg())){
			loader.display(vh.moudle_img, obj.getServiceImg());
		} else {
			// Clearing the drawable stops a recycled row from keeping the previous service's image
			// when this one has none.
			vh.moudle_img.setImageDrawable(null);
		}
		
		if(!"".equals(obj.getServiceName()) && obj.getServiceName()!=null)
			vh.moudle_title.setText(obj.getServiceName());
		else
			vh.moudle_title.setText("");
		float score = 0;
		// Score arrives as text. Empty, null and the literal "null" all leave the rating at 0. Any
		// other text is parsed as a float, and Float.parseFloat throws NumberFormatException if
		// that text is not numeric.
		if (!"".equals(obj.getScore()) && !"null".equals(obj.getScore()) && obj.getScore() != null) {
			score = Float.parseFloat(obj.getScore());
		}
		vh.moudle_grade.setRating(score);
		int num = obj.getServiceNum();
		if(obj.getServiceType() ==1){
			vh.moudle_num.setText(num+"服务人次");
		}else if(obj.getServiceType() ==2 ){
			vh.moudle_num.setText(num+"人出游");
		}
		
		if(!"".equals(obj.getServiceAdd()) && obj.getServiceAdd()!=null)
			vh.moudle_location.setText(obj.getServiceAdd());
		else
			vh.moudle_location.setText("");
		int price = 0;
		// Price arrives as text and is parsed as a float. It is truncated to int and then
		// integer-divided by 100. For example, "12345.6" becomes 12345 and then shows as "￥123".
		// Empty, null or "null" shows "￥0".
		if(!"".equals(obj.getPrice()) && !"null".equals(obj.getPrice()) && obj.getPrice()!=null){
			price = (int) Float.parseFloat(obj.getPrice());
			price = price/100;
		}
		vh.moudle_price.setText("￥"+price);
		
		// The click listener reads list.get(in) at click time, not the bound object. A setList
		// call made before the tap therefore decides where the tap goes.
		final int in = index;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list.get(in).getServiceType()==1 ){
					Intent it = new Intent(context,GuideInfoActivity.class);
					it.putExtra("id", id);
					context.startActivity(it);
				}else if(list.get(in).getServiceType()==2 ){
					Intent intent = new Intent(context, LineInfoActivity.class);
					intent.putExtra("lineId", list.get(in).getLineId());
					context.startActivity(intent);
				}
					
			}
		});
		return view;
	}

	private static class ViewHolder {
		TextView moudle_sub;                  //1  向导伴游  2 迷你团游
		TextView moudle_title;
		TextView moudle_num;
		TextView moudle_location;
		TextView moudle_price;
		ImageView moudle_img;
		RatingBar moudle_grade;
	}
}
