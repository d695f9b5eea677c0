/*
 * Pages through a fixed list of ready-made views in a ViewPager. Each page's key object is the
 * view itself, which lets isViewFromObject compare by identity. No page state is saved or
 * restored.
 */
package com.solvodex.lingyou.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	private List<View> layoutList;

	public MyPagerAdapter(List<View> layoutList) {
		this.layoutList = layoutList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(layoutList.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return layoutList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewGroup) container).addView(layoutList.get(position));
		return layoutList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means there is no saved state to pass back to restoreState.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
