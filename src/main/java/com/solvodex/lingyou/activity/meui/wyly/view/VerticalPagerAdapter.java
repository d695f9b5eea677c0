/*
 * Serves fragments from a list in list order, position n showing element n. As a
 * FragmentPagerAdapter it keeps fragments it has added in the FragmentManager, so getItem is asked
 * for a position mainly the first time it is shown.
 */
package com.solvodex.lingyou.activity.meui.wyly.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * VerticalViewPager 的页，每页一个 fragment，按列表顺序
 */
public class VerticalPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Held by reference, not copied.
	 */
	private List<Fragment> fragmentList;

	public VerticalPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
