/*
 * Creates and caches the chat screen's page fragments by position, and holds one bill shared with
 * the order detail page. The two-argument getFragment builds a fragment when the cache misses and
 * stores it. The one-argument form only looks a fragment up. clearCaches empties the cache so the
 * next lookup builds fresh instances.
 */
package com.solvodex.lingyou.fragment.chat;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.solvodex.lingyou.bean.other.ChatRequirementBill;

public class FragmentFactory {


    private static SparseArrayCompat<BaseFragment> mCaches = new SparseArrayCompat<>();
    /**
     * OrderDetailFragment reads this when it loads, so it must be set before then for the bill to
     * be shown.
     */
    public static ChatRequirementBill BILL_INFO;

    public static final String REIREMENT_COMMON_PAGE_PARAM="reirement_common_page_param";


    public static BaseFragment getFragment(int position) {


        // Returns null for a position that was never built or that was dropped by clearCaches.
        BaseFragment fragment = mCaches.get(position);

        return fragment;
    }

    public static BaseFragment getFragment(int position, String orderNo) {

        BaseFragment fragment = mCaches.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new RequirementFragment();
                    break;
                case 1:
                    fragment = new RemarkFragment();
                    break;
                case 2:
                    fragment = new OrderDetailFragment();
                    break;
            }

            // The orderNo argument is attached only when the fragment is first built; later calls
            // for a cached position ignore their orderNo.
            Bundle args=new Bundle();
            args.putString("orderNo",orderNo);
            fragment.setArguments(args);

            mCaches.put(position, fragment);
        }

        return fragment;
    }

    public static void clearCaches(){
        mCaches.clear();
    }

}
