/*
 * Lists the user's volunteer service records page by page, 20 per request. getInitData does the
 * first load behind a progress dialog. After that, pulling the list down reloads page 1 and
 * pulling up asks for the next page, both through loadData. processData either replaces the list
 * (page 1) or appends to it. When a page fails, mPageNo is stepped back so the next pull asks for
 * that page again.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ServiceTimeBean;
import com.solvodex.lingyou.bean.ServiceTimeModel;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.network.CustomNetWorkService;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.volunteer.adapter.ServiceTimeSubsidiaryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceTimeSubsidiaryActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener{
    @BindView(R.id.login_back_img)
    ImageView mBackImg;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    @BindView(R.id.login_title_tv)
    TextView mTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.rv_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.verticalswiperefreshlayout)
    VerticalSwipeRefreshLayout mSwipeRefreshView;
    /**
     * Backing list handed to the adapter in initRefreshView; it is changed in place and never
     * replaced, so the adapter always sees this same list.
     */
    List<ServiceTimeBean> mDatas = new ArrayList<>();
    private ServiceTimeSubsidiaryAdapter mServiceTimeSubsidiaryAdapter;
    private Dialog mProgressDialog;
    /**
     * 1-based page to request next; onRefresh changes it before each pull load, and it is rolled
     * back on failure.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private View mEmptyView;
    private TextView mEmptyViewDes;
    @Override
    public int getContextViewId() {
        return R.layout.activity_service_time_subsidiary;
    }

    @Override
    public void getInitView() {
        setTitleView();
        initRefreshView();
        initListener();

    }

    @Override
    public void getInitData() {
        mSwipeRefreshView.setOnRefreshListener(this);
        mSwipeRefreshView.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);
        getData();
    }

    private void getData() {
        // The dialog is created once and reused; only this first load shows it, while pull
        // refreshes rely on the swipe indicator.
        if ( mProgressDialog == null) {
            mProgressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        }
        mProgressDialog.show();
        loadData();
    }

    /**
     * 设置Title
     */
    private void setTitleView() {
        mTitleTv.setText("服务详情");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }

    private void initRefreshView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mServiceTimeSubsidiaryAdapter = new ServiceTimeSubsidiaryAdapter(this, mDatas);
        mRecyclerview.setAdapter(mServiceTimeSubsidiaryAdapter);
    }

    private void initListener() {

    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "GET_ALLVOLUNTEER_SERVICE");
        params.put("userId", MyApplication.userId); /*个人志愿者ID*/
        params.put("pageNo", mPageNo);
        params.put("pageSize", mPageSize);
        CustomNetWorkService apiService = DataEngine.getServiceApiByClass(CustomNetWorkService.class);
        Call<ServiceTimeModel> playItemsCall = apiService.getAllVolunteerService(params);
        playItemsCall.enqueue(new Callback<ServiceTimeModel>() {
            @Override
            public void onResponse(Call<ServiceTimeModel> call, Response<ServiceTimeModel> response) {
                // Both indicators stop on every reply, even one whose data is then rejected.
                mSwipeRefreshView.setRefreshing(false);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ServiceTimeModel serviceTimeModel = response.body();
                processData(serviceTimeModel);
            }

            @Override
            public void onFailure(Call<ServiceTimeModel> call, Throwable t) {
                // Undoes the step from a bottom pull, e.g. a failed request for page 3 leaves
                // mPageNo at 2, so the next pull asks for 3 again; page 1 is never lowered.
                if (mPageNo > 1) {
                    mPageNo -= 1;
                }
                mSwipeRefreshView.setRefreshing(false);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    private void processData(ServiceTimeModel serviceTimeModel) {
        if (serviceTimeModel != null && serviceTimeModel.getRetCode() == 0 && serviceTimeModel.getResult() != null) {
            // The empty view is built once, on the first valid reply, and handed to the adapter,
            // which shows it while the list is empty.
            if (mEmptyView == null) {
                mEmptyView = getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(), false);
                mServiceTimeSubsidiaryAdapter.setEmptyView(mEmptyView);
                mEmptyViewDes = (TextView) mEmptyView.findViewById(R.id.tv_empty_des);
                LinearLayout mEmptyViewContainer = (LinearLayout) mEmptyView.findViewById(R.id.nodata_lr);
                mEmptyViewContainer.setVisibility(View.VISIBLE);
                mEmptyViewDes.setText("暂无服务");
            }
            // A bottom pull past the last page, e.g. mPageNo 4 with totalPageNo 3, only shows a
            // toast and leaves the list unchanged; page 1 is accepted even when the total is 0.
            if (mPageNo != 1 && mPageNo > serviceTimeModel.getTotalPageNo()) {
                ToastUtil.showToast(mActivity, "没有更多的数据");
            } else {
                // Page 1 replaces the list so a top refresh does not duplicate rows; later pages
                // append.
                if (mPageNo == 1) {
                    mDatas.clear();
                }
                mDatas.addAll(serviceTimeModel.getResult());
                mServiceTimeSubsidiaryAdapter.notifyDataSetChanged();
            }
        } else if (mPageNo > 1) {
            // A null reply, nonzero retCode or missing result rolls back a bottom-pull page step
            // the same way a network failure does.
            mPageNo -= 1;
        }
    }

    @OnClick({ R.id.login_back_img})
    public void HandClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.login_back_img:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Top resets to page 1 and bottom advances one page; any other direction reloads the
        // current page unchanged.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            this.mPageNo = 1;
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            this.mPageNo += 1;
        }
        loadData();
    }
}
