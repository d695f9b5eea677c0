/*
 * Product search screen that first shows the product types from the "producttypes" extra as tags,
 * and after a keyword search shows a two-column grid of matching products. Tapping a tag opens
 * PersonalProductListActivity for that type. Pressing the keyboard's search action hides the tags
 * and loads page 1 through loadData and getData, whose Rx subscriber passes each response to
 * processData to fill the mData list the adapter draws. Pulling from the top reloads page 1 and
 * pulling from the bottom asks for the next page; mPage is shared by these paths and is stepped
 * back on errors. Tapping a product opens its web page, with the signed-in user's id added when
 * there is one, and tapping the search box again brings back the tags and hides the results.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.personal.PersonalProductListActivity;
import com.solvodex.lingyou.adapter.personal.PersonalProductItemAdapter;
import com.solvodex.lingyou.bean.NewPersonalProduct;
import com.solvodex.lingyou.bean.NewPersonalProductListResult;
import com.solvodex.lingyou.bean.ProductTypesBean;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.view.wheelview.DynamicFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductSearchActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Read from the intent in getInitView and iterated by initTags, so the screen needs this
     * extra.
     */
    private ArrayList<ProductTypesBean> mProductTypes;

    @BindView(R.id.et_product_serach)
    EditText mSearchView;

    @BindView(R.id.ll_tags_container)
    LinearLayout mTagsContainer;

    @BindView(R.id.dynamicflowlayout)
    DynamicFlowLayout mDynamicFlowLayout;


    @BindView(R.id.hop_serach_swiperefreshlayout)
    VerticalSwipeRefreshLayout mSwipyRefreshView;

    @BindView(R.id.tv_shop_serach_cancel)
    TextView mCancel;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    View notLoadingView;

    private View mEmptyView;

    PersonalProductItemAdapter mAdapter;

    private Dialog progressDialog;
    private int mPageSize = 20;
    /**
     * Page that getData will request next; page 1 means the response replaces mData rather than
     * extending it.
     */
    private int mPage = 1;

    /**
     * Shared with the adapter, so changes here show only after notifyDataSetChanged.
     */
    List<NewPersonalProduct> mData = new ArrayList<>();
    private String mKeyWord;

    @Override
    public int getContextViewId() {
        // Resize mode makes the layout shrink above the keyboard instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_product_search;
    }

    @Override
    public void getInitView() {
        mProductTypes = (ArrayList<ProductTypesBean>) getIntent().getSerializableExtra("producttypes");
        // Inflated with the list's parent only for layout parameters and not attached to it.
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerview.getParent(), false);
    }

    @Override
    public void getInitData() {
        mSwipyRefreshView.setRefreshing(false);
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        initListener();
        initRecyclerview();
        initTags();
    }

    private void initRecyclerview() {

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerview.setLayoutManager(manager);

        mAdapter = new PersonalProductItemAdapter(mData);
        // This empty view is attached in processData only after a response arrives, so nothing
        // shows as empty before the first search.
        mEmptyView = getLayoutInflater()
                .inflate(R.layout.personal_line_list_empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);
        ((ImageView) mEmptyView.findViewById(R.id.iv_persoanl_empty_icon)).setImageResource(R.mipmap.no_content);

        mRecyclerview.setAdapter(mAdapter);

        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes mData directly.
                NewPersonalProduct newPersonalProduct = mData.get(position);

                // Without a signed-in user the product URL is opened as it is.
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    jumpProductDetail(newPersonalProduct.getWebUrl());
                } else {
                    jumpProductDetail(getUrl(newPersonalProduct.getWebUrl(), "userId", MyApplication.userId));
                }
            }
        });


    }

    /**
     * When the URL has a '#', only the part from the first '#' onward is checked for '?'. For
     * example, base#/detail becomes base#/detail?userId=7, and base#/detail?a=1 becomes
     * base#/detail?a=1&userId=7. Without a '#', any '?' chooses '&', so base?a=1 becomes
     * base?a=1&userId=7. The name and value are appended without encoding.
     */
    public String getUrl(String weburl, String paramName, String paramValue) {

        if (weburl.contains("#")) {
            String substring = weburl.substring(weburl.indexOf("#"), weburl.length());
            if (substring.contains("?")) {
                weburl += "&" + paramName + "=" + paramValue;
            } else {
                weburl += "?" + paramName + "=" + paramValue;
            }
        } else {
            if (weburl.contains("?")) {
                weburl += "&" + paramName + "=" + paramValue;
            } else {
                weburl += "?" + paramName + "=" + paramValue;
            }
        }
        return weburl;
    }

    private void jumpProductDetail(String weburl) {
        Intent intent = new Intent(this, WebViewActivity2.class);
        intent.putExtra("url", weburl);
        startActivity(intent);

        // Called right after startActivity so that the slide animation applies to this screen
        // change.
        overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }


    private void initListener() {
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false still lets the editor do its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyWord = mSearchView.getText().toString();

                    // An empty keyword only shows a toast; the previous results, keyword and page
                    // stay as they were.
                    if (TextUtils.isEmpty(mKeyWord)) {
                        mSwipyRefreshView.setRefreshing(false);
                        ToastUtil.showToast(ProductSearchActivity.this, "请输入关键字");
                    } else {
                        mTagsContainer.setVisibility(View.GONE);
                        // hideSoftInput takes its window token from the focused view, so it runs
                        // before the search box loses focusability.
                        hideSoftInput();
                        mSearchView.setFocusable(false);

                        // A new keyword always starts at page 1, which processData treats as a
                        // replacement of mData.
                        mPage = 1;
                        loadData();
                    }
                }
                return false;
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Created once and reused: onCompleted and onError only hide it, and onDestroy dismisses
        // it and drops the reference.
        if (progressDialog == null) {
            progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        }
        progressDialog.show();
        getData();
    }


    /**
     * 根据关键字获取商品列表数据
     */
    private void getData() {

        // After a search both pull directions are enabled; tapping the search box limits them to
        // BOTTOM again.
        mSwipyRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mRecyclerview.setVisibility(View.VISIBLE);

        Map<String, Object> listParam = new HashMap<>();
        listParam.put("cmd", "PRODUCTS");
        listParam.put("pageNo", "" + mPage);
        listParam.put("pageSize", "" + mPageSize);
        listParam.put("status", "1");
        // The key is left out when no keyword has been entered, so a bottom pull in tag mode
        // fetches products without a key filter.
        if (!TextUtils.isEmpty(mKeyWord)) {
            listParam.put("key", mKeyWord);
        }

        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The request runs on the IO scheduler and the callbacks run on the main thread, which
        // lets processData and the handlers touch views.
        apiService.getPersonalProductList(listParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewPersonalProductListResult>() {
                    @Override
                    public void onCompleted() {
                        if (progressDialog != null) {
                            progressDialog.hide();
                        }
                        mSwipyRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.hide();
                        }
                        mSwipyRefreshView.setRefreshing(false);
                        // A failed page is not counted, so the next pull-up requests it again.
                        if (mPage > 1) {
                            mPage = mPage - 1;
                        }
                        ToastUtil.showToast(ProductSearchActivity.this, "加载失败");
                    }

                    @Override
                    public void onNext(NewPersonalProductListResult personalProductBean) {
                        processData(personalProductBean);
                    }
                });
    }

    private void processData(NewPersonalProductListResult personalProductBean) {
        if (personalProductBean != null) {

            mAdapter.setEmptyView(true, mEmptyView);
            // Any retCode other than "0" leaves mData untouched and does not redraw.
            if ("0".equals(personalProductBean.getRetCode())) {
                // The server reports the page it actually returned; for example, mPage 4 with
                // currentPageNo 3 shows the no-more-data toast and appends nothing, while page 1
                // is never treated as past the end.
                if (mPage != 1 && mPage > personalProductBean.getCurrentPageNo()) {
                    ToastUtil.showToast(mActivity, "没有更多的数据");
                } else {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(personalProductBean.getResult());
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    private void initTags() {

        for (int i = 0; i < mProductTypes.size(); i++) {
            mDynamicFlowLayout.addTextView(mProductTypes.get(i).getId(), mProductTypes.get(i).getProductTypeName());
        }

        mDynamicFlowLayout.setOnTagItemClickListener(new DynamicFlowLayout.OnTagItemClickListener() {
            @Override
            public void onClick(View v) {
                // The type id is read back from the tapped view's id and the name from its text,
                // which relies on each tag being created with the id passed to addTextView.
                goToPersonalProductListActivity("" + v.getId(), ((TextView) v).getText().toString());
            }
        });

    }

    private void goToPersonalProductListActivity(String id, String type) {
        Intent intent = new Intent(this, PersonalProductListActivity.class);
        intent.putExtra("product_list_product_type_id", id);
        intent.putExtra("product_list_product_type_name", type);
        startActivity(intent);
    }

    @OnClick({R.id.tv_shop_serach_cancel, R.id.et_product_serach})
    public void HandClick(View view) {
        switch (view.getId()) {

            case R.id.et_product_serach:
                // Restores the focusability that a search turned off so the box can take input
                // again.
                mSearchView.setFocusable(true);
                mSearchView.setFocusableInTouchMode(true);
                mSearchView.requestFocus();
                showSoftInput(view);
                mTagsContainer.setVisibility(View.VISIBLE);
                // Tag mode: results are hidden and only a bottom pull is allowed.
                mSwipyRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
                mRecyclerview.setVisibility(View.GONE);
                break;

            case R.id.tv_shop_serach_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    public void hideSoftInput() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP resets to page 1 and BOTTOM advances, so after page 2 a bottom pull asks for page 3
        // and onError steps back to 2 if it fails. getData is called directly, without the dialog,
        // because the refresh spinner already shows progress.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            mPage = mPage + 1;
        }
        getData();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so that its window does not
        // outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
