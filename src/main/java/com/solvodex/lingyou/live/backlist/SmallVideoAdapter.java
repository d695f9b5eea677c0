/*
 * Pages between the user's small-video lists, taking each fragment from
 * SmallVideoListFragmentFactory, which reuses one instance for each position.
 */
package com.solvodex.lingyou.live.backlist;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvodex.lingyou.bean.protocal.response.ChatRequirement;
import com.solvodex.lingyou.fragment.chat.BaseFragment;

public class SmallVideoAdapter extends FragmentPagerAdapter {

    Context mContext;

    String[] mTitles;
    ChatRequirement.ResultBean mResultBean;
    String orderNo;

    public SmallVideoAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment baseFragemnt = SmallVideoListFragmentFactory.getFragment(position);
        return baseFragemnt;
    }

    @Override
    public int getCount() {
        // Fixed at two to match the two positions, 0 and 1, that the factory knows how to build.
        return 2;
    }
}
