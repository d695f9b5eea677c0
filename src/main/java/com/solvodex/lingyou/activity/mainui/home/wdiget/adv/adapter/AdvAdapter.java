/*
 * Pages for the home ad carousel: each AdvBean becomes one ImageView created in instantiateItem,
 * with its image loaded through the application's image loader and a placeholder drawable. Tapping
 * a page starts WebViewActivity2 with "title" and "url" extras. The ImageView itself is the key
 * object of each page, which is why isViewFromObject compares identity and destroyItem removes
 * that same object from the container.
 */
package com.solvodex.lingyou.activity.mainui.home.wdiget.adv.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.activity.mainui.home.bean.AdvListbean;

import java.util.List;

/**
 * 首页轮播的页，一个广告一张图；点击打开广告页面和标题，同 ViewFlowAdapter
 */
public class AdvAdapter extends PagerAdapter {
	private final Context mContext;
	/**
	 * Held by reference, not copied; if its contents change, the pager has to be told with
	 * notifyDataSetChanged as with any PagerAdapter.
	 */
	private final List<AdvListbean.AdvBean> data;

	public AdvAdapter(Context context, List<AdvListbean.AdvBean> data) {
		this.mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Throws a NullPointerException if the adapter was built with a null list.
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only for the very ImageView returned by instantiateItem for that page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Final so the click listener below captures this page's entry, not one chosen later.
		final AdvListbean.AdvBean bean = data.get(position);
		ImageView imgView = new ImageView(mContext);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		MyApplication.getImageLoader().displayImage(bean.getImgUrl2(), imgView,
				MyApplication.getContext().option(R.drawable.phono_icon));
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity2.class);
				intent.putExtra("title", bean.getAdTitle());
				intent.putExtra("url", bean.getImgUrl2());
				mContext.startActivity(intent);
			}
		});
		// The page has to be added to the container here, since ViewPager shows only what
		// instantiateItem added.
		container.addView(imgView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imgView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view that instantiateItem added, so pages the pager drops no longer stay in
		// the container.
		container.removeView((View) object);
	}
}
