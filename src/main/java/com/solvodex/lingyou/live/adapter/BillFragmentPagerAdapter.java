/*
 * Serves a list of already created fragments as pager pages, with page i being list entry i. The
 * list is kept by reference, so its size at each getCount call sets the page count.
 */
package com.solvodex.lingyou.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvodex.lingyou.live.fragment.HnViewPagerBaseFragment;

import java.util.List;

/**
 * 账单各页，按列表顺序
 */
public class BillFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<HnViewPagerBaseFragment> fragments;

    public BillFragmentPagerAdapter(FragmentManager fm, List<HnViewPagerBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it does not already hold that page's
        // fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
