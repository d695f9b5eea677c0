/*
 * Builds and caches one fragment per pager position: position 0 is a PublishSmallVideoFragment and
 * position 1 is a LocalSmallVideoFragment. The cache is static, so the same instances are returned
 * until clearCaches runs.
 */
package com.solvodex.lingyou.live.backlist;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.solvodex.lingyou.fragment.chat.BaseFragment;

public class SmallVideoListFragmentFactory {
    private static SparseArrayCompat<BaseFragment> mCaches = new SparseArrayCompat<BaseFragment>();

    public static BaseFragment getFragment(int position){
        BaseFragment fragment = mCaches.get(position);
        if (fragment == null) {
            switch (position){
                case 0:
                    fragment = new PublishSmallVideoFragment();
                    break;
                case 1:
                    fragment = new LocalSmallVideoFragment();
                    break;
                default:
                    break;
            }
            // The "index" argument is set only when a fragment is first built; cached instances
            // are returned unchanged.
            Bundle args = new Bundle();
            args.putInt("index",position);
            fragment.setArguments(args);
            mCaches.put(position, fragment);
        }
        return fragment;
    }

    /**
     * After clearing, the next getFragment call builds fresh instances.
     */
    public static void clearCaches(){
        mCaches.clear();
    }
}
