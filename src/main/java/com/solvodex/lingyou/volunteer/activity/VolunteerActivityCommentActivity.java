/*
 * Shows volunteer activity comments as swipeable tabs. A tab strip is bound to a ViewPager whose
 * fragments come from VolunteerCommentFragmentAdapter. The header's left area closes the screen,
 * and onDestroy clears the adapter's static caches before the activity goes away.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;
import com.solvodex.lingyou.volunteer.adapter.VolunteerCommentFragmentAdapter;

public class VolunteerActivityCommentActivity extends UmengBaseActivity {
    @BindView(R.id.volunteer_activity_comment_page_index)
    PagerSlidingTabStrip mPageIndex;
    @BindView(R.id.vp_activity_comment_list)
    ViewPager mViewPage;
    @BindView(R.id.ll_loading_root)
    View mLoadingView;

    VolunteerCommentFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_comment);
        // Views must be bound before initView configures them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        mPageIndex.setShouldExpand(true);
        mPageIndex.setDividerColor(Color.TRANSPARENT);
        mPageIndex.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mPageIndex.setTextColor(getResources().getColor(R.color.home_page_index), getResources().getColor(R.color.system_main_color));
        mAdapter = new VolunteerCommentFragmentAdapter(getSupportFragmentManager(), this);
        mViewPage.setAdapter(mAdapter);
        mPageIndex.setViewPager(mViewPage);

        // The loading overlay is hidden right away; nothing here waits for data before showing the
        // pages.
        mLoadingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_header_left_root)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_header_left_root:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // clearCaches is called through the class, so it empties caches held by the adapter class
        // rather than by mAdapter alone.
        VolunteerCommentFragmentAdapter.clearCaches();
        super.onDestroy();
    }

}
