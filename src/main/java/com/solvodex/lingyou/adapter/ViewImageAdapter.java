/*
 * A Gallery adapter that creates one full-size MyImageView per LineImg and loads its second image
 * URL. A shared instance comes from getInstance. setBeans replaces the list without notifying, so
 * the caller must refresh the Gallery itself.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.bean.LineImg;
import com.solvodex.lingyou.view.MyImageView;

import java.util.ArrayList;

public class ViewImageAdapter extends BaseAdapter { 
	
	private Context mContext;
	/**
	 * Created on the first getInstance call with that call's context. Later calls return the same
	 * object whatever context they pass.
	 */
	private static ViewImageAdapter sInstance;
	private ArrayList<LineImg> mBeans;
	private AbImageLoader loader;
	public ViewImageAdapter(Context context) {
		mContext = context;
		 loader = AbImageLoader.newInstance(context);
		 loader.setMaxWidth(0);
		 loader.setMaxHeight(0);
		
	}
	public static ViewImageAdapter getInstance(Context context) {
		if(null == sInstance) {
			sInstance = new ViewImageAdapter(context);
		}
		return sInstance;
	}
	
	public void setBeans(ArrayList<LineImg> aBeans) {
		mBeans = aBeans;
	}
	
	public ArrayList<LineImg> getBeans(){
		return mBeans;
	}
	
	public int getCount() {
		// A null list counts as empty.
		return mBeans == null ? 0 : mBeans.size();
	}

	public Object getItem(int position) {
		return mBeans == null ? null : mBeans.get(position);
	}

	public long getItemId(int position) {
		return mBeans.size() == 0 ? -1 : position;
	}
	
	public static class ViewHolder {
		
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		  MyImageView logo ;
		  logo = new MyImageView(mContext);
		  android.widget.Gallery.LayoutParams lp = new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		  logo.setLayoutParams(lp);
		  LineImg li = mBeans.get(position);
		    loader.display(logo,li.getImgUrl2());
		  
		return logo;
	}

}
