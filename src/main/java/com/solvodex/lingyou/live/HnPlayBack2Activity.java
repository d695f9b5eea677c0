/*
 * Shows a two-tab playback screen: a ViewPager filled by BackListAdapter, under a header with two
 * titles. check(index) is the single place that styles the header and moves the pager. It is
 * called from header clicks, from page swipes and once at startup with the intent's "index" extra,
 * so the header and the pager stay in step. Destroying the activity clears
 * BackListFragmentFactory's caches.
 */
package com.solvodex.lingyou.live;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.backlist.BackListAdapter;
import com.solvodex.lingyou.live.backlist.BackListFragmentFactory;
import com.solvodex.lingyou.live.base.BaseActivity;

public class HnPlayBack2Activity extends BaseActivity {
    @BindView(R.id.tv_back_title)
    TextView mHeaderLeft;
    @BindView(R.id.tv_local_video_title)
    TextView mHeaderRight;
    @BindView(R.id.tv_back_title_underline)
    View mHeaderLeft_underLine;
    @BindView(R.id.tv_local_video_underline)
    View mHeaderRight_underLine;
    @BindView(R.id.vp_content_videos)
    ViewPager mViewPager;
    private BackListAdapter mBackAdapter;
    /**
     * Set in getInitView and passed to the adapter in getInitData. If getInitData ran first, the
     * adapter would receive null.
     */
    Activity mActivity;

    @Override
    public int getContextViewId() {
        return R.layout.activity_playbacks2;
    }

    @Override
    public void getInitView() {
        mActivity = this;
    }

    /**
     * The back image finishes the activity, and each title row selects its tab. Tapping a row
     * calls check, which moves the pager as well as restyling the header.
     */
    @OnClick({R.id.login_back_img, R.id.ll_back_title_root, R.id.ll_local_video_title_root})
    public void handlerHeaderClick(View view) {

        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.ll_back_title_root:
                check(0);
                break;
            case R.id.ll_local_video_title_root:
                check(1);
                break;
        }

    }

    /**
     * Index 0 selects the left tab and 1 the right. Any other value leaves both titles gray and
     * both underlines hidden, but is still passed to setCurrentItem.
     */
    private void check(int index) {
        int yellow = Color.parseColor("#FFFF632F");
        int gray = Color.parseColor("#FF666666");

        // The selected title gets the highlight color and the other gets gray. With index 1, for
        // example, the left title is gray with no underline and the right title is highlighted
        // with its underline shown.
        mHeaderLeft.setTextColor(index == 0 ? yellow : gray);
        mHeaderRight.setTextColor(index == 1 ? yellow : gray);
        mHeaderLeft_underLine.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mHeaderRight_underLine.setVisibility(index == 1 ? View.VISIBLE : View.GONE);

        // Moving the pager here keeps the visible page matched to the highlighted header.
        mViewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {

        // The factory caches are cleared before the superclass teardown, so they do not outlive
        // this screen.
        BackListFragmentFactory.clearCaches();
        super.onDestroy();
    }

    @Override
    public void getInitData() {
        mBackAdapter = new BackListAdapter(getSupportFragmentManager(), mActivity);
        mViewPager.setAdapter(mBackAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through check as well, so the header follows the page. Any position
                // other than 1 is treated as the left tab.
                if (position == 1) {
                    check(1);
                } else {
                    check(0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on tab 0 unless the caller sends an "index" extra.
        int index = getIntent().getIntExtra("index", 0);
        check(index);
    }
}
