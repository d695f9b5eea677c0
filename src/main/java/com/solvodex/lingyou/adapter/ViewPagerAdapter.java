package com.solvodex.lingyou.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over pre-built page views; the same adapter as MyPagerAdapter, under the name the
 * publishing and detail screens use.
 */
public class ViewPagerAdapter extends MyPagerAdapter {

	public ViewPagerAdapter(List<View> listViews) {
		super(listViews);
	}
}
