/*
 * Pairs fragment pages with tab titles by index: getPageTitle reads mTitle at the same position
 * that getItem reads in mFragment. The page count comes from the fragment list alone.
 */
package com.solvodex.lingyou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout 的各页：每个标签显示同一位置的标题。
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {
	private List<String> mTitle;
	private List<Fragment> mFragment;

	public TabLayoutAdapter(FragmentManager fm, List<String> mTitle, List<Fragment> mFragment) {
		super(fm);
		this.mTitle = mTitle;
		this.mFragment = mFragment;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragment.get(position);
	}

	@Override
	public int getCount() {
		return mFragment.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A title list shorter than the fragment list throws IndexOutOfBoundsException when a tab
		// asks for a missing title.
		return mTitle.get(position);
	}
}
