/*
 * Shows a paged vertical list of travel lines fetched with "GET_TRAVEL_PRODUCTS" for a user id
 * taken from the intent, or the signed-in user's id when none is passed. onCreate binds the views,
 * initView sets up the adapter, load-more and search, and initData starts the first fetch. Every
 * fetch path sets mPage and calls loadData, whose subscriber replaces or extends mData and passes
 * control to loadEnd. Refresh comes from a direction-aware swipe layout, and only a pull from the
 * top reloads.
 */
package com.solvodex.lingyou.activity.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.personal.PersonalProductLineAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.LineListResult;
import com.solvodex.lingyou.bean.LineResultItem;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品列表页面
 */

public class ProductListActivity extends UmengBaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Optional intent extra; when it is missing or empty the list falls back to the signed-in
     * user.
     */
    public static final String PRODUCT_LIST_USER_ID = "product_list_user_id";


    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.et_personal_product_list_search)
    EditText mEtSearch;
    @BindView(R.id.personal_product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.personal_product_list_wap)
    VerticalSwipeRefreshLayout mRfreshRoot;

    /**
     * mSearchKeyWord is set only by the search action and persists across refreshes and page
     * loads.
     */
    String mUserId;
    String mSearchKeyWord;

    PersonalProductLineAdapter mAdapter;
    /**
     * List shared with the adapter; onNext clears it for page 1 and appends to it for later pages.
     */
    List<LineResultItem> mData = new ArrayList<>();

    /**
     * One-based page counter; refresh and search set it to 1, load-more raises it, and onError
     * steps it back on a failed later page.
     */
    int mPage = 1;
    int mPageSize = 20;

    View notLoadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_personal_productlist);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initData() {
        loadData();
    }

    private void initView() {
        // Inflated once without attaching; loadEnd adds it as a footer once the last page is
        // reached.
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
        mTvTitle.setText("线路列表");
        mUserId = getIntent().getStringExtra(PRODUCT_LIST_USER_ID);
        // The fallback keeps the "userId" parameter filled for every request.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = MyApplication.userId;
        }
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);


        // The refresh listener is attached before the first loadData, which turns the indicator
        // on.
        mRfreshRoot.setOnRefreshListener(this);
        mAdapter = new PersonalProductLineAdapter(mData);
        View emptyView = getLayoutInflater().inflate(R.layout.personal_line_list_empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(true, emptyView);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadData itself turns the refresh indicator on, so this check also drops
                // load-more requests while any fetch is still running.
                if (!mRfreshRoot.isRefreshing()) {
                    mPage = mPage + 1;
                    loadData();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        initListener();
    }


    private void initListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 runs a search; page 1 makes onNext replace the list. A
                // blank trimmed keyword removes the filter.
                if (actionId == 3) {
                    hideSoftInput();
                    mPage = 1;
                    mSearchKeyWord = mEtSearch.getText().toString().trim();
                    loadData();
                }
                return false;
            }
        });
    }


    @OnClick(R.id.ll_left_btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pulls from the bottom are ignored here; paging is driven by the adapter's load-more
        // listener.
        if (SwipyRefreshLayoutDirection.TOP == direction) {
            mPage = 1;
            loadData();
        }
    }

    private void loadData() {
        // Shows the indicator for every fetch, not only pull-to-refresh; loadEnd and onError turn
        // it off again.
        mRfreshRoot.setRefreshing(true);
        // The footer is removed before each fetch so that loadEnd never adds a second copy.
        mAdapter.removeAllFooterView();
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("cmd", "GET_TRAVEL_PRODUCTS");
        listParam.put("pageNo", "" + mPage);
        listParam.put("pageSize", "" + mPageSize);
        // "userId" is always sent; "key" is added only for a non-empty keyword.
        listParam.put("userId", mUserId);
        if (!TextUtils.isEmpty(mSearchKeyWord)) {
            listParam.put("key", mSearchKeyWord);
        }

        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        apiService.getPersonalLineList(listParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LineListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRfreshRoot.setRefreshing(false);
                        // 后面的页取失败时退回页码，重试时再取这一页
                        if (mPage > 1) {
                            mPage = mPage - 1;
                        }
                        // With nothing loaded, loading simply ends and the empty view shows;
                        // otherwise a load-more failure row is shown.
                        if (mData == null || mData.size() == 0) {
                            mAdapter.loadComplete();
                        } else {
                            mAdapter.showLoadMoreFailedView();
                        }

                    }

                    @Override
                    public void onNext(LineListResult result) {
                        // Page 1 replaces the list; any later page is appended.
                        if (mPage == 1) {
                            mData.clear();
                        }

                        boolean hasMore = false;
                        // A null result or a retCode other than "0" leaves hasMore false. Current
                        // page 3 of 4 gives true; page 4 of 4 gives false.
                        if (result != null && result.getRetCode().equals("0")) {
                            if (result.getCurrentPageNo() < result.getTotalPageNo()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            List<LineResultItem> resultList = result.getResult();
                            mData.addAll(resultList);
                        }
                        loadEnd(hasMore);
                    }
                });
    }

    /**
     * Stops the indicators, then either re-enables load-more with the page size or adds the end
     * footer to a non-empty list.
     */
    private void loadEnd(boolean hasMoreData) {
        mRfreshRoot.setRefreshing(false);
        mAdapter.loadComplete();
        if (hasMoreData) {
            mAdapter.openLoadMore(mPageSize);
        } else {
            if (mData == null || mData.size() == 0) {

            } else {
                mAdapter.addFooterView(notLoadingView);
            }
        }

        // Redraws the whole list, because page 1 may have replaced every item.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        try {
            // Any exception is caught and printed, including the case where no view has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
