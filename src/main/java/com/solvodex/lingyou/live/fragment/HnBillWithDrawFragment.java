/*
 * Shows withdrawal log entries from the getCashLog endpoint in a paged list, where a top pull
 * reloads and a bottom pull appends the next page of ten. initView wires the list, adapter,
 * item-click listener and empty-text message. fetchData runs the first load and registers for
 * swipe events, and onRefresh maps each gesture to a request mode. getData4Net's success callback
 * keeps nextPagerIndex and the shared row list consistent with the reply's paging fields. If the
 * bound views are already gone when the reply arrives, the callback returns early.
 */
package com.solvodex.lingyou.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.BillWithDrawAdapter;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.WithdrawLogModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class HnBillWithDrawFragment extends HnViewPagerBaseFragment implements AdapterView.OnItemClickListener, HnSwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.lv_bill)
    ListView mLvBillRec;
    @BindView(R.id.swipe_refresh_bill)
    HnSwipeRefreshLayout mSwipeRefresh;

    private String TAG = getClass().getSimpleName();
    private List<WithdrawLogModel.DEntity.ItemsEntity> mReceiveLists;
    private int mPosition = 0;
    /**
     * Stays 0 because only fetchData reads it, so the first request is always a mode 0 load.
     */
    private int mOpera = 0;
    /**
     * Next page to request on a bottom pull, taken from the reply's next value; -1 means none, and
     * that is also its value before any reply.
     */
    private int nextPagerIndex = -1;

    private BillWithDrawAdapter mSendAdapter;
    @BindView(R.id.tv_no_data)
    TextView mNoData;

    public static HnBillWithDrawFragment newInstance() {
        Bundle args = new Bundle();
        HnBillWithDrawFragment fragment = new HnBillWithDrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.framgnet_bill_info;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HNUtil.log(TAG, mPosition + " HnRankInfoFragment 初始化界面");
        mReceiveLists = new ArrayList<>();
        // The adapter is built over mReceiveLists, and the success callback changes that list and
        // then calls notifyDataSetChanged.
        mSendAdapter = new BillWithDrawAdapter(R.layout.item_bill_withdraw_info, mReceiveLists, mActivity);
        mLvBillRec.setAdapter(mSendAdapter);
        // Row taps on the list are delivered to this fragment's onItemClick.
        mLvBillRec.setOnItemClickListener(this);
        mNoData.setText(HnUiUtils.getString(R.string.bill_no_withdraw_data));
    }

    @Override
    public void fetchData() {
        HNUtil.log(TAG, "进度Fragment数据初始化");
        // The spinner is turned on before the request, and whichever callback runs turns it off.
        HNUtil.setRefreshing(mSwipeRefresh, true);
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        getData4Net(mOpera);
        // Swipe gestures lead to loads only after this registration, which comes after the first
        // request is already under way.
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * 下拉刷新、上拉加载
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // A top pull reloads from scratch as mode 1, and any other direction means load-more.
        if (direction == SwipeRefreshLayoutDirection.TOP) {//下拉
            HNUtil.log(TAG, "下拉刷新");
            getData4Net(1);
        } else {
            // With no next page known nothing is sent, so the spinner is stopped here and a
            // no-more-data toast is shown instead.
            if (nextPagerIndex == -1) {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_no_more_data));
            } else {
                getData4Net(2);
            }
        }

    }

    /**
     * @param Opera 0 首次加载 1下拉刷新  2上拉加载
     */
    private void getData4Net(int Opera) {
        RequestParam param = RequestParam.builder(mActivity);
        // Every request asks for 10 rows, and the page value is added only in mode 2; for example,
        // a stored nextPagerIndex of 5 sends page "5".
        param.put("pagesize", "10");
        if (Opera == 2) {
            if (nextPagerIndex != -1) {
                param.put("page", "" + nextPagerIndex);
            }
        }
        CommonUtil.request(mActivity, "/app/1/getCashLog", param
                , TAG, new HNResponseHandler<WithdrawLogModel>(WithdrawLogModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HNUtil.log(TAG, "--123hnSuccess---" + response);
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // A null mNoData means the view was unbound, so the reply is ignored and
                        // paging state and rows stay as they were.
                        if (mNoData == null) return;
                        // If the reply carries no d, only the spinner is stopped.
                        WithdrawLogModel.DEntity d = model.d;
                        if (d != null) {
                            List<WithdrawLogModel.DEntity.ItemsEntity> items = d.items;
                            // Example: page 2 with pagetotal 5 and next 3 stores 3, while page 5
                            // with pagetotal 5 stores -1.
                            if (d.page < d.pagetotal) {//当前页数小于总页数
                                nextPagerIndex = d.next;
                            } else {
                                nextPagerIndex = -1;
                            }
                            HNUtil.log(TAG, (" nextPagerIndex=" + nextPagerIndex));
                            // A reload replaces the list, so the old rows are removed before the
                            // new ones are added.
                            if (Opera == 1) mReceiveLists.clear();

                            //防止下拉刷新时无数据
                            if (Opera == 1 && items.size() == 0) {
                                // The adapter is notified even though no rows are added, because
                                // the list was just emptied and the old rows must vanish.
                                mSendAdapter.notifyDataSetChanged();
                                mNoData.setVisibility(View.VISIBLE);
                                return;
                            }
                            // An empty first load shows the empty text; a non-empty reply, or an
                            // empty load-more reply, hides it and appends the items after any
                            // existing rows.
                            if (Opera == 0 && items.size() == 0) {//首次加载时
                                mNoData.setVisibility(View.VISIBLE);
                            } else {
                                mNoData.setVisibility(View.GONE);
                                mReceiveLists.addAll(items);
                                mSendAdapter.notifyDataSetChanged();
                            }
                        }
                    }


                    // On failure the rows, nextPagerIndex and the empty text are left alone; the
                    // spinner stops and a load-failed toast appears.
                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));

                    }

                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
