/*
 * Pager adapter built up tab by tab: addTab appends a title, fragment class and argument bundle at
 * the same index, and getItem creates a fragment from the class and bundle at that position.
 * FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the pages it drops.
 */
package com.solvodex.lingyou.base.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器: 每个标签由标题、标记、Fragment类和参数组成。
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

	private final Context mContext;
	private final List<String> mTitles = new ArrayList<String>();
	private final List<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final List<Bundle> mArgs = new ArrayList<Bundle>();

	public ViewPageFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.mContext = context;
	}

	public void addTab(String title, String tag, Class<?> clss, Bundle args) {
		mTitles.add(title);
		mClasses.add(clss);
		mArgs.add(args);
		// Tells the pager the page count has changed after each added tab.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Fragment.instantiate creates the class through its no-argument constructor and sets args
		// as its arguments, making a new instance each time the pager asks.
		return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles.get(position);
	}
}
