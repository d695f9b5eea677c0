/*
 * Shows LineInfo entries in listview_line_two rows with a cover image, title, area, owner avatar,
 * name, level badge and price. Tapping a row opens LineInfoActivity with the line id and owner
 * details as extras. setList replaces the backing list and redraws. All images load through one
 * AbImageLoader capped at 150 by 150.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.activity.LineInfoActivity;
import com.solvodex.lingyou.activity.ggui.bean.LineInfo;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.CircleImageView;

import java.util.List;

public class TwoLineAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<LineInfo> list;
	/**
	 * Static, so every instance shares this field; getView reassigns it on each call before
	 * reading it.
	 */
	private static ViewHolder holder;
	private AbImageLoader loader;
	
	public TwoLineAdapter(Context context, List<LineInfo> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		loader = AbImageLoader.newInstance(context);
		loader.setMaxWidth(150);
		loader.setMaxHeight(150);
	}


	/**
	 * Swaps the list reference and notifies. The list must not be null because getCount calls size
	 * on it.
	 */
	public void setList(List<LineInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size()==0?0:list.size();
	}

	@Override
	public LineInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		if(view==null){
			view = inflater.inflate(R.layout.listview_line_two, group,false);
			holder = new ViewHolder();
			holder.imgTitle = (ImageView) view.findViewById(R.id.img_photo_line);
			holder.tvTitle = (TextView) view.findViewById(R.id.tv_title_line);
			holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);//线路地址
			holder.tvMoney = (TextView) view.findViewById(R.id.tv_person);
			holder.circleImageView = (CircleImageView) view.findViewById(R.id.img_circle_header);
			holder.tvName = (TextView) view.findViewById(R.id.tv_username);
			holder.tvRenzheng = (TextView) view.findViewById(R.id.tv_renzheng);
			holder.pricesRef = (TextView) view.findViewById(R.id.yueline_price_tv);//价格
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		final LineInfo info = list.get(position);
		// The placeholder is reset before loading so recycled rows don't keep an old cover.
		holder.imgTitle.setImageResource(R.drawable.phono_icon);
		
		// "/200" is appended to the cover URL. If a load throws, the trace is printed and the
		// placeholder stays.
		if(!"".equals(info.getImgUrl())){
			try {
				loader.display(holder.imgTitle,info.getImgUrl()+"/200");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.tvTitle.setText(info.getLineTitle());
		holder.tvAddress.setText(info.getAreaDesc());
		
		holder.circleImageView.setImageResource(R.drawable.phono_icon);
		if(!"".equals(info.getUserIcon())){
			try {
				// Takes BASE_URL up to its last '/'. Avatar URLs containing that prefix get "/200"
				// appended, and any other URL is loaded unchanged.
				String substring = MyApplication.BASE_URL.substring(0,MyApplication.BASE_URL.lastIndexOf("/"));
				if(info.getUserIcon().contains(substring)){
					loader.display(holder.circleImageView, info.getUserIcon()+"/200");
				}else{
					loader.display(holder.circleImageView, info.getUserIcon());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.tvName.setText(info.getUsername());
		// The level is shown with a "V" prefix, for example 3 shows "V3".
		holder.tvRenzheng.setText("V"+info.getLevel());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LineInfoActivity.class);
				intent.putExtra("lineId",info.getLineId());
				intent.putExtra("userIcon", info.getUserIcon());
				intent.putExtra("username", info.getUsername());
				intent.putExtra("level", info.getLevel());
				context.startActivity(intent);
			}
		});
		String pricesRef = info.getPricesRef();
		// pricesRef is parsed, divided by 100 and truncated, so "12999" shows "129". An empty or
		// null value leaves the text blank.
		if(!"".equals(pricesRef)&&pricesRef!=null){
			double price = Double.parseDouble(pricesRef)/100;
			holder.pricesRef.setText(String.valueOf((int)price));
		}else{
			holder.pricesRef.setText("");
		}
		
		return view;
	}
	
	private static class ViewHolder{
		public ImageView imgTitle;
		public TextView tvTitle;
		public TextView tvAddress;
		public TextView tvMoney;
		public CircleImageView circleImageView;
		public TextView tvName;
		public TextView tvRenzheng;
		public TextView pricesRef;
	}
}
