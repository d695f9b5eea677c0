/*
 * Shows a paged two-column grid of products fetched with the "PRODUCTS" command, filtered by the
 * product type id or, when there is none, by the user id from the launching intent. onCreate binds
 * the views, initView reads the extras and wires the adapter, refresh, load-more and search
 * listeners, and initData starts the first fetch. Every fetch path (first load, pull-to-refresh,
 * search, load-more) sets mPage and calls loadData. The loadData subscriber replaces or extends
 * mData and hands off to loadEnd, which sets the load-more or end-of-list state. Tapping an item
 * opens its web page in WebViewActivity2.
 */
package com.solvodex.lingyou.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.adapter.personal.PersonalProductItemAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.NewPersonalProduct;
import com.solvodex.lingyou.bean.NewPersonalProductListResult;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.AdapterUtil;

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

public class PersonalProductListActivity extends UmengBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys read in initView; a non-empty type id switches the query from user to
     * product type and hides the search box.
     */
    public static final String PRODUCT_LIST_USER_ID = "product_list_user_id";
    public static final String PRODUCT_LIST_PRODUCT_TYPE_ID = "product_list_product_type_id";
    public static final String PRODUCT_LIST_PRODUCT_TYPE_NAME = "product_list_product_type_name";


    @BindView(R.id.title_content)
    TextView mTvTitle;
    @BindView(R.id.et_personal_product_list_search)
    EditText mEtSearch;
    @BindView(R.id.personal_product_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.personal_product_list_wap)
    SwipeRefreshLayout mRfreshRoot;
    @BindView(R.id.et_personal_product_list_search_root)
    View mSearchRoot;


    /**
     * Filled from the intent in initView; mSearchKeyWord is set only by the search action and is
     * kept across refreshes and page loads.
     */
    String mUserId;
    String mSearchKeyWord;
    String mProductType;
    String mProductName;

    PersonalProductItemAdapter mAdapter;
    /**
     * List shared with the adapter; onNext clears it for page 1 and appends to it for later pages,
     * so the adapter shows exactly this list.
     */
    List<NewPersonalProduct> mData = new ArrayList<>();

    /**
     * One-based page counter; refresh and search set it to 1, load-more raises it, and onError
     * steps it back when a later page fails.
     */
    int mPage = 1;
    int mPageSize = 20;

    /**
     * Inflated once and reused as the end-of-list footer that loadEnd adds when the last page is
     * reached.
     */
    View notLoadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizing the window keeps the search field and list visible while the keyboard is up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_home_productlist);
        // The views must be bound before initView uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initData() {
        loadData();
    }

    private void initView() {
        mRfreshRoot.setOnRefreshListener(this);
        // The RecyclerView's parent supplies layout params only; the view is not attached until
        // loadEnd adds it as a footer.
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
        mEtSearch.setHint("关键字");
        mUserId = getIntent().getStringExtra(PRODUCT_LIST_USER_ID);

        mProductType = getIntent().getStringExtra(PRODUCT_LIST_PRODUCT_TYPE_ID);
        mProductName = getIntent().getStringExtra(PRODUCT_LIST_PRODUCT_TYPE_NAME);

        if (TextUtils.isEmpty(mProductName)) {
            mTvTitle.setText("商品列表");
        } else {
            mTvTitle.setText(mProductName);
        }


        // Filtering by type hides search, so mSearchKeyWord stays null and loadData never sends
        // "key" in that mode.
        if (!TextUtils.isEmpty(mProductType)) {
            mSearchRoot.setVisibility(View.GONE);
        }

        View emptyView = getLayoutInflater().inflate(R.layout.personal_line_list_empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_persoanl_empty_icon);
        ivEmpty.setImageResource(R.mipmap.no_content);

        mAdapter = new PersonalProductItemAdapter(mData);
        // The empty view appears whenever mData is empty, which is why loadEnd adds no footer in
        // that case.
        mAdapter.setEmptyView(true, emptyView);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is ignored while pull-to-refresh runs, because the refresh is about to
                // reset the page to 1.
                if (!mRfreshRoot.isRefreshing()) {
                    mPage = mPage + 1;
                    loadData();
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mData.
                NewPersonalProduct item = mData.get(position);
                if (item != null) {
                    jumpProductDetail(item);
                }
            }
        });

        // The grid has two columns.
        mRecyclerView.setLayoutManager(new NpaGridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);

        initListener();
    }


    private void initListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 runs a search; restarting at page 1 makes onNext replace
                // the list rather than append to it. Returning false leaves the default editor
                // handling in place.
                if (actionId == 3) {
                    hideSoftInput();
                    mPage = 1;
                    // A blank keyword clears the filter, because loadData sends "key" only when it
                    // is non-empty.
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

    private void loadData() {
        // The end-of-list footer is removed before each fetch so that loadEnd never stacks a
        // second copy.
        mAdapter.removeAllFooterView();
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("cmd", "PRODUCTS");
        // Paging values are sent as strings; after three load-mores from the first page the
        // request carries pageNo "4".
        listParam.put("pageNo", "" + mPage);
        listParam.put("pageSize", "" + mPageSize);
        listParam.put("status", "1");

        // Exactly one of userId or productTypeId is sent, never both.
        if (TextUtils.isEmpty(mProductType)) {
            listParam.put("userId", mUserId);
        } else {
            listParam.put("productTypeId", mProductType);
        }

        if (!TextUtils.isEmpty(mSearchKeyWord)) {
            listParam.put("key", mSearchKeyWord);
        }

        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they change views.
        apiService.getPersonalProductList(listParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewPersonalProductListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRfreshRoot.setRefreshing(false);
                        // A failed later page is rolled back so the next load-more asks for it
                        // again; for example, a failure going from 2 to 3 returns mPage to 2, and
                        // the retry requests 3.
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
                    public void onNext(NewPersonalProductListResult result) {
                        // Page 1 replaces the list; any later page is appended.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        boolean hasMore = false;
                        // A null result or a retCode other than "0" leaves hasMore false, so
                        // paging stops. On page 1 the list is also left cleared. Current page 2 of
                        // 5 gives true; page 5 of 5 gives false.
                        if (result != null && result.getRetCode().equals("0")) {
                            if (result.getCurrentPageNo() < result.getTotalPageNo()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            List<NewPersonalProduct> resultList = result.getResult();
                            mData.addAll(resultList);
                        }
                        loadEnd(hasMore);
                    }
                });
    }


    /**
     * Stops both the refresh and load-more indicators, then either re-enables load-more or marks
     * the end of the list.
     */
    private void loadEnd(boolean hasMoreData) {
        mRfreshRoot.setRefreshing(false);
        mAdapter.loadComplete();
        if (hasMoreData) {
            // Re-enables load-more, passing the page size to the adapter.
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
            // Any exception here is caught and printed, including the case where there is no
            // focused view.
            InputMethodManager imm = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh() {
        // Refresh resets to page 1 but keeps the current search keyword.
        mPage = 1;
        loadData();
    }



    private void jumpProductDetail(NewPersonalProduct item) {


        String content = item.getWebUrl();
        // Adds the signed-in user's id to the item's URL as "userId", then appends this list's
        // user id as "distUserId".
        String webViewUrl = AdapterUtil.addUrlParamUserId(content, "userId", MyApplication.userId);

        webViewUrl = webViewUrl + "&distUserId=" + mUserId;

        Intent intent = new Intent(this, WebViewActivity2.class);
        intent.putExtra("url", webViewUrl);
        intent.putExtra("title", item.getProductName());
        startActivity(intent);
        // Slides the detail page in from the right.
        overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);



    }



}
