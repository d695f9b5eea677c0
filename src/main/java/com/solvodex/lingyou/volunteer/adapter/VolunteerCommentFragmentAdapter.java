/*
 * Supplies the pages of a two-page pager. Position 0 creates a ToMyCommentFragment and position 1
 * a FromMyCommentFragment, and each new fragment receives its position as an argument. The page
 * count and titles come from a string-array resource that the two-argument constructor loads. The
 * titles can later be replaced as a whole or one index at a time. getItem checks a static cache
 * before creating a fragment, and clearCaches empties that cache.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.volunteer.fragment.FromMyCommentFragment;
import com.solvodex.lingyou.volunteer.fragment.ToMyCommentFragment;

public class VolunteerCommentFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Static, so every instance of this adapter shares it, and its contents persist across
     * instances until clearCaches is called.
     */
    private static SparseArrayCompat<BaseFragment> mCaches = new SparseArrayCompat<>();
    Activity mContext;
    String[] mTitles ;

    public VolunteerCommentFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public VolunteerCommentFragmentAdapter(FragmentManager fm, Activity eventCrewCardActivity) {
        super(fm);
        mContext = eventCrewCardActivity;
        // getCount returns the length of this array, so the number of entries in the resource sets
        // the number of pages.
        mTitles = mContext.getResources().getStringArray(R.array.activity_comment_title_list);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = mCaches.get(position);
        if(fragment == null){
            //如果未缓存，则创建Fragment
            switch (position) {
                case 0:
                    fragment = new ToMyCommentFragment();
                    break;
                case 1:
                    fragment = new FromMyCommentFragment();
                    break;

            }
            // The page index is stored in the arguments Bundle under the key "param_index".
            Bundle args = new Bundle();
            args.putInt("param_index",position);
            fragment.setArguments(args);

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the superclass title when the array is null or empty. Otherwise the position must
        // be a valid index into the array.
        return mTitles == null||mTitles.length==0 ? super.getPageTitle(position):mTitles[position];
    }

    /**
     * Stores the given array itself rather than a copy, and getCount follows its length from then
     * on.
     */
    public void setPageTitle(String[] title){
        mTitles =title;
    }
    /**
     * Writes into the current title array in place, so index must be within its bounds.
     */
    public void updatePageTitle(int index,String title){
        mTitles[index] =title;
    }
    public static void clearCaches(){
        mCaches.clear();
    }
}
