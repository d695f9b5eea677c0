/*
 * Supplies a seemingly endless run of advertisement image views: getCount reports
 * Integer.MAX_VALUE whenever the list has items, and getView maps each position back onto the list
 * by modulo. Each view loads the ad image through the shared image loader. A tap calls the
 * optional select listener and then opens WebViewActivity2 with the ad's title and image URL.
 */
package com.solvodex.lingyou.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.mainui.home.bean.AdvListbean;

import java.util.ArrayList;

public class ViewFlowAdapter extends BaseAdapter{
	private LayoutInflater mInflater; 
	private ArrayList<AdvListbean.AdvBean> data;
	private ImageLoader mImageLoader;
	private Context mContext;
	private OnSelectListener onSelectListener;
	public ViewFlowAdapter(Context mContext, ArrayList<AdvListbean.AdvBean> data) {
		mInflater = LayoutInflater.from(mContext);
		this.data = data;
		this.mContext=mContext;
		mImageLoader=MyApplication.getImageLoader();
	}
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}
	@Override
	public int getCount() {
		  // A non-empty list reports Integer.MAX_VALUE so the container can keep paging forward. A
		  // null or empty list reports 0, so the container asks for no rows and the modulo in
		  // getView never runs with a size of zero.
		  return (data == null || data.isEmpty()) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A fresh view is inflated only when the container has none to recycle. A recycled
			// view still carries the previous ad, so the image and click listener below are bound
			// again on every call.
			convertView = mInflater.inflate(R.layout.item_advertise, null);
		}
		ImageView imgView = (ImageView) convertView.findViewById(R.id.imgView);
		// Wraps the position into the list, e.g. 3 ads at position 7 give index 1.
		final AdvListbean.AdvBean bean=data.get(position%data.size());
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onSelectListener!=null)
					onSelectListener.onSelect(bean);
			}
		});
		mImageLoader.displayImage(bean.getImgUrl2(), imgView, MyApplication.getContext().option(5));
		//链接
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onSelectListener!=null)
					onSelectListener.onSelect(bean);
				// The activity is started from the context passed to the constructor, after the
				// listener, if any, has been told about the bean.
				Intent intent=new Intent(mContext, WebViewActivity2.class);
				intent.putExtra("title", bean.getAdTitle());
				// The "url" extra carries the same image URL that is displayed above.
				intent.putExtra("url", bean.getImgUrl2());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	public interface OnSelectListener{
		void onSelect(AdvListbean.AdvBean bean);
	}
}
