package com.solvodex.lingyou.live.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A pager with one page per title; subclasses make each page's fragment.
 */
public abstract class HNFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public HNFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
