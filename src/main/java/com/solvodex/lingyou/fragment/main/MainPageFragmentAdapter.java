/*
 * Supplies the main ViewPager with four top-level fragments and their tab titles. The titles come
 * from a string-array resource loaded by the two-argument constructor. getItem looks in a static
 * cache shared by all instances before creating a fragment by position, and clearCaches empties
 * that cache. Titles can be replaced as a whole or one index at a time.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.chat.BaseFragment;

/**
 * 主页ViewPager适配器
 */

public class MainPageFragmentAdapter extends FragmentStatePagerAdapter {

	MainActivity mContext;
	/**
	 * Static, so it outlives any single adapter or activity; clearCaches is the reset.
	 */
	private static SparseArrayCompat<BaseFragment> mCaches = new SparseArrayCompat<>();
	String[] mTitles;

	public MainPageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public MainPageFragmentAdapter(FragmentManager fm, MainActivity activity) {
		super(fm);
		this.mContext = activity;
		mTitles = mContext.getResources().getStringArray(R.array.main_page_title_list);
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = mCaches.get(position);

		// On a cache miss, positions 0 to 3 get a new fragment, and any other position returns
		// null.
		if (fragment == null) {
			//实例化创建的Fragment
			switch (position) {
				case 0:
					fragment = new LiveFragment2();
					break;
				case 1:
					fragment = new CommunityFragment2();
					break;
				case 2:
					fragment = new FindTalentNewFragment();
					break;
				case 3:
					fragment = new ShoppingFragment();
					break;
			}
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// The page count follows the title array, so with the one-argument constructor
		// setPageTitle must run before the pager asks for a count.
		return mTitles.length;
	}

	/**
	 * 获取标题显示
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles == null || mTitles.length == 0 ? super.getPageTitle(position) : mTitles[position];
	}

	/**
	 * 设置viewpager的标题
	 *
	 * @param title
	 */
	public void setPageTitle(String[] title) {
		mTitles = title;
	}

	/**
	 * 更新pagerTitle相应标题下
	 *
	 * @param index
	 * @param title
	 */
	public void updatePageTitle(int index, String title) {
		// Replaces one title in place; the index must lie within the current array.
		mTitles[index] = title;
	}

	public static void clearCaches() {
		mCaches.clear();
	}
}
