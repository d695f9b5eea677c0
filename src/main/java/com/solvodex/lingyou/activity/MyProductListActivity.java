/*
 * Product list screen: a search box above a tabbed ViewPager whose pages come from
 * MyProductPageFragmentAdapter. A search action, any text edit and any page change all reload the
 * current page's fragment from page 1, filtered by the search text. A push payload of msgType
 * "3011" provides a user id and opens the second page. An AddShopRefresh event clears the search
 * box and reloads the warehouse fragment when it is showing. getKey and getUserId_2 expose the
 * stored search text and push user id to other code.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.MyProductPageFragmentAdapter;
import com.solvodex.lingyou.bean.AddShopRefresh;
import com.solvodex.lingyou.fragment.main.MySaleProductFragment;
import com.solvodex.lingyou.fragment.main.MyWarehouseProductFragment;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述   商品列表
 */
public class MyProductListActivity extends BaseActivity {

    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;

    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.et_my_prodect_search)
    EditText mSearchView;

    @BindView(R.id.tv_my_prodect_add)
    TextView mAddProdect;
    @BindView(R.id.my_prodect_page_tabs)
    PagerSlidingTabStrip mPageTabs;
    @BindView(R.id.vp_my_prodect_page)
    ViewPager mViewPager;
    /**
     * Holds the raw, untrimmed text last seen by the text watcher; it starts empty and is the
     * filter reused when the page changes.
     */
    private String mSearchViewStr = "";
    private MyProductPageFragmentAdapter mFragmentAdapter;
    /**
     * Set only from a "3011" push payload; null otherwise.
     */
    private String mUserId;


    @Override
    public int getContextViewId() {
        return R.layout.activity_my_prodect_list;
    }

    @Override
    public void getInitView() {
        setTitleView();
        EventBus.getDefault().register(this);
        // Must run before setViewPagerTabs, which reads mUserId to choose the starting page.
        getUserIdByJump();
        setViewPagerTabs();
    }

    private void getUserIdByJump() {
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            if (!(customContent == null || customContent.length() == 0)) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(customContent);
                    // Payloads with another msgType leave mUserId null. A missing field or invalid
                    // JSON throws inside the try and is printed.
                    if (jsonObject.get("msgType").toString().equals("3011")) {
                        mUserId = jsonObject.get("userId").toString();
                    }
                    ToolLog.e(getClass().getSimpleName(), "param" + customContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setViewPagerTabs() {
        // 设置Tab是自动填充满屏幕的
        mPageTabs.setShouldExpand(true);
        // 设置当前加载的View
        mViewPager.setOffscreenPageLimit(2);
        // 设置Tab分隔线颜色
        mPageTabs.setDividerColor(Color.TRANSPARENT);
        // 设置Page指示字体样式
        mPageTabs.setTypeface(Typeface.DEFAULT,Typeface.NORMAL);

        mPageTabs.setTextColor(getResources().getColor(R.color.home_page_index), getResources().getColor(R.color.system_main_color));
        mFragmentAdapter = new MyProductPageFragmentAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // 设置Tabs与Viewpager关联
        mPageTabs.setViewPager(mViewPager);

        // A push-supplied user id opens page index 1; without one, the pager stays on page 0.
        if (!TextUtils.isEmpty(mUserId)) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void getInitData() {
        initListener();
    }

    private void initListener() {
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Returning false leaves the key
                // event unconsumed, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    searchData();
                }
                return false;
            }
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic setText, so each keystroke reloads
                // the current page with the untrimmed text.
                mSearchViewStr = s.toString();
                loadFragmentData(s.toString());
            }
        });

        mPageTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll step, so the keyboard closes as soon as the user starts
                // swiping.
                hideSoftInput();
            }

            @Override
            public void onPageSelected(int position) {
                // Reapplies the stored search text to the newly selected page, so both pages are
                // filtered by the same keyword.
                loadFragmentData(mSearchViewStr);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void searchData() {
        // Unlike the watcher, this path trims: typing " shoe " then pressing search sends "shoe",
        // while the watcher had sent " shoe ".
        String str = mSearchView.getText().toString().trim();
        loadFragmentData(str);
    }

    private void loadFragmentData(String str) {
        int currentItem = mViewPager.getCurrentItem();
        // Looks the fragment up in the adapter by position. If the result is null or of any other
        // type, nothing is loaded.
        Fragment fragment = mFragmentAdapter.getFragment(currentItem);
        if (fragment instanceof MySaleProductFragment) {
            MySaleProductFragment fragment1 = (MySaleProductFragment) fragment;
            // Resetting to page 1 before getData makes each new keyword start a fresh list instead
            // of appending to the old one.
            fragment1.setPage(1);
            fragment1.getData(str);
        } else if (fragment instanceof MyWarehouseProductFragment) {
            MyWarehouseProductFragment fragment1 = (MyWarehouseProductFragment) fragment;
            fragment1.setPage(1);
            fragment1.getData(str);
        }

    }


    private void setTitleView() {
        mTitle.setText("商品列表");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.login_back_img, R.id.tv_my_prodect_add})
    public void HandClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_my_prodect_add:
                Intent intent = new Intent(MyProductListActivity.this, AddNewShopActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 添加商铺之后刷新仓库列表
     *
     * @param event
     */
    @Subscribe
    public void onEventMainThread(AddShopRefresh event) {
        // setText also fires afterTextChanged, which empties mSearchViewStr and reloads the
        // current page with an empty keyword.
        mSearchView.setText("");
        int currentItem = mViewPager.getCurrentItem();
        // The warehouse fragment is reloaded only when page index 1 is showing; otherwise it is
        // left as it is.
        if (currentItem == 1) {
            Fragment fragment = mFragmentAdapter.getFragment(currentItem);
            if (fragment instanceof MyWarehouseProductFragment) {
                MyWarehouseProductFragment fragment1 = (MyWarehouseProductFragment) fragment;
                fragment1.setPage(1);
                fragment1.getData("");
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's caches are class-level, so they are cleared here to keep a later instance
        // of this screen from getting the old fragments back.
        MyProductPageFragmentAdapter.clearCaches();
        EventBus.getDefault().unregister(this);
    }


    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the untrimmed text from the last edit, or "" before any edit.
     */
    public String getKey() {
        return mSearchViewStr;
    }

    public String getUserId_2() {
        return mUserId;
    }

}
