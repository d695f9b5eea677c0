package com.solvodex.lingyou.adapter;

import android.view.View;

import java.util.List;

/**
 * 现成的页面 view 组成的 pager；和 MyPagerAdapter 一样，用的是发布页和详情页叫的名字。
 */
public class ViewPagerAdapter extends MyPagerAdapter {

	public ViewPagerAdapter(List<View> listViews) {
		super(listViews);
	}
}
