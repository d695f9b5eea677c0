/*
 * Shows a paged, searchable list of the user's products from the server, lets the user pick one,
 * and reports the pick to other screens over EventBus. onCreate binds the views, builds the
 * adapter and list in initView, wires pull-to-refresh in initRefresh, and then requests page 1.
 * Swiping, or pressing Enter in the search box, changes mPage or mSearchKeyWord and calls loadData
 * again. The isLoading flag lets only one request run at a time; loadingEnd clears it and redraws
 * the list. The confirm button posts the selection and closes the screen, as does a matching
 * WebSelectLineProductEvent. The screen registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.LiveSelectProductAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.ProductItem;
import com.solvodex.lingyou.bean.ProductLineResult;
import com.solvodex.lingyou.live.StartLiveActivity;
import com.solvodex.lingyou.live.bean.CommonEventBean;
import com.solvodex.lingyou.live.bean.WebSelectLineProductEvent;
import com.solvodex.lingyou.live.view.RecycleViewDivider;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveProductSelectActivity extends UmengBaseActivity {
  /**
   * Type value that webSelectItem matches; events with any other type are ignored.
   */
  public static final int WEB_SELECT_LINE_PRODUCT = 102322;
  @BindView(R.id.bottom_line) View mHeaderUnderLine;
  @BindView(R.id.title_content) TextView mTvTitle;
  @BindView(R.id.btn_product_select_bottom_submit) Button mTvSure;
  @BindView(R.id.rv_live_product_data_list) RecyclerView mRecyclerview;
  @BindView(R.id.live_product_data_list_root) HnSwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.tv_product_live_recover) View mLoadView;
  @BindView(R.id.et_search_product_by_keyword) EditText mEtSearch;
  /**
   * Sent as "key" with every request; it stays empty until the user presses Enter in the search
   * box.
   */
  private String mSearchKeyWord = "";
  /**
   * Stays null when the id only came from the intent extra, so confirming without tapping a row
   * posts no event.
   */
  private ProductItem mSelectItem;
  /**
   * One-based page number. It is rolled back after a failed or empty load so the next pull-up asks
   * for the same page again.
   */
  int mPage = 1;
  int pageSize = 20;
  boolean isLoading = false;
  List<ProductItem> mData = new ArrayList<>();
  LiveSelectProductAdapter mAdapter;
  public  static final String SELECT_PRODUCT_ID_PARAM = "select_product_id_param";
  /**
   * Overwritten in initView by the intent extra, which may be null; TextUtils.isEmpty treats null
   * and "" alike.
   */
  private String mSelectProductId = "";

  private void setSoftKeyBoard() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setSoftKeyBoard();
    setContentView(R.layout.activity_live_product_select);
    ButterKnife.bind(this);
    initView();
    initRefresh();
    mPage = 1;
    loadData();
    EventBus.getDefault().register(this);
  }

  private void initRefresh() {
    mRefreshLayout.setColorSchemeResources(R.color.system_main_color);
    mRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // A top pull restarts at page 1. A bottom pull moves to the next page only when no request
        // is running, so a pull during a load cannot skip a page.
        if (direction == SwipeRefreshLayoutDirection.TOP) {
          mPage = 1;
        } else if (!isLoading) {
          mPage++;
        }
        loadData();
      }
    });
  }

  private void loadData() {
    // Drops overlapping calls, which also absorbs a repeated Enter or swipe while a reply is
    // pending.
    if (isLoading == true) {
      return;
    }
    isLoading = true;
    // A fresh first page replaces the list instead of appending to it.
    if (mPage == 1) {
      mData.clear();
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("cmd", "GET_MY_PRODUCTS");
    params.put("userId", MyApplication.userId);
    params.put("pageNo", mPage);
    params.put("pageSize", pageSize);
    params.put("key", mSearchKeyWord);

    CustomNetWorkService apiService =
        DataEngine.getServiceApiByClass(CustomNetWorkService.class);
    Call<ProductLineResult> playItemsCall = apiService.getProductLine(params);
    playItemsCall.enqueue(new Callback<ProductLineResult>() {
      @Override public void onResponse(Call<ProductLineResult> call,
          Response<ProductLineResult> response) {
        ProductLineResult body = response.body();
        if (body != null) {
          List<ProductItem> result = body.getResult();
          if (result == null || result.size() == 0) {
            // An empty later page means the end of the data. Example: page 3 comes back empty, a
            // toast is shown, and mPage goes back to 2.
            if (mPage != 1) {
              ToolToast.showLong("没有更多的数据");
              mPage--;
            }
          } else {
            // Responses for a page other than the current mPage are dropped. Example: a page 2
            // request is in flight and a search moves mPage to 1, so the page 2 reply is
            // discarded.
            if (body.getCurrentPageNo() == mPage) {
              mData.addAll(result);
            }
          }
        } else if (mPage > 1) {
          mPage--;
        }
        loadingEnd();
      }

      @Override public void onFailure(Call<ProductLineResult> call, Throwable t) {
        ToolLog.e(t.getMessage());
        if (mPage > 1) {
          mPage--;
        }
        loadingEnd();
      }
    });
  }

  /**
   * Runs after success, empty page and failure alike. It re-enables confirm only when an id is
   * selected, stops the refresh spinner, hides the loading view and redraws the list.
   */
  private void loadingEnd() {
    isLoading = false;
    mTvSure.setEnabled(!TextUtils.isEmpty(mSelectProductId));
    mRefreshLayout.setRefreshing(false);
    mLoadView.setVisibility(View.GONE);
    mAdapter.notifyDataSetChanged();
  }

  private void initView() {
    mHeaderUnderLine.setVisibility(View.GONE);
    mTvTitle.setText("我的商城");
    mAdapter = new LiveSelectProductAdapter(mActivity, mData);
    // Preselects the product passed by the caller so the adapter can mark its row.
    mSelectProductId = getIntent().getStringExtra(SELECT_PRODUCT_ID_PARAM);
    mAdapter.setSelectItem(mSelectProductId);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerview.addItemDecoration(new RecycleViewDivider(0, 20));
    mRecyclerview.setLayoutManager(mLayoutManager);
    mRecyclerview.setHasFixedSize(true);
    mRecyclerview.setAdapter(mAdapter);
    mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view,
          int position) {
        ProductItem item = mAdapter.getItem(position);
        switch (view.getId()) {
          case R.id.ll_live_product_select_status_root:
            // Tapping the selected row clears the selection; tapping another row replaces it.
            // Example: with "12" selected, tapping row "12" clears it and tapping row "15" selects
            // 15.
            if (item.getId().equals(mSelectProductId)) {
              mSelectProductId = "";
              mSelectItem = null;
            } else {
              mSelectProductId = item.getId();
              mSelectItem = item;
            }
            mTvSure.setEnabled(!TextUtils.isEmpty(mSelectProductId));
            mAdapter.setSelectItem(mSelectProductId);
            mAdapter.notifyDataSetChanged();
            break;
        }
      }

      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProductItem item = mData.get(position);
        if (item != null && !TextUtils.isEmpty(item.getWebUrl())) {
          Intent intent = new Intent(mActivity, WebViewActivity2.class);
          // The suffix is joined with '&', so the item URL is expected to already carry a query
          // string.
          String url = item.getWebUrl() + "&from=" + "selectline";
          intent.putExtra("url", url);
          intent.putExtra("title", item.getTitle());
          startActivity(intent);
          overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
        }
      }
    });
    View emptyView = mActivity.getLayoutInflater()
        .inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);
    mAdapter.setEmptyView(emptyView);
    mEtSearch.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // onKey also fires for key-up. For a second Enter event the search still runs, but
        // loadData returns early while the first request is pending. Returning false leaves the
        // key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
          mSearchKeyWord = mEtSearch.getText().toString().trim();
          // 收起键盘
          ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
              mActivity.getCurrentFocus().getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
          mPage = 1;
          loadData();
        }
        return false;
      }
    });
  }

  @OnClick({ R.id.ll_left_btn_back, R.id.btn_product_select_bottom_submit,
      R.id.title_back }) public void headerClick(View view) {
    switch (view.getId()) {
      case R.id.title_back:
      case R.id.ll_left_btn_back:
        finish();
        break;
      case R.id.btn_product_select_bottom_submit:
        handlerSureBtn();
        break;
    }
  }

  private void handlerSureBtn() {
    // Both the id and the item are needed; an id preselected from the intent alone does not post
    // anything.
    if (!TextUtils.isEmpty(mSelectProductId) && mSelectItem != null) {
      CommonEventBean eventBean = new CommonEventBean();
      eventBean.setName(mSelectItem.getTitle());
      eventBean.setId(mSelectItem.getId());
      eventBean.setType(StartLiveActivity.PRODUCT_SELECT_EVENT_ID);
      EventBus.getDefault().post(eventBean);
    }
    // Closes the screen whether or not anything was posted.
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void webSelectItem(
      WebSelectLineProductEvent eventBean) {
    // Only events carrying WEB_SELECT_LINE_PRODUCT are forwarded. The wrapped item is posted on
    // its own and this screen closes.
    if (eventBean != null && eventBean.getType() == WEB_SELECT_LINE_PRODUCT) {
      EventBus.getDefault().post(eventBean.getItem());
      finish();
    }
  }

  @Override protected void onDestroy() {
    // Pairs with the register call in onCreate so the destroyed activity receives no more events.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
