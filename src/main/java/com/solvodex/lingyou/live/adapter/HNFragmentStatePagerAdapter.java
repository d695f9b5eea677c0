/*
 * Makes one pager page per title and uses the title as the page label. Subclasses supply getItem,
 * so fragments must follow the same index order as titles.
 */
package com.solvodex.lingyou.live.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 每个标题一页，子类创建各页的 Fragment
 */
public abstract class HNFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public HNFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // titles must be non-null, and its length fixes the page count.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
