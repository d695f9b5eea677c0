/*
 * Shows the user's small videos in a two-page ViewPager under a two-title header, keeping the
 * highlighted title and the current page in step. Header clicks call check with 0 or 1, which
 * restyles both titles and moves the pager; swiping the pager calls check back from
 * onPageSelected. getInitData attaches the adapter and the listener, then selects the page named
 * by the intent's page_index, and onDestroy clears the list fragment caches.
 */
package com.solvodex.lingyou.live.back;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.backlist.SmallVideoAdapter;
import com.solvodex.lingyou.live.backlist.SmallVideoListFragmentFactory;
import com.solvodex.lingyou.live.base.BaseActivity;

/**
 * 我的小视频
 */

public class MySmallVideoActivity extends BaseActivity {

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

    /**
     * Assigned in getContextViewId and read by getInitData, so getContextViewId must run first.
     */
    Activity mActivity;

    private SmallVideoAdapter mAdapter;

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
     * 切换标题样式
     *
     * @param index
     */
    private void check(int index) {
        // Index 0 highlights the left title and shows its underline, and 1 does the same for the
        // right; any other value leaves both titles grey with both underlines hidden.
        int selectedColor = Color.parseColor("#FFFF632F");
        int defaultColor = Color.parseColor("#FF666666");

        mHeaderLeft.setTextColor(index == 0 ? selectedColor : defaultColor);
        mHeaderRight.setTextColor(index == 1 ? selectedColor : defaultColor);
        mHeaderLeft_underLine.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        mHeaderRight_underLine.setVisibility(index == 1 ? View.VISIBLE : View.GONE);

        // Lets check restyle the header even before getInitData has set the adapter.
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            mViewPager.setCurrentItem(index);
        }
    }


    @Override
    public int getContextViewId() {
        mActivity = this;
        return R.layout.activity_playbacks2;
    }

    @Override
    public void getInitView() {
        mHeaderRight.setText("本地视频");
    }

    @Override
    public void getInitData() {
        // Built on the support fragment manager, so the pages are fragments.
        mAdapter = new SmallVideoAdapter(getSupportFragmentManager(), mActivity);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 1 is treated as the left page.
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

        // Falls back to the left page when the extra is absent.
        int page_index = getIntent().getIntExtra("page_index", 0);
        check(page_index);
    }

    @Override
    protected void onDestroy() {
        // 清除缓存
        SmallVideoListFragmentFactory.clearCaches();

        super.onDestroy();
    }

}
