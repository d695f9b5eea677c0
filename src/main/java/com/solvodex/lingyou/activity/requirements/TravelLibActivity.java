/*
 * Shows a paged list of trips fetched with the TRIP_MAKE_LIST command and opens
 * ProvideTravelActivity for the tapped entry, passing along the order number it was started with.
 * onCreate binds the views and calls initView, which sets up the list, adapter and load-more
 * listener, then requests the first page. loadNetWorkData sends the current pageNo and pageSize;
 * its response merges results into mData, the list shared with the adapter, and either advances
 * pageNo for the next load-more or shows the end footer.
 */
package com.solvodex.lingyou.activity.requirements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.adapter.TravelLibAdapter;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.other.ProvideTravelResultBean;
import com.solvodex.lingyou.bean.other.TravelLibsResult;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.view.recylerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelLibActivity extends UmengBaseActivity {

    /**
     * Intent extra key for the order number; initView reads it and every selected bean gets it
     * before being passed on.
     */
    public static final String CUSTOM_ORDER_NO_PARAM = "custom_order_no_param";
    @BindView(R.id.title_content)
    TextView mTitle;
    @BindView(R.id.rv_travel_lib_list)
    RecyclerView mLibList;
    TravelLibAdapter mAdapter;
    List<ProvideTravelResultBean> mData = new ArrayList<>();
    /**
     * Sent with every request; it advances only after a successful response, so a failed load
     * retries the same page.
     */
    int pageNo = 1;
    int pageSize = 20;
    @BindView(R.id.tv_travel_lib_recover)
    View mCoverView;
    /**
     * Footer inflated once in initView and added when the response says no more pages remain.
     */
    View notLoadingView;
    private String mOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_lib);
        // Registers this activity with the application object; onDestroy removes it again.
        app.addActivity(this);
        // Must run before mTitle or mLibList is touched, since binding is what fills them.
        ButterKnife.bind(this);
        mTitle.setText("从行程库选择");
        initView();
    }

    private void initView() {
        mOrderNo = getIntent().getStringExtra(CUSTOM_ORDER_NO_PARAM);
        // Inflated against the list's parent with attachToRoot false, so it gets layout params for
        // that parent without being added to it.
        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading,
                (ViewGroup) mLibList.getParent(), false);
        mLibList.setLayoutManager(new LinearLayoutManager(this));
        mLibList.setHasFixedSize(true);
        mLibList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mLibList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // If the adapter yields no bean, ProvideTravelActivity still starts, just without
                // the customer_bean_param extra.
                ProvideTravelResultBean bean = mAdapter.getItem(position);
                Intent intent = new Intent(mActivity, ProvideTravelActivity.class);
                if (bean != null) {
                    // The order number is written into the list's own bean before it goes into the
                    // intent.
                    bean.setOrderNo(mOrderNo);
                    intent.putExtra("customer_bean_param", bean);
                }
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                int eventId = view.getId();
                switch (eventId) {
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });
        // The item listener reads mAdapter only when a tap happens, so creating the adapter after
        // adding the listener is fine.
        mAdapter = new TravelLibAdapter(mData);
        mLibList.setAdapter(mAdapter);

        // Each scroll-triggered request uses whatever pageNo the previous response left behind.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNetWorkData();
            }
        });
        // First request, with pageNo still 1.
        loadNetWorkData();
    }


    private void loadNetWorkData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cmd", "TRIP_MAKE_LIST");
        String userId = MyApplication.userId;
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<TravelLibsResult> playItemsCall = apiService.getTravelLibs(params);

        playItemsCall.enqueue(new Callback<TravelLibsResult>() {
            @Override
            public void onResponse(Call<TravelLibsResult> call, Response<TravelLibsResult> response) {
                // loadComplete ends the loading state so a later load-more can fire, and removing
                // footers clears any earlier end footer before this page is shown.
                mAdapter.loadComplete();

                mAdapter.removeAllFooterView();

                // The cover view is hidden after the first response of any kind.
                mCoverView.setVisibility(View.GONE);
                TravelLibsResult travelList = response.body();
                if (travelList != null) {

                    // Page 1 replaces the list instead of appending, so loading the first page
                    // again does not duplicate entries.
                    if (travelList.getCurrentPageNo() == 1) {
                        mData.clear();
                    }
                    mData.addAll(travelList.getResult());
                    mAdapter.setNewData(mData);

                    // Worked example: a total count of 3 with pageNo 1 moves pageNo to 2 and
                    // reopens load-more with pageSize; once a response arrives with the total
                    // count equal to pageNo, the end footer is added instead.
                    if (travelList != null && travelList.getTotalCount() != pageNo) {
                        pageNo++;
                        mAdapter.openLoadMore(pageSize);
                    } else {
                        mAdapter.addFooterView(notLoadingView);
                    }
                    // With a total count of 0 the end footer added above is removed again and a
                    // text view becomes the empty view.
                    if (travelList.getTotalCount() == 0) {
                        mAdapter.removeAllFooterView();

                        TextView view = new TextView(app);
                        view.setText("暂无数据");
                        mAdapter.setEmptyView(view);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<TravelLibsResult> call, Throwable t) {
                mAdapter.loadComplete();
                mCoverView.setVisibility(View.GONE);
                mAdapter.removeAllFooterView();
                mAdapter.showLoadMoreFailedView();
            }
        });
    }

    /**
     * Both back ids close the screen; title_right is wired but does nothing here.
     */
    @OnClick({R.id.title_back, R.id.ll_left_btn_back, R.id.title_right})
    public void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finish();
                break;
            case R.id.title_right:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the application object before the base class tears down.
        app.removeActivity(this);
        super.onDestroy();
    }
}
