/*
 * Shows a retailer's product list with search and paging by pull-to-refresh. initParms reads the
 * retailer id, and initView wires up the toolbar, search box, refresh layout and list. doBusiness
 * then attaches an adapter over the shared lists field and makes the first request. Every fetch
 * goes through getMyProductList: a search or a top pull sets pageNo to 1, which clears the list,
 * and a bottom pull raises pageNo so the next page is appended. Tapping a row opens a web page
 * whose URL is built from the row plus the current user id and the retailer id.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.ShopListAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.MyProductBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SpaceListItemDecoration;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//店铺页面
public class ShopActivity extends BaseActivity implements TextView.OnEditorActionListener, SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private EditText searchBox;
    private RecyclerView recyclerView;
    private ShopListAdapter adapter;
    private Dialog progressDialog;
    private String retailerId;
    /**
     * One-based page to request next; page 1 replaces the list content, and any higher page is
     * appended to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent as the request's "key"; it is reread from the search box only when the search action
     * fires.
     */
    private String searchValue;
    /**
     * The adapter and the row click handler share this list, so an adapter position indexes
     * straight into it.
     */
    private List<MyProductBean.ResultBean> lists = new ArrayList<>();
    private RelativeLayout nodata_layout;
    private VerticalSwipeRefreshLayout mSwipyRefreshView;

    @Override
    public int bindLayout() {
        return R.layout.activity_shop;
    }

    @Override
    public void initParms(Bundle parms) {
        // The same retailerId is sent as userId in product requests and as distUserId in item
        // URLs.
        Object retailerId1 = new Operation(this).getParameter("retailerId");
        retailerId=retailerId1.toString();
    }

    @Override
    public void initView(View view) {
        hiddeTitleBar();
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        nodata_layout = ((RelativeLayout) findViewById(R.id.nodata_layout));
        searchBox = ((EditText) findViewById(R.id.et_search));
        searchValue = searchBox.getText().toString().trim();
        searchBox.setOnEditorActionListener(this);
        mSwipyRefreshView = (VerticalSwipeRefreshLayout) findViewById(R.id.mSwipyRefreshView);
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceListItemDecoration(10));
        // Handles both row clicks and child clicks; the tv_city child case does nothing.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_city:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyProductBean.ResultBean resultBean= lists.get(position);
                // The extra parameters start with "&", so they extend the web URL's existing
                // query; e.g. "…?id=5" with user u1 and retailer r2 becomes
                // "…?id=5&userId=u1&distUserId=r2".
                String url=resultBean.getWebUrl()+"&userId="+MyApplication.userId+"&distUserId="+retailerId;
                getOperation().addParameter("url",url);
                getOperation().forward(WebViewActivity2.class, 1);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The adapter and the progress dialog have to exist before getMyProductList runs, because
        // it notifies the adapter and shows the dialog.
        adapter = new ShopListAdapter(this, lists);
        recyclerView.setAdapter(adapter);
        progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        getMyProductList();
    }

    //获取自己的产品列表
    public void getMyProductList() {
        // On page 1 the old rows are cleared and the adapter notified at once, before the response
        // arrives.
        if (pageNo == 1) {
            lists.clear();
            adapter.notifyDataSetChanged();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_MY_PRODUCTS");
        // Null and empty search text are both sent as an empty key.
        if (TextUtils.isEmpty(searchValue) || "".equals(searchValue)) {
            params.put("key", "");
        } else {
            params.put("key", searchValue);
        }
        params.put("userId", retailerId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // Both callback paths dismiss this dialog and stop the refresh spinner.
        progressDialog.show();
        Call<MyProductBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getMyProductList(params);
        call.enqueue(new Callback<MyProductBean>() {
            @Override
            public void onResponse(Call<MyProductBean> call, Response<MyProductBean> response) {
                // A missing body, as on an HTTP error status, goes through onFailure with a
                // message like "HTTP 500", so pageNo is rolled back the same way.
                MyProductBean u = response.body();
                if (u == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // A request past the last page only shows a toast and leaves the list alone; e.g.
                // with totalPageNo 3, a bottom pull that asks for page 4 lands here.
                if (pageNo!= 1 && pageNo > u.getTotalPageNo()) {
                    ToastUtil.showToast(ShopActivity.this, "没有更多的数据了");
                } else {
                    List<MyProductBean.ResultBean> datas = u.getResult();
                    if (datas != null && datas.size() > 0) {
                        lists.addAll(datas);
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        nodata_layout.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        nodata_layout.setVisibility(View.VISIBLE);
                    }
                }
                mSwipyRefreshView.setRefreshing(false);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MyProductBean> call, Throwable t) {
                ToolLog.e("返回我的产品列表数据错误:", t.getMessage());
                // Stepping back lets the next bottom pull ask for the same page again; page 1 is
                // never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                mSwipyRefreshView.setRefreshing(false);
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        // The home arrow enabled in initView closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the search action starts a query, yet true is returned for every action, so
            // each one is consumed.
            case EditorInfo.IME_ACTION_SEARCH:
                searchValue = v.getText().toString().trim();
                // Resetting to page 1 makes getMyProductList clear the old results before showing
                // the filtered ones.
                pageNo = 1;
                pageSize = 10;
                getMyProductList();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull reloads from page 1 and a bottom pull asks for the next page; any other
        // direction fetches the current page again.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNo = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNo++;
        }
        getMyProductList();
    }
}
