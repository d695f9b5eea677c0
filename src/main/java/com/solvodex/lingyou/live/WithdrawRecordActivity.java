/*
 * Shows the user's paged cash-withdrawal log, requesting 20 records per page from
 * /app/1/getCashLog. A top pull reloads page 1 and replaces the list. A bottom pull appends the
 * next page, or just stops the spinner when nextPage says there is none. Each response sets
 * nextPage, uses isPullMoer to merge the items, and switches among the loading, list, error and
 * no-data panels. handleMsg only stops the refresh spinner.
 */
package com.solvodex.lingyou.live;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.WithdrawRecordAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnRecordListBean;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnRecordListMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;

    private final int mPinnedTime = 1000;
    /**
     * Posted when a bottom pull finds no next page, because no request will run to stop the
     * spinner.
     */
    private static final int REFRESH_COMPLETE = 1;
    private WithdrawRecordAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private List<String> mData;
    /**
     * Page last requested; it starts at 1 for the first load in getInitData.
     */
    private int mPage = 1;
    private List<HnRecordListBean.ItemsBean> mItemsBeen = new ArrayList<>();
    /**
     * True when the pending request is a bottom-pull append; false for the first load and for top
     * pulls, which replace the list.
     */
    private boolean isPullMoer = false;
    /**
     * -1 means the server marked the last page; otherwise it holds the page number after the last
     * one received.
     */
    private int nextPage = -1;

    @Override
    public int getContextViewId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.profit_present_record));
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRecycleView();
    }

    private void initRecycleView() {
        mAdapter = new WithdrawRecordAdapter(this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        // 设置下拉刷新的按钮的颜色
        //下拉刷新监听
        xRefreshView.setColorSchemeResources(R.color.main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A top pull restarts at page 1 and replaces the list. A bottom pull appends the
                // next page. mPage is advanced locally, not copied from nextPage.
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    mPage = 1;
                    extendsInfo(mPage);
                    isPullMoer = false;
                } else if (nextPage == -1) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
                    handler.sendEmptyMessage(REFRESH_COMPLETE);
                } else {
                    mPage++;
                    extendsInfo(mPage);
                    isPullMoer = true;
                }

            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case REFRESH_COMPLETE:
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                break;
        }
    }

    /**
     * Page and page size are sent as strings; hnSuccess merges the result according to isPullMoer,
     * and hnErr switches to the error panel.
     */
    private void extendsInfo(int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", page + "");
        param.put("pagesize", "20");
        CommonUtil.request(this, "/app/1/getCashLog", param, "获取提现记录", new HNResponseHandler<HnRecordListMode>(this, HnRecordListMode.class) {
            @Override
            public void hnSuccess(String response) {
                // A null item list is handled as an empty page. Any other null makes the catch
                // below leave the list and panels as they were.
                try {
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }
                    if (model.getD() != null) {
                        // page equal to next marks the last page: page 3 with next 3 sets nextPage
                        // to -1, while page 2 with next 3 sets nextPage to 3.
                        if (model.getD().getPage() == model.getD().getNext()) {
                            nextPage = -1;
                        } else {
                            nextPage = model.getD().getPage() + 1;
                        }
                        List<HnRecordListBean.ItemsBean> itemsBeen = model.getD().getItems();
                        if (itemsBeen == null) {
                            itemsBeen = new ArrayList<>();
                        }
                        if (!isPullMoer) {
                            // An empty first page shows the no-data panel; on a bottom pull an
                            // empty page leaves the current list and panels as they are.
                            if (itemsBeen.size() <= 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // A non-empty page shows the list and appends; after the clear above, a
                        // top pull therefore replaces the whole list.
                        if (itemsBeen.size() > 0) {
                            succeedView();
                            mItemsBeen.addAll(itemsBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                // An error on any page, a bottom pull included, hides the list behind the error
                // panel.
                errorView();
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
            }
        });
    }


    @Override
    public void getInitData() {
        // First load: mPage is 1 and isPullMoer is false, so the response replaces the list.
        extendsInfo(mPage);
    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                // Both the back image and the back text close this screen through AppManager.
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 数据加载显示
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 数据错误显示
     */
    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }

    /**
     * 空数据
     */
    @Override
    public void emptyDataView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
}
