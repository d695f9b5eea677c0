/*
 * Shows a paged list of volunteer activities fetched with the GET_PROGRAMS_LIST command, with
 * pull-down refresh from the top and load-more at the bottom. Every load goes through
 * loadMoreData, which reads the shared mPage counter and any saved filter conditions. Tapping an
 * item first asks the server for that activity's current detail through GET_PROGRAM, then opens
 * one of two screens depending on the user's registration flag. Filter results arriving through
 * onActivityResult replace the saved conditions and restart from page one. A semi-transparent
 * loading overlay is shown at start and hidden when a request ends.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.CommonSearchParam;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.bean.VolunteerActivityDetailResult;
import com.solvodex.lingyou.bean.VolunteerActivityListItem;
import com.solvodex.lingyou.bean.VolunteerActivityListResult;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.volunteer.adapter.VolunteerActivityAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 志愿者活动列表
 */
public class VolunteerActivityListActivity extends UmengBaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.rl_volunteer_activity_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_loading_root)
    LinearLayout mLoadingRoot;
    @BindView(R.id.ll_activity_list_search_root)
    View mRightSearch;
    @BindView(R.id.iv_common_right)
    ImageView mIvRightShare;
    @BindView(R.id.sr_activity_list_swipyRefreshLayout)
    SwipyRefreshLayout mSwipRefreshView;
    @BindView(R.id.ll_loading_parent_bg)
    LinearLayout mLoadingRootBg;
    @BindView(R.id.textView1)
    TextView mLoadText;
    @BindView(R.id.common_share_bottom_line)
    View mBottomLine;

    /**
     * Backing list shared with the adapter; loadMoreData clears it when page 1 arrives, appends
     * later pages, then notifies the adapter.
     */
    List<VolunteerActivityListItem> mData = new ArrayList<>();
    VolunteerActivityAdapter mAdapter;
    /**
     * Sent as pageSize and also passed to openLoadMore. mPage is the 1-based page being requested:
     * load-more raises it, refresh and a new search reset it to 1, and a failed later page steps
     * it back by one.
     */
    int mPageSize = 20;
    int mPage = 1;
    /**
     * Filter conditions from the search result, merged into every list request after pageNo and
     * pageSize, so a key of the same name here would replace those paging values.
     */
    Map<String, Object> mConditionParams;
    /**
     * Request code matched in onActivityResult to pick up search conditions.
     */
    private static final int SEARCH_PARAM = 1356;

    Handler mHandler;

    /**
     * Held so onDestroy can cancel an item status check still in flight.
     */
    Subscription mCheckSubscription;

    /**
     * Copies of individual search conditions taken from mConditionParams in onActivityResult, so
     * jumpToTargetPage can hand them back to a search page as extras.
     */
    Integer sort;
    Integer state;
    Integer activityTimeFlag;
    Integer programType;
    String selectDate;
    Integer activityTypePositon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voleunteer_activity_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initData() {
        mHandler = new Handler();
        // The first page is requested before mAdapter exists. This works because results are
        // delivered on the main thread, which can only happen after onCreate has returned and
        // mAdapter has been assigned below.
        loadMoreData();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new VolunteerActivityAdapter(mData);

        // The empty-data layout is inflated against the RecyclerView's parent without attaching,
        // so it gets that parent's layout params before being handed to the adapter.
        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setEmptyView(false, emptyView);


        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before it is requested; if the request fails, onError steps
                // it back. For example, a failed page 3 leaves mPage at 2, so the next load-more
                // asks for page 3 again.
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
                VolunteerActivityListItem item = mAdapter.getItem(position);
                // 点击条目获取当前最新状态
                checkActivityStatus(item);
            }
        });


        mSwipRefreshView.setOnRefreshListener(this);
        mSwipRefreshView.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
    }

    // 条目点击后判断是否已经报名
    private void checkActivityStatus(final VolunteerActivityListItem item) {
        // Requests one activity by programID for the current user; the result's
        // volunteerProgramReg decides which screen opens.
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "GET_PROGRAM");
        param.put("programID", item.getProgramID());
        param.put("userId", MyApplication.userId);
        RxNetWorkService service = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        mCheckSubscription = service.getCommonResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VolunteerActivityDetailResult>() {
                    @Override
                    public void onStart() {
                        // onStart runs synchronously during subscribe, which here is on the main
                        // thread inside the click, so the overlay can be shown directly.
                        mLoadingRoot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        mLoadingRoot.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingRoot.setVisibility(View.GONE);
                        ToolLog.e(" getActivityList err :: " + e.getMessage());

                    }

                    @Override
                    public void onNext(VolunteerActivityDetailResult result) {
                        if (result != null) {
                            String retCode = result.getRetCode();
                            if ("0".equals(retCode)) { // 获取详细活动信息成功
                                VolunteerActivityDetailItem detailItem = result.getResult();
                                // A registration flag of 0 opens VolunteerDetailActivity; any
                                // other value, such as 1, opens ApplyInfoActivity.
                                Class clazz = detailItem.getVolunteerProgramReg() == 0 ? VolunteerDetailActivity.class : ApplyInfoActivity.class;
                                jumpToTargetClass(clazz, detailItem);
                            } else {
                                // Any retCode other than "0" shows the server's message; a null
                                // result is ignored.
                                ToastUtil.showToast(mActivity, result.getRetMsg());
                            }
                        }
                    }
                });
    }

    private void jumpToTargetClass(Class clazz, VolunteerActivityDetailItem item) {
        // Passes the full detail under "param_item_detail" and the program id again under the key
        // "110".
        Intent intent = new Intent(mActivity, clazz);
        intent.putExtra("param_item_detail", item);
        intent.putExtra("110", item.getProgramID());
        startActivity(intent);
    }


    /**
     * Builds one GET_PROGRAMS_LIST request for mPage and handles its outcome. It serves the first
     * load, load-more, refresh and new searches alike.
     */
    private void loadMoreData() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "GET_PROGRAMS_LIST");

        param.put("pageNo", mPage);
        param.put("pageSize", mPageSize);


        if (mConditionParams != null) {
            param.putAll(mConditionParams);
        }

        RxNetWorkService service = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        service.getActivityList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        ToolLog.e("tea", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToolLog.e("tea", "onError");
                        ToolLog.e(" getActivityList err :: " + e.getMessage());
                        // A failure must still hide the overlay, stop the refresh spinner and end
                        // the adapter's loading state, or the list would stay shown as loading.
                        mLoadingRoot.setVisibility(View.GONE);
                        mSwipRefreshView.setRefreshing(false);
                        mAdapter.loadComplete();
                        // Only pages after the first are rolled back and get a retry footer; a
                        // failed first page leaves mPage at 1 and the list unchanged.
                        if (mPage >= 2) {
                            mPage--;
                            mAdapter.showLoadMoreFailedView();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        ToolLog.e("tea", "onNext");

                        VolunteerActivityListResult result = null;
                        // Page 1 replaces the list, so a refresh or new search starts from
                        // nothing. The clearing happens even when the response is a plain string
                        // or an error code, which leaves the list empty.
                        if (mPage == 1)
                            mData.clear();
                        // A raw String response is only logged. result stays null, so no footer or
                        // load-more is set up below.
                        if (o instanceof String) {
                            String json = (String) o;
                            ToolLog.e("getActivityList load result :: " + json);

                        } else if (o instanceof VolunteerActivityListResult) {
                            result = (VolunteerActivityListResult) o;
                            if (result != null) {
                                if (result.getRetCode().equals("0")) { //成功
                                    List<VolunteerActivityListItem> dataList = result.getResult();
                                    if (dataList != null && dataList.size() != 0) {
                                        mData.addAll(dataList);
                                    }
                                } else {
                                    ToastUtil.showToast(mActivity, result.getRetMsg());
                                }
                            }
                        }
                        // Old footers, such as the end-of-list view from an earlier page, are
                        // removed before the footer is decided again below.
                        mAdapter.removeAllFooterView();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadComplete();
                        mSwipRefreshView.setRefreshing(false);
                        mLoadingRoot.setVisibility(View.GONE);
                        if (result != null) {
                            // When the server's current page has reached the total, for example
                            // page 3 of 3, an end-of-list footer is added. Otherwise, for example
                            // on page 2 of 3, load-more is reopened with the page size.
                            if (result.getCurrentPageNo() >= result.getTotalPageNo()) { // 最后一页
                                View notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            } else {
                                mAdapter.openLoadMore(mPageSize);
                            }
                        }
                    }
                });
    }

    private void initView() {
        mRightSearch.setVisibility(View.VISIBLE);
        mTvTitle.setText("活动列表");
        mIvRightShare.setImageResource(R.mipmap.icon_map);

        // The overlay and its inner background get the half-transparent color and white text; the
        // overlay stays visible until the first list response hides it.
        int alpha_black_half = getResources().getColor(R.color.transparent_half);
        mLoadingRoot.setBackgroundColor(alpha_black_half);
        mLoadingRootBg.setBackgroundColor(alpha_black_half);
        mLoadText.setTextColor(getResources().getColor(R.color.white));
        mBottomLine.setVisibility(View.VISIBLE);
        mLoadingRoot.setVisibility(View.VISIBLE);

        // The map icon and the search entry end up hidden, after being made visible above.
        mIvRightShare.setVisibility(View.GONE);
        mRightSearch.setVisibility(View.GONE);
    }


    @OnClick({R.id.ll_common_left_root, R.id.ll_common_right_root,R.id.ll_activity_list_search_root})
    public void onViewClicked(View view) {
        // Only the left back area has a case here, and it closes the screen; the other two bound
        // ids reach this switch with no matching case.
        switch (view.getId()) {

            case R.id.ll_common_left_root:
                finish();
                break;
        }
    }

    /**
     * Starts clazz for a result, with each saved search condition as an extra so the page can show
     * the current choices; reqCode identifies the reply in onActivityResult.
     */
    private void jumpToTargetPage(Class clazz, int reqCode) {
        Intent intent = new Intent(mActivity, clazz);
        intent.putExtra("sort", sort);
        intent.putExtra("state", state);
        intent.putExtra("activityTimeFlag", activityTimeFlag);
        intent.putExtra("programType", programType);
        intent.putExtra("activityTypePositon", activityTypePositon);
        intent.putExtra("selectDate", selectDate);
        startActivityForResult(intent, reqCode);
    }

    /**
     * Extra key under which the search result carries its CommonSearchParam.
     */
    public static final String SEARCH_PARAM_NAME = "search_param_name";

    @Override
    protected void onDestroy() {
        // Cancels a pending status check so its callbacks do not touch views or start a screen
        // after this activity is gone.
        if (mCheckSubscription != null) {
            mCheckSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads page 1; any other direction is ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) { // 请求第一页
            mPage = 1;
            loadMoreData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and any result without data.
        if (SEARCH_PARAM == requestCode && data != null) {
            CommonSearchParam param = (CommonSearchParam) data.getSerializableExtra(SEARCH_PARAM_NAME);
            mConditionParams = param.getParams();
            // Reads conditions under the server's key names, for example ProgramType into
            // programType, TypeState into state and StateCreateTime into selectDate. Each cast
            // expects an Integer or String, and a missing key yields null.
            sort = (Integer) mConditionParams.get("sort");
            programType = (Integer) mConditionParams.get("ProgramType");
            activityTypePositon = (Integer) mConditionParams.get("activityTypePositon");
            state = (Integer) mConditionParams.get("TypeState");
            activityTimeFlag = (Integer) mConditionParams.get("activityTimeFlag");
            selectDate = (String) mConditionParams.get("StateCreateTime");

            mPage = 1;
            loadMoreData();
        }
    }

}
