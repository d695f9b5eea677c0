/*
 * Shows a list of images full-screen in a ViewPager with a "current/total" counter. The list comes
 * from the "imgList" extra and the first page from "position". One GestureImageView page is
 * inflated per image and its loading starts up front, and MyListener keeps the counter in step as
 * the user swipes. With a "type" extra of 1, a description from "desc" is shown above the image.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.MyPagerAdapter;
import com.solvodex.lingyou.bean.LineImg;
import com.polites.android.GestureImageView;

import java.util.ArrayList;

/**
 * 显示高清图片
 * 
 */

public class ImageShowActivity extends Activity implements View.OnClickListener {

	private ViewPager viewPager;
	private TextView mCountTv;
	private Context context;
	private LinearLayout backbtn;
	private MyPagerAdapter adapter;
	private ArrayList<View> list;
	private int mPosition;
	private int mCount;
	private ArrayList<LineImg> mBeans;
	private AbImageLoader mAbImageLoader;
	private TextView desc;//大图上面的描述

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去除顶部那一栏 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_show);
		mAbImageLoader = new AbImageLoader(this);
		//设置图片不能超出的宽高。
		mAbImageLoader.setMaxWidth(0);
		mAbImageLoader.setMaxHeight(0);
		list = new ArrayList<View>();
		context = this;
		init();
	}
	
	private void init(){
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		desc = (TextView) findViewById(R.id.view_image_text);
		
		int type = getIntent().getIntExtra("type", 0);
		
		viewPager = (ViewPager)findViewById(R.id.image_show_viewpager);
		mCountTv =(TextView)findViewById(R.id.title);
		mBeans = (ArrayList) getIntent().getSerializableExtra("imgList");
		// A missing list gives zero pages, and the counter then reads "1/0".
		mCount = mBeans==null?0:mBeans.size();
		mPosition = getIntent().getIntExtra("position",0);
		// Positions are zero-based and the counter is one-based: position 2 of 5 shows "3/5".
		mCountTv.setText((mPosition+1)+"/"+mCount);
		if(type == 1){
			desc.setText(getIntent().getStringExtra("desc"));
			desc.setVisibility(View.VISIBLE);
		}
		
		// Every page is built before the adapter is set, so a long list inflates all of its views
		// at once.
		for(int i=0;i<mCount;i++){
			View view = getLayoutInflater().inflate(R.layout.imageshow_item,null);
			GestureImageView iv=(GestureImageView) view.findViewById(R.id.imageshow_item_imageview);
			String url = mBeans.get(i).getImgUrl2();
			mAbImageLoader.display(iv, url);
			list.add(view);
		}
		adapter = new MyPagerAdapter(list);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyListener());
		viewPager.setCurrentItem(mPosition);
		backbtn.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backbtn: 
				finish();
				// Runs right after finish so the slide animation replaces the default exit.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				break;
			default:
				break;
		}	
	}
	
	/** 滑动监听类 **/
	private class MyListener implements ViewPager.OnPageChangeListener {
		
		public void onPageScrollStateChanged(int state) {
			
		}
		
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		public void onPageSelected(int position) {
			// Same one-based format as in init, for example page 0 of 4 reads "1/4".
			mCountTv.setText((position+1)+"/"+mCount);
		
		}
	}

}
