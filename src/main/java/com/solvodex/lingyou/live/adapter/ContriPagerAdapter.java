/*
 * Builds one ContriFragment per tab position, all sharing the id given to the constructor, while
 * the titles go to HNFragmentStatePagerAdapter.
 */
package com.solvodex.lingyou.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvodex.lingyou.live.ContriFragment;

@SuppressWarnings("ALL")
public class ContriPagerAdapter extends HNFragmentStatePagerAdapter {
	private final String id;

	public ContriPagerAdapter(FragmentManager fm, String[] titles, String id) {
		super(fm, titles);
		this.id = id;
	}

	@Override
	public Fragment getItem(int position) {
		return ContriFragment.newInstance(position, this.id);
	}
}
