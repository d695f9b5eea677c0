/*
 * Shows a list of travel routes, fetched page by page from the network, in a pull-to-refresh list
 * that opens a web page for the tapped route. initData wires the refresh listener and the adapter
 * to the shared mData list. loadDataOnce starts the first fetch once. Each pull then moves pageNo
 * and calls loadData. The reply callbacks append results, or step pageNo back when a page brings
 * nothing, so pageNo stays at the last page actually shown.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.bean.other.WonderfulRouteBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 精彩路线 的fragment
 */

public class WonderfulRouteFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener{


    @BindView(R.id.home_fragment_wonderful_route_list)
    RecyclerView mListView;
    @BindView(R.id.home_fragment_wonderful_route)
    SwipyRefreshLayout mSwipyRefreshView;
    @BindView(R.id.loadding_view)
    View mLoadView;
    //适配器
    private WonderfulRouteAdapter mAdapter;
    /**
     * Backing list shared with the adapter by reference, so changes here only appear after
     * notifyDataSetChanged.
     */
    private List<WonderfulRouteBean.ResultBean> mData = new ArrayList<>();
    /**
     * Guards loadDataOnce so the first fetch runs a single time even if that method is called
     * again.
     */
    boolean isFirst = true;
    /**
     * One-based page index sent with each request, and checked against the page number in the
     * reply.
     */
    private int pageNo = 1;
    /**
     * Three routes are asked for per page.
     */
    private int pageSize = 3;

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.main_fragment_wonderful_route, null);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        //初始化ButterKnife
        ButterKnife.bind(this, root);

        return root;
    }


    @Override
    public void initData() {
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(
                R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);
        //初始化精彩路线的分类列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mListView.setLayoutManager(linearLayoutManager);
        mAdapter = new WonderfulRouteAdapter(mData, mActivity);
        // Clicks are caught through a touch listener on the list; only the plain item click does
        // anything.
        mListView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mData directly, which holds because the adapter was built
                // on this same list.
                WonderfulRouteBean.ResultBean resultBean = mData.get(position);
                // The current user id and mobile are added to the route's web URL as extra query
                // parameters.
                String url = resultBean.getWebUrl() + "&userId=" + MyApplication.userId + "&mobile=" + MyApplication.mobile;
                Intent intent = new Intent(mActivity, WebViewActivity2.class);
                intent.putExtra("url", url);
                intent.putExtra("title", resultBean.getTitle());
                startActivity(intent);
                // Called after startActivity, so the new screen slides in from the right.
                mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadDataOnce() {
        super.loadDataOnce();
        // The flag is cleared before loading, so a repeated call does no second fetch.
        if (isFirst) {
            isFirst = false;
            loadData();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A pull from the top restarts at page 1, which makes loadData empty the list; a pull from
        // the bottom asks for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNo = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNo++;
        }
        loadData();
    }

    private void loadData() {
        // On page 1 the old items are removed and the adapter told at once, so the list is empty
        // until the reply arrives.
        if (pageNo == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_TRAVEL_PRODUCTS");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<WonderfulRouteBean> playItemsCall = apiService.getRouteLineList(params);
        playItemsCall.enqueue(new Callback<WonderfulRouteBean>() {
            @Override
            public void onResponse(Call<WonderfulRouteBean> call, Response<WonderfulRouteBean> response) {
                // The spinner is stopped first, whatever the reply holds.
                mSwipyRefreshView.setRefreshing(false);
                WonderfulRouteBean routeBean = response.body();
                // On a null body, the spinner stops, the loading view is hidden and the page steps
                // back, but the list stays unchanged.
                if (routeBean != null) {
                    // A reply whose page number differs from the one asked for is taken as the end
                    // of the data: the list is left as it was and the page steps back.
                    if (routeBean.getCurrentPageNo() != pageNo) {
                        ToastUtil.showToast(mActivity, "没有更多的数据");
                        // The page never steps back below 1. For example, a bottom pull from page
                        // 2 asks for page 3; if the reply reports page 2, a toast shows and pageNo
                        // returns to 2.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    } else {
                        // Matching pages are appended after earlier pages, since only page 1
                        // clears the list.
                        mData.addAll(routeBean.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    pageNo--;
                }
                mLoadView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<WonderfulRouteBean> call, Throwable t) {
                mSwipyRefreshView.setRefreshing(false);
                // 失败时不立即重发（否则断网时无休止地请求），失败的页不计入，提示用户下拉重试
                mLoadView.setVisibility(View.GONE);
                // The failed page is undone, so the next bottom pull asks for it again.
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtil.showToast(mActivity, "网络异常，请下拉刷新重试");
            }
        });
    }
}
