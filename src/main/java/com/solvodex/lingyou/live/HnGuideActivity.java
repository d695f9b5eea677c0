/*
 * Shows a first-run guide as swipeable full-screen images, with a start button that appears only
 * on the last page. The pager creates each page as an ImageView when it is needed and removes it
 * when it leaves range. A page listener toggles the button, and a tap on the button stores the
 * flag, opens HnPhoneLoginActivity and finishes this activity.
 */
package com.solvodex.lingyou.live;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.PreferenceUtils;

/**
 * 第一次使用时的引导页，最后一页的按钮进入手机登录
 */
public class HnGuideActivity extends BaseActivity {

    /**
     * Page order and count come from this array; its last entry is the page that shows the start
     * button.
     */
    private static final int[] PAGES = {R.mipmap.guide_one, R.mipmap.guide_tow, R.mipmap.guide_three, R.mipmap.guide_five};

    @BindView(R.id.guide_pager)
    ViewPager mGuidePager;
    @BindView(R.id.guide_btn_start)
    TextView mGuideBtnStart;

    @Override
    public int getContextViewId() {
        return R.layout.activity_hn_guide;
    }

    @Override
    public void getInitView() {
        mGuidePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so an identity check matches a
                // view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView in instantiateItem; without it, pages scrolled out of range
                // would stay in the container.
                container.removeView((View) object);
            }
        });
        mGuidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With four pages only position 3 shows the button, and swiping back to 2 hides it
                // again.
                mGuideBtnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not run for the page shown at start, so the button is hidden here
        // for page 0.
        mGuideBtnStart.setVisibility(View.GONE);
    }

    @Override
    public void getInitData() {
        mGuideBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //看过引导页，之后直接进入登录页
                PreferenceUtils.setBoolean("SPLASH_FIRST_USE", false);
                openActivity(HnPhoneLoginActivity.class);
                // Runs after the login screen is opened, so the guide does not stay underneath it.
                AppManager.getInstance().finishActivity(HnGuideActivity.class);
            }
        });
    }
}
