/*
 * Builds and caches one fragment per pager position: position 0 gives the public video list and
 * position 1 the local video list. Each fragment is created once, tagged with its position and
 * reused until clearCaches empties the cache.
 */
package com.solvodex.lingyou.live.backlist;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.solvodex.lingyou.fragment.chat.BaseFragment;

/**
 * Fragment生成器<BR/>
 */

public class BackListFragmentFactory {

    /**
     * Static, so cached fragments outlive any one adapter and are shared by every caller until
     * clearCaches runs; keys are pager positions.
     */
    private static SparseArrayCompat<BaseFragment> mCaches = new SparseArrayCompat<BaseFragment>();

    public static BaseFragment getFragment(int posotion) {
        BaseFragment fragment = mCaches.get(posotion);
        if (null == fragment) {
            switch (posotion) {
                case 0:
                    fragment = new PublicVideoListFragment();
                    break;
                case 1:
                    fragment = new LocalVideoListFragment();
                    break;
                default:
                    break;
            }
            // Each new fragment gets its position under the "index" argument key before it is
            // cached.
            Bundle bundle = new Bundle();
            bundle.putInt("index", posotion);
            fragment.setArguments(bundle);
            mCaches.put(posotion, fragment);
        }
        return fragment;
    }

    /**
     * After clearing, the next getFragment call for a position builds a fresh fragment.
     */
    public static void clearCaches() {
        mCaches.clear();
    }
}
