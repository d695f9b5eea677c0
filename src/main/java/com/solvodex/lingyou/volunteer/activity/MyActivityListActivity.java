/*
 * Shows the current volunteer's activity registrations as a paged list, filtered by a one-month or
 * half-year period chosen from a drop-down under the title. Every load goes through loadMoreData,
 * which reads the shared mPage, mPageSize and mSelectTime fields, requests that page on an IO
 * thread and applies the answer on the main thread. Pull-down refresh, a period choice and the
 * "jump_to_MyActivityListActivity" broadcast all set mPage to 1 so the answer replaces mData,
 * while the adapter's load-more callback raises mPage so the answer is appended.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.VolunteerActivityListItem;
import com.solvodex.lingyou.bean.VolunteerActivityListResult;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.volunteer.adapter.VolunteerActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的活动 列表页面
 */

public class MyActivityListActivity extends UmengBaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_common_right)
    View mRightShare;
    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    // 区分时间点 0 为1个月  1 为半年
    int mSelectTime = 0;
    @BindView(R.id.common_share_bottom_line)
    View mBottomLine;
    //包裹recycleView 层控件
    @BindView(R.id.sr_activity_list_swipyRefreshLayout)
    SwipyRefreshLayout SwipyRefreshLayout;
    //活动列表
    @BindView(R.id.rl_volunteer_activity_list)
    RecyclerView mRecyclerView;
    /**
     * 下拉选择时间范围
     */
    @BindView(R.id.ll_activity_list_time_group)
    View mTimeSelect;

    /**
     * Built in initData around the same mData list object, so loadMoreData changes mData in place
     * and calls notifyDataSetChanged; assigning a new list to mData would leave the adapter
     * showing the old one.
     */
    VolunteerActivityAdapter mAdapter;

    Handler mHandler;
    /**
     * Item clicks index straight into this list with the adapter position.
     */
    List<VolunteerActivityListItem> mData = new ArrayList<>();
    int mPageSize = 20;
    /**
     * One-based page number sent as pageNo; onNext clears mData only when it is 1, so every path
     * that means "reload" must reset it to 1 first.
     */
    int mPage = 1;

    /**
     * Loading overlay shown during the first request; both onNext and onError hide it, so it
     * disappears whether the first load succeeds or fails.
     */
    @BindView(R.id.ll_loading_root)
    View mLoadingView;
    @BindView(R.id.ll_loading_parent_bg)
    View mLoadingRootBg;
    @BindView(R.id.textView1)
    TextView mLoadText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voleunteer_activity_list);
        // Must run before initView and initData, which both use the bound view fields and would
        // throw on null otherwise.
        ButterKnife.bind(this);
        initView();
        initData();
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the page.
        registerBroadcast();
    }

    private void initView() {
        mRightShare.setVisibility(View.GONE);
        // With the starting value 0 the title shows the one-month text; selectTimeGroup repeats
        // this choice when the period changes.
        mTvTitle.setText(mSelectTime == 0 ? "近一个月的活动" : "近半年的活动");
        Drawable drawable = getResources().getDrawable(R.mipmap.my_activity_arrow_down);
        // setCompoundDrawables draws a drawable at its bounds, so without setting them the down
        // arrow would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawable, null);
        mLoadingView.setVisibility(View.VISIBLE);
        mBottomLine.setVisibility(View.VISIBLE);
        mLoadingView.setBackgroundColor(getResources().getColor(R.color.transparent_half));
        mLoadingRootBg.setBackgroundColor(getResources().getColor(R.color.transparent_half));
        mLoadText.setTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.ll_common_left_root, R.id.ll_common_title_root, R.id.ll_activity_list_time_group,
            R.id.tv_activity_list_recent_month, R.id.tv_activity_list_recent_half_year})
    public void handHeaderClick(View view) {
        // A single handler serves five views: the back area closes the page, the title opens the
        // period drop-down, tapping the drop-down area closes it, and the two choice rows set
        // mSelectTime and reload.
        switch (view.getId()) {
            case R.id.ll_common_left_root:
                finish();
                break;
            case R.id.ll_common_title_root:
                mTimeSelect.setVisibility(View.VISIBLE);
                break;
            //点击回缩
            case R.id.ll_activity_list_time_group:
                mTimeSelect.setVisibility(View.GONE);
                break;
            // 点击选择项
            case R.id.tv_activity_list_recent_month:
                mSelectTime = 0;
                selectTimeGroup();
                break;
            case R.id.tv_activity_list_recent_half_year:
                mSelectTime = 1;
                selectTimeGroup();
                break;
        }
    }

    /**
     * Shows the refresh spinner, hides the drop-down and resets mPage to 1, so onNext clears mData
     * and rows from the previous period do not remain.
     */
    private void selectTimeGroup() {
        mTvTitle.setText(mSelectTime == 0 ? "近一个月的活动" : "近半年的活动");
        SwipyRefreshLayout.setRefreshing(true);
        mTimeSelect.setVisibility(View.GONE);
        mPage = 1;
        loadMoreData();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a top pull reloads; paging further is left to the adapter's load-more callback, so
        // a bottom pull is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            mPage = 1;
            loadMoreData();
        }
    }


    private void initData() {
        mHandler = new Handler();
        // Starts the first request before the adapter exists; the answer comes back through the
        // main-thread scheduler, after this method has finished and set mAdapter.
        loadMoreData();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new VolunteerActivityAdapter(mData);
        View emptView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        // The empty view is inflated with the RecyclerView's parent only for layout parameters and
        // is not attached there; the adapter shows it when mData is empty.
        mAdapter.setEmptyView(false, emptView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request; if it fails, onError steps mPage back so
                // the next load-more asks for the same page again.
                mPage++;
                loadMoreData();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, ApplyInfoActivity.class);
                // Passes the clicked registration's program ID to ApplyInfoActivity under its
                // APPLY_INFO key.
                intent.putExtra(ApplyInfoActivity.APPLY_INFO, mData.get(position).getProgramID());
                startActivity(intent);
            }
        });
        /** 请注意设置正确的刷新监听器 */
        SwipyRefreshLayout.setOnRefreshListener(MyActivityListActivity.this);

        SwipyRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
    }


    /**
     * Builds the request from the current fields; for example, the half-year choice (mSelectTime
     * 1) on page 2 sends period 2, pageNo 2, pageSize 20. The callbacks read mPage again when the
     * answer arrives, so they see whatever value it holds at that time.
     */
    private void loadMoreData() {
        Map<String, Object> model = new HashMap<>();
        model.put("cmd", "GET_PROGRAM_REG");
        model.put("pageNo", mPage);
        model.put("pageSize", mPageSize);
        model.put("period", mSelectTime + 1); //  1为一个月 2为半年
        model.put("userId", MyApplication.userId);
        model.put("volunteerNo", MyApplication.volunteerNumber);
        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        apiService.getActivityList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToolLog.e(" getActivityList err :: " + e.getMessage());
                        SwipyRefreshLayout.setRefreshing(false);
                        mAdapter.loadComplete();
                        mLoadingView.setVisibility(View.GONE);
                        // Only load-more pages are rolled back: a failed page 3 sets mPage to 2
                        // and shows the retry footer, while a failed page-1 load leaves mData as
                        // it was.
                        if (mPage >= 2) {
                            mPage--;
                            mAdapter.showLoadMoreFailedView();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        VolunteerActivityListResult result = null;
                        // The clear happens before the type check, so a reload that returns a
                        // String still empties the list and the empty view appears.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        // A String answer is only logged; result stays null, so the footer and
                        // load-more state below are left unchanged.
                        if (o instanceof String) {
                            ToolLog.e("getActivityList load result :: " + o);
                        } else if (o instanceof VolunteerActivityListResult) {
                            result = (VolunteerActivityListResult) o;
                            if (result != null) {
                                List<VolunteerActivityListItem> list = result.getResult();
                                if (list != null && list.size() != 0) {
                                    mData.addAll(list);
                                }
                            }
                        }
                        // Footers are removed before the page-end check below may add one, so
                        // repeated reloads never stack several "no more" footers.
                        mAdapter.removeAllFooterView();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadComplete();
                        SwipyRefreshLayout.setRefreshing(false);
                        mLoadingView.setVisibility(View.GONE);
                        if (result != null) {
                            // With currentPageNo 3 and totalPageNo 3 the end footer is added and
                            // load-more stays off; with 1 of 3, openLoadMore(20) lets scrolling to
                            // the bottom request page 2.
                            if (result.getCurrentPageNo() >= result.getTotalPageNo()) {
                                View v = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                                mAdapter.addFooterView(v);
                            } else {
                                mAdapter.openLoadMore(mPageSize);
                            }
                        }
                    }
                });

    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 放弃报名后从第 1 页重取并替换列表；重取当前的后一页会把它再追加一遍，出现重复的行
            if ("jump_to_MyActivityListActivity".equals(action)) {
                mPage = 1;
                loadMoreData();
            }
        }
    };

    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jump_to_MyActivityListActivity");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // 注销 onCreate 里注册的广播接收者，免得关掉的页面被留住、之后的广播去动已销毁的视图
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
