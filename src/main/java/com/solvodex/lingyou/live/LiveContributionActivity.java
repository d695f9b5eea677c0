/*
 * Shows a contribution ranking as swipeable pages under a tab strip, with one page per entry of
 * the contribution_title string array, all built for the id handed in by the caller.
 */
package com.solvodex.lingyou.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.ContriPagerAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;

/**
 * 贡献榜
 */

public class LiveContributionActivity extends BaseActivity {
    @BindView(R.id.contri_back)
    ImageView mContriBack;
    @BindView(R.id.top_rela)
    RelativeLayout mTopRela;
    @BindView(R.id.contri_tab_bar)
    PagerSlidingTabStrip mContriTabBar;
    @BindView(R.id.contri_viewpager)
    ViewPager mContriViewpager;
    private ContriPagerAdapter mAdapter;

    /**
     * Read in getInitView; if it were still null when getInitData builds the adapter, every page
     * would receive a null id.
     */
    private String mId; //接收主播id  主页的id

    //标签标题
    private String[] title = HnUiUtils.getStrings(R.array.contribution_title);


    @Override
    public int getContextViewId() {
        return R.layout.live_contribu;
    }

    @Override
    public void getInitView() {
        //得到从上个界面传来的id，并赋值
        mId = getIntent().getStringExtra("id");
    }

    @Override
    public void getInitData() {
        mAdapter = new ContriPagerAdapter(getSupportFragmentManager(), title, mId);
        // The off-screen limit equals title.length, so for 3 titles the limit is 3, above the 2
        // neighbours any page can have, and no page is destroyed while swiping.
        mContriViewpager.setAdapter(mAdapter);
        //所有页面都保留在内存中
        mContriViewpager.setOffscreenPageLimit(title.length);
        //关联TabBar与ViewPager
        mContriTabBar.setViewPager(mContriViewpager);

        mContriViewpager.setCurrentItem(0);
    }

    @OnClick({R.id.contri_back})
    public void onClick(View v) {

        // Only the back button is bound to this handler, so the single case covers every click
        // that can arrive.
        switch (v.getId()) {
            case R.id.contri_back:
                this.finish();
                break;
        }

    }
}
