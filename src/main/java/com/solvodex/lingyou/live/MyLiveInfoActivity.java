/*
 * Hosts one HnMineFragment_copy inside activity_my_live_info. It first looks the fragment up by
 * the tag my_live, so a copy the fragment manager restored after recreation is reused. It adds the
 * fragment only when it is not already attached, which keeps a second copy from stacking on top.
 */
package com.solvodex.lingyou.live;

import android.os.Bundle;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.live.fragment.HnMineFragment_copy;

/**
 * 我的 主播版
 */

public class MyLiveInfoActivity extends UmengBaseActivity {

    private HnMineFragment_copy mMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_live_info);

        mMineFragment = (HnMineFragment_copy) getSupportFragmentManager().findFragmentByTag("my_live");
        if (mMineFragment == null) {
            mMineFragment = new HnMineFragment_copy();
        }

        if (!mMineFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_my_live_info, mMineFragment, "my_live").commit();
        }
    }
}
