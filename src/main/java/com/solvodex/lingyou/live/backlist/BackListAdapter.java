/*
 * Supplies a two-page fragment pager whose pages come from the shared fragment factory, so each
 * position maps to a cached fragment instance rather than a new one per call.
 */
package com.solvodex.lingyou.live.backlist;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvodex.lingyou.bean.protocal.response.ChatRequirement;
import com.solvodex.lingyou.fragment.chat.BaseFragment;

public class BackListAdapter extends FragmentPagerAdapter {

    Context mContext;
    ChatRequirement.ResultBean mResultBean;
    String orderNo;
    String [] mTitles;
    public BackListAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;

    }

    @Override
    public BaseFragment getItem(int position) {
        return BackListFragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        // Must match the positions the factory's switch builds, which are 0 and 1.
        return 2;
    }
}
