/*
 * Shows a paged, searchable list of one user's lines; the user id arrives as the
 * PRODUCT_LIST_USER_ID intent extra. Pull-down refresh, the keyboard search action and the
 * adapter's load-more all lead into loadData. loadData sends mPage, mPageSize, the user id and an
 * optional keyword through Rx to the network service. onNext then replaces or extends mData, and
 * loadEnd chooses between re-opening load-more and showing the end footer. mPage and
 * mSearchKeyWord are the shared state these paths change before calling loadData, and tapping an
 * item opens its web page in WebViewActivity2.
 */
package com.solvodex.lingyou.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.adapter.personal.PersonalProductLineAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.LineListResult;
import com.solvodex.lingyou.bean.LineResultItem;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.AdapterUtil;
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

public class PersonalLineListActivity extends UmengBaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.personal_product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.personal_product_list_wap)
    VerticalSwipeRefreshLayout mRfreshRoot;
    /**
     * Id of the user whose lines are listed, read from the intent in initView and sent as the
     * userId request parameter.
     */
    String mUserId;
    PersonalProductLineAdapter mAdapter;
    @BindView(R.id.et_personal_product_list_search)
    EditText mEtSearch;
    /**
     * Footer shown under a non-empty list once no further page remains.
     */
    View notLoadingView;
    public final static String PRODUCT_LIST_USER_ID = "product_list_user_id";

    /**
     * Backing list handed to the adapter, so every change made here shows on screen after
     * notifyDataSetChanged.
     */
    List<LineResultItem> mData = new ArrayList<>();
    /**
     * One-based page requested next; refresh and search set it to 1, load-more raises it, and an
     * error lowers it again.
     */
    int mPage = 1;
    int mPageSize = 20;
    /**
     * Search text applied to every later request, including load-more and refresh, until another
     * search replaces it; when it is empty, no key parameter is sent.
     */
    String mSearchKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window so the list and search box stay above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_personal_productlist);
        ButterKnife.bind(this);
        // initView must run first because loadData uses mAdapter and mUserId, which initView sets
        // up.
        initView();
        initData();
    }

    private void initData() {
        loadData();
    }

    private void initView() {
        // Inflated against the list's parent only for its layout parameters; loadEnd attaches it
        // later as a footer.
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
        mTvTitle.setText("线路列表");
        mUserId = getIntent().getStringExtra(PRODUCT_LIST_USER_ID);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRfreshRoot.setOnRefreshListener(this);
        mAdapter = new PersonalProductLineAdapter(mData);
        View emptyView = getLayoutInflater().inflate(R.layout.personal_line_list_empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(true, emptyView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped while a refresh or search request is running, so two pages are not
                // fetched at once and the page counter is not raised over an unfinished reload.
                if (!mRfreshRoot.isRefreshing()) {
                    mPage++;
                    loadData();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, the same list the adapter displays.
                LineResultItem item = mData.get(position);
                if (item != null) {
                    jumpProductDetail(item);
                }
            }

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });
        initListener();
    }

    private void initListener() {

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; returning false leaves the action
                // unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    // Resetting to page 1 makes onNext clear the old results before adding the
                    // filtered ones.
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
            case R.id.ll_left_btn_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull at the top edge reloads; other directions are ignored because paging comes
        // from the adapter's load-more.
        if (SwipyRefreshLayoutDirection.TOP == direction) {
            mPage = 1;
            loadData();
        }
    }

    private void loadData() {
        mRfreshRoot.setRefreshing(true);
        // Removing footers first keeps the end-of-list footer from being added twice when loadEnd
        // runs again.
        mAdapter.removeAllFooterView();
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("cmd", "GET_MY_PRODUCTS");
        // Page values travel as strings; for example, page 2 with size 20 sends pageNo "2" and
        // pageSize "20".
        listParam.put("pageNo", "" + mPage);
        listParam.put("pageSize", "" + mPageSize);
        listParam.put("userId", mUserId);
        if(!TextUtils.isEmpty(mSearchKeyWord)){
        	listParam.put("key", mSearchKeyWord);
        }
        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The request runs on the IO scheduler and its callbacks on the main thread, where
        // touching the views and mData is allowed.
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
                        // Undoing the load-more increment makes the next attempt ask for the same
                        // page again: a failure on page 3 sets mPage back to 2, and the following
                        // load-more requests 3.
                        if (mPage > 1) {
                            mPage--;
                        }
                        // With nothing shown there is no load-more row to mark as failed, so
                        // loading is simply ended.
                        if (mData == null || mData.size() == 0) {
                            mAdapter.loadComplete();
                        } else {
                            mAdapter.showLoadMoreFailedView();
                        }
                    }

                    @Override
                    public void onNext(LineListResult result) {
                        // Page 1 means a refresh or a new search, so the old rows are dropped
                        // rather than appended to.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        boolean hasMore = false;
                        if (result != null) {
                            // Any other code, or a null result, leaves mData unchanged and hasMore
                            // false, which ends paging.
                            if (result.getRetCode().equals("0")) {
                                // For example, page 2 of 5 leaves more to load, while page 5 of 5
                                // does not.
                                if (result.getCurrentPageNo() < result.getTotalPageNo()) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                List<LineResultItem> resultList = result.getResult();
                                mData.addAll(resultList);
                            }

                        }
                        loadEnd(hasMore);
                    }
                });
    }

    /**
     * Closes a load cycle: it stops the spinner and ends the adapter's loading state. It then
     * re-enables load-more for pages of mPageSize, or, when the list holds rows, adds the end
     * footer; an empty list falls back to the adapter's empty view.
     */
    private void loadEnd(boolean hasMoreData) {
        mRfreshRoot.setRefreshing(false);
        mAdapter.loadComplete();
        if (hasMoreData) {
            mAdapter.openLoadMore(mPageSize);
        } else {
            if (mData != null && mData.size() != 0) {
                mAdapter.addFooterView(notLoadingView);
            }
        }
        // The adapter shares mData, so this redraw is what makes the new or cleared rows visible.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * getCurrentFocus returns null when no view has focus; the catch absorbs that and any other
     * failure and leaves the keyboard as it is.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpProductDetail(LineResultItem item) {
        // The item's web URL gets the signed-in user id from MyApplication through AdapterUtil,
        // and then the listed user's id is appended as distUserId.
        String url = AdapterUtil.addUrlParamUserId(item.getWebUrl(), "userId", MyApplication.userId)+"&distUserId="+mUserId;
        Intent intent = new Intent(this, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title", item.getTitle());
        startActivity(intent);
        // Custom slide animations replace the default transition; this call must follow
        // startActivity to apply to it.
        overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }
}
