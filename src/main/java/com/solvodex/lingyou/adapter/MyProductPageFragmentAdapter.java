/*
 * Supplies the sale and warehouse pages of the my-products pager, with titles from the
 * my_prodect_title_list string array. Fragments are created on first request and kept in a static
 * cache shared by every adapter instance. They therefore outlive the adapter until clearCaches
 * empties the cache.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.fragment.main.MySaleProductFragment;
import com.solvodex.lingyou.fragment.main.MyWarehouseProductFragment;

/**
 * 我的产品页面Fragment适配器
 */
public class MyProductPageFragmentAdapter extends FragmentStatePagerAdapter {

    String[] mTitles;
    Context mContext;
    /**
     * Because the cache is static, a new adapter reuses fragments built by an earlier one unless
     * clearCaches ran in between.
     */
    private static SparseArrayCompat<BaseFragment> mCaches = new SparseArrayCompat<>();

    public MyProductPageFragmentAdapter(Context context,FragmentManager fm) {
        super(fm);
        this.mContext=context;
        mTitles = mContext.getResources().getStringArray(R.array.my_prodect_title_list);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = mCaches.get(position);
        if (baseFragment == null) {
            // Only positions 0 and 1 create a fragment; any other position returns null.
            switch (position) {
                case 0:
                    baseFragment = new MySaleProductFragment();
                    mCaches.append(0,baseFragment);
                    break;
                case 1:
                    baseFragment = new MyWarehouseProductFragment();
                    mCaches.append(1,baseFragment);
                    break;
            }
        }

        return baseFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the title array, not the two fragment cases in getItem.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null&&mTitles.length!=0 ? mTitles[position] : super.getPageTitle(position);
    }

    public BaseFragment getFragment(int position) {
        // Returns null until getItem has built the fragment for this position.
        BaseFragment fragment=mCaches.get(position);
        return fragment;
    }

    public static void clearCaches(){
        mCaches.clear();
    }
}
