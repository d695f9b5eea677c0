/*
 * Shows a paged list of travel route products under a HeaderLayout banner, inside a swipe-refresh
 * container. loadDataOnce fetches page 1 once. A top pull resets to page 1 and reloads the header;
 * a bottom pull moves to the next page. The fetch callback replaces or extends mListsData and
 * rolls pageNo back when a page brings nothing. The search bar's visibility follows the header's
 * position while scrolling. A broadcast "xc" scrolls the list to the top; the receiver is
 * registered in initData and unregistered in onDestroy.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.HomeLineSearchActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.bean.HomeLineParam;
import com.solvodex.lingyou.bean.other.WonderfulRouteBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolACache;
import com.solvodex.lingyou.view.HeaderLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 购物界面
 */
public class ShoppingFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private VerticalSwipeRefreshLayout verticalSwipeRefreshLayout;
    private WonderfulRouteAdapter mAdapter;
    /**
     * This list is handed to the adapter at construction. The fetch callback mutates it in place
     * and then calls notifyDataSetChanged.
     */
    private List<WonderfulRouteBean.ResultBean> mListsData = new ArrayList<>();
    /**
     * The page number is 1-based. onRefresh moves it, and the fetch callback steps it back when a
     * page is not delivered.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private HeaderLayout mHeaderView;
    private RelativeLayout shopping_search;
    private ToolACache toolACache;
    // 用于存放searchbar的Y坐标值
    private int distanceY = 0;

    @Override
    protected View initView() {
        toolACache = ToolACache.get(getActivity());

        View view = View.inflate(mActivity, R.layout.fragment_shopping, null);

        shopping_search = (RelativeLayout) view.findViewById(R.id.shopping_search);
        shopping_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tagName = toolACache.getAsString("lineType");
                // Taps are ignored until the cache holds "lineType". When present, it is parsed as
                // a JSON list of strings for the search screen.
                if (TextUtils.isEmpty(tagName)) {
                    return;
                }
                List<String> shopTypeNameLists = FastJsonUtil.stringToList(tagName, String.class);

                Intent intent = new Intent(ShoppingFragment.this.getActivity(), HomeLineSearchActivity.class);
                intent.putExtra("home_line_search_param",
                        new HomeLineParam(shopTypeNameLists));// 把列表字符串传递到搜索界面,以便查询
                ShoppingFragment.this.getActivity().startActivity(intent);
            }
        });
        mHeaderView = new HeaderLayout(mActivity);
        verticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.verticalSwipeRefreshLayout);
        verticalSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new WonderfulRouteAdapter(mListsData, mActivity);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WonderfulRouteBean.ResultBean bean = mListsData.get(position);
                // The user id is joined with "&", so each webUrl must already carry a query
                // string.
                String url = bean.getWebUrl() + "&userId=" + MyApplication.userId;

                // 跳转到详情界面
                Intent intent = new Intent(mActivity, WebViewActivity2.class);
                intent.putExtra("url", url);
                intent.putExtra("title", bean.getTitle());
                ShoppingFragment.this.startActivity(intent);
                mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
            }
        });
        // The header is attached before setAdapter, so it sits above the route items from the
        // first layout.
        mAdapter.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(mAdapter);
        // RecyclerView监听上拉和下拉事件，控制searchbar的状态
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll state change, the search bar's current on-screen y is stored in
                // distanceY.
                final int location[] = new int[2];
                shopping_search.getLocationOnScreen(location);
                int y = location[1];
                distanceY = y;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, a header distance of 120 with distanceY 200 shows the bar. A
                // distance of 300 hides it and resets its y to 0.
                int getTop = mHeaderView.getDistanceY();
                if(getTop <= distanceY) {//如果banner的距离在search上，显示搜索栏
                    shopping_search.setVisibility(View.VISIBLE);
                } else {//如果banner的距离在search下，隐藏搜索栏
                    shopping_search.setY(0);
                    shopping_search.setVisibility(View.GONE);
                }
            }

        });


        return view;
    }

    /**
     * 精彩路线——》加载更多数据
     */
    private void loadMoreData() {
        HashMap<String, Object> params = new HashMap<>();
        // Paging uses the current pageNo and a fixed size of 10 per request.
        params.put("cmd", "GET_TRAVEL_PRODUCTS");
        params.put("key", "");
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<WonderfulRouteBean> playItemsCall = apiService.getRouteLineList
                (params);
        playItemsCall.enqueue(new Callback<WonderfulRouteBean>() {
            @Override
            public void onResponse(Call<WonderfulRouteBean> call, Response<WonderfulRouteBean>
                    response) {
                // The refresh indicator is stopped in both callbacks, whatever the result.
                verticalSwipeRefreshLayout.setRefreshing(false);
                WonderfulRouteBean routeBean = response.body();
                if (routeBean != null) {
                    // The server echoes the page it served. A mismatch is taken as no further
                    // pages: a toast is shown, the list is left as is and the page steps back.
                    if (routeBean.getCurrentPageNo() != pageNo) {
                        ToastUtil.showToast(mActivity, "没有更多的数据");
                        // For example, a bottom pull asks for page 3 and the server echoes 2.
                        // pageNo returns to 2, so the next bottom pull asks for 3 again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    } else {
                        // Page 1 replaces the list, as after a top pull; later pages append.
                        if (pageNo == 1) {
                            mListsData.clear();
                        }
                        mListsData.addAll(routeBean.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFailure(Call<WonderfulRouteBean> call, Throwable t) {
                verticalSwipeRefreshLayout.setRefreshing(false);
                // A failure rolls back a bottom refresh's page, so the next pull requests it again.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * isFirst keeps loadDataOnce from fetching more than once, even if the base class calls it
     * again.
     */
    boolean isFirst = true;

    @Override
    public void loadDataOnce() {
        super.loadDataOnce();
        if (isFirst) {
            isFirst = false;
            loadMoreData();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull also reloads the header's banner and shop data. Any other direction keeps
        // pageNo and fetches the same page again.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            pageNo = 1;
            mHeaderView.initBanner();
            mHeaderView.initShopData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            pageNo++;
        }
        loadMoreData();
    }

    @Override
    public void initData() {
        // Registration here is paired with unregisterReceiver in onDestroy, so both must run on
        // the same host activity.
        registBroadcast();
    }

    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("xc");
        getActivity().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only "xc".
            if ("xc".equals(intent.getAction())) {
                //是xc，滑动recyclerView到最顶部
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initData and stops broadcasts from
        // reaching a destroyed fragment.
        getActivity().unregisterReceiver(receiver);
    }
}
