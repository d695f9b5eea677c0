/*
 * Serves a fixed list of Fragments to a ViewPager by position, with one page per list entry.
 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a page.
 */
package com.solvodex.lingyou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的各页，按列表的顺序。
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
