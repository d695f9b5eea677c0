/*
 * Lists topic entries page by page, with pull-to-refresh from the top and load-more at the bottom,
 * and opens an entry's web page when it is tapped. loadData is the single request path: it reads
 * mPage, and the refresh handler, the load-more listener and the search action each set mPage
 * before calling it. mData is shared with the adapter, so responses edit it in place. loadEnd then
 * refreshes the adapter and either reopens load-more or shows the end-of-list footer.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.SubjectItemAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.SubjectItem;
import com.solvodex.lingyou.bean.SubjectListResult;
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

public class SubjectListActivity extends UmengBaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.et_personal_product_list_search)
    EditText mEtSearch;
    @BindView(R.id.et_personal_product_list_search_root)
    View mSearchRoot;
    @BindView(R.id.personal_product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.personal_product_list_wap)
    VerticalSwipeRefreshLayout mRfreshRoot;

    public static final String PRODUCT_LIST_USER_ID = "product_list_user_id";

    String mUserId;
    List<SubjectItem> mData = new ArrayList<>();
    SubjectItemAdapter mAdapter;
    /**
     * A 1-based page number. It is incremented before a load-more request, rolled back when a
     * request fails, and reset to 1 by refresh or search.
     */
    int mPage = 1;
    /**
     * This value is sent as pageSize and is also passed to openLoadMore as the adapter's page
     * size.
     */
    int mPageSize = 20;
    /**
     * The footer shown after the last page. It is inflated once and re-added as needed; loadData
     * removes all footers first, so it never stacks.
     */
    View notLoadingView;
    String mSearchKeyWord;//搜索关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_personal_productlist);
        // Binding must happen before initView, which reads the bound views right away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        loadData();
    }

    private void initView() {
        // The view is inflated against the list's parent to get layout params but is not attached;
        // loadEnd later adds it as a footer.
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
        mTvTitle.setText("专题列表");
        // The search box is hidden, so the editor listener below fires only if the box is shown
        // again.
        mSearchRoot.setVisibility(View.GONE);
        mUserId = getIntent().getStringExtra(PRODUCT_LIST_USER_ID);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRfreshRoot.setOnRefreshListener(this);
        mAdapter = new SubjectItemAdapter(mData);
        View emptyView = getLayoutInflater().inflate(R.layout.common_empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(true, emptyView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A running refresh is already reloading page 1, so load-more is skipped instead
                // of racing it and advancing mPage.
                if (!mRfreshRoot.isRefreshing()) {
                    mPage++;
                    loadData();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index straight into mData because the adapter was built on this same
                // list.
                SubjectItem item = mData.get(position);
                if (item != null) {
                    jumpProductDetail(item);
                }
            }
        });
        initListener();
    }

    private void initListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    mPage = 1;
                    mSearchKeyWord = mEtSearch.getText().toString().trim();
                    loadData();
                }
                // Returning false lets the default editor-action handling continue after the
                // search starts.
                return false;
            }
        });
    }

    @OnClick({R.id.ll_left_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads. Pulls in the other direction are ignored here, and
        // paging goes through the load-more listener instead.
        if (SwipyRefreshLayoutDirection.TOP == direction) {
            mPage = 1;
            loadData();
        }
    }

    private void loadData() {
        mRfreshRoot.setRefreshing(true);
        // Removing footers first keeps the end-of-list footer from being added twice across
        // reloads.
        mAdapter.removeAllFooterView();
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("cmd", "GET_SPECIAL_LIST");
        listParam.put("pageNo", mPage + "");
        listParam.put("pageSize", mPageSize + "");
        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        apiService.getSubjectList(listParam).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SubjectListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRfreshRoot.setRefreshing(false);
                        if (mPage > 1) {
                            mPage--; // 这一页没拿到：退回已到的一页，重试或再滑到底时仍要这一页
                        }
                        // With nothing loaded yet, the adapter just ends its loading state. With
                        // data already shown, it displays the load-more failed view instead.
                        if (mData == null || mData.size() == 0) {
                            mAdapter.loadComplete();
                        } else {
                            mAdapter.showLoadMoreFailedView();
                        }
                    }

                    @Override
                    public void onNext(SubjectListResult result) {
                        // Page 1 replaces the list. The clear happens even if the response below
                        // is rejected, which leaves the list empty.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        boolean hasMore = false;
                        if (result != null && result.getRetCode().equals("0")) {
                            // For example, current page 2 of 3 total pages keeps load-more open,
                            // while page 3 of 3 closes it. A result whose retCode is not "0" adds
                            // nothing and is treated as the last page.
                            hasMore = result.getCurrentPageNo() < result.getTotalPageNo();
                            List<SubjectItem> resultList = result.getResult();
                            mData.addAll(resultList);
                        }
                        loadEnd(hasMore);
                    }
                });
    }

    private void loadEnd(boolean hasMoreData) {
        mRfreshRoot.setRefreshing(false);
        mAdapter.loadComplete();
        // openLoadMore re-enables paging after loadComplete. With no more pages and an empty list,
        // no footer is added, so only the empty view set in initView remains.
        if (hasMoreData) {
            mAdapter.openLoadMore(mPageSize);
        } else {
            if (mData == null || mData.size() == 0) {
            } else {
                mAdapter.addFooterView(notLoadingView);
            }
        }
        // mData was changed in place, so the adapter is told to redraw every row.
        mAdapter.notifyDataSetChanged();
    }

    public void hideSoftInput() {
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null when no view has focus. The catch turns that case into a
            // printed stack trace instead of a crash.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpProductDetail(SubjectItem item) {
        Intent intent = new Intent(this, WebViewActivity2.class);
        intent.putExtra("url", item.getWebUrl());
        intent.putExtra("title", item.getTitle());
        startActivity(intent);
        // The custom slide pair replaces the default transition, and it must be called right after
        // startActivity.
        overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }
}
