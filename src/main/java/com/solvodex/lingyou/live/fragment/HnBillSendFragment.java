/*
 * Lists sent-gift log entries from the getSendGiftLogs endpoint, ten per page, with a top pull to
 * reload and a bottom pull to fetch the next page. initView creates the row list and adapter, and
 * fetchData starts the first load and registers this fragment for swipe events. onRefresh decides
 * between reload and load-more, and getData4Net sends the request. Its callback then updates
 * nextPagerIndex from the reply's page, pagetotal and next, and edits the shared list before
 * notifying the adapter.
 */
package com.solvodex.lingyou.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.BillSendAdapter;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.SendGiftLogModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送记录
 */
public class HnBillSendFragment extends HnViewPagerBaseFragment implements HnSwipeRefreshLayout.OnRefreshListener  {
    @BindView(R.id.lv_bill)
    ListView mLvBillRec;
    @BindView(R.id.tv_no_data)
    TextView mNoData;
    @BindView(R.id.swipe_refresh_bill)
    HnSwipeRefreshLayout mSwipeRefresh;

    private String TAG = getClass().getSimpleName();
    private List<SendGiftLogModel.DEntity.ItemsEntity> mReceiveLists;
    private int mPosition = 0;
    /**
     * Only read by fetchData and never reassigned, so the initial load is always mode 0.
     */
    private int mOpera = 0;
    /**
     * Holds the reply's next value while more pages remain and -1 otherwise; -1 is also the value
     * before the first reply arrives.
     */
    private int nextPagerIndex = -1;

    private BillSendAdapter mSendAdapter;

    public static HnBillSendFragment newInstance() {
        Bundle args = new Bundle();
        HnBillSendFragment fragment = new HnBillSendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.framgnet_bill_info;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HNUtil.log(TAG,  mPosition + " HnRankInfoFragment 初始化界面");
        mReceiveLists= new ArrayList<>();
        // The success callback clears and appends to mReceiveLists and then calls
        // notifyDataSetChanged on this adapter.
        mSendAdapter = new BillSendAdapter(R.layout.item_bill_send_gift, mReceiveLists, mActivity);
        mLvBillRec.setAdapter(mSendAdapter);
        mNoData.setText(HnUiUtils.getString(R.string.bill_no_send_data));
    }

    @Override
    public void fetchData() {
        HNUtil.log(TAG, "进度Fragment数据初始化");
        // The spinner starts before getData4Net, and the callbacks are what turn it off.
        HNUtil.setRefreshing(mSwipeRefresh, true);
        getData4Net(mOpera);
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        // Gestures reach onRefresh only once this listener is registered, which happens after the
        // first request has been issued.
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * 下拉刷新、上拉加载
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.TOP) {//下拉
            HNUtil.log(TAG, "下拉刷新");
            getData4Net(1);
        } else {
            // Nothing is requested when no next page is known, so the spinner started by the
            // gesture is stopped directly and a no-more-data toast is shown.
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
        param.put("pagesize", "10");
        if (Opera == 2) {
            if (nextPagerIndex != -1) {
                // Only load-more sends a page; for example, a reply with page 2, pagetotal 4 and
                // next 3 makes this send page "3".
                param.put("page", "" + nextPagerIndex);
            }
        }
        CommonUtil.request(mActivity, "/app/1/getSendGiftLogs", param
                , TAG, new HNResponseHandler<SendGiftLogModel>(SendGiftLogModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HNUtil.log(TAG, "--123hnSuccess---" + response);
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // Unlike an early return, this path keeps updating nextPagerIndex and the
                        // list even when mNoData is already null, and guards each mNoData use on
                        // its own.
                        SendGiftLogModel.DEntity d = model.d;
                        if (d != null) {
                            List<SendGiftLogModel.DEntity.ItemsEntity> items = d.items;
                            // Example: page 4 with pagetotal 4 yields -1, so a later bottom pull
                            // ends at the toast without a request.
                            if (d.page < d.pagetotal) {//当前页数小于总页数
                                nextPagerIndex = d.next;
                            } else {
                                nextPagerIndex = -1;
                            }
                            HNUtil.log(TAG, (" nextPagerIndex=" + nextPagerIndex));
                            // A reload discards the old rows before anything from the new reply is
                            // added.
                            if (Opera == 1) mReceiveLists.clear();

                            //防止下拉刷新时无数据
                            if (Opera == 1 && items.size() == 0) {
                                // The adapter must learn of the cleared list even though nothing
                                // is added, so the old rows disappear along with the empty state.
                                mSendAdapter.notifyDataSetChanged();
                                if (mNoData != null) mNoData.setVisibility(View.VISIBLE);
                                return;
                            }
                            // An empty first load shows the empty text; every other case,
                            // including an empty load-more reply, hides it and appends whatever
                            // items came back.
                            if (Opera == 0 && items.size() == 0) {//首次加载时
                                if (mNoData != null) mNoData.setVisibility(View.VISIBLE);
                            } else {
                                if (mNoData != null) mNoData.setVisibility(View.GONE);
                                mReceiveLists.addAll(items);
                                mSendAdapter.notifyDataSetChanged();
                            }
                        }
                    }


                    // A failed load leaves rows, paging state and the empty text unchanged; it
                    // stops the spinner and shows a load-failed toast.
                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));

                    }

                });

    }
}
