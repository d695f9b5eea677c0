/*
 * Lists received-gift log entries in a pull-to-refresh ListView, ten per page, fetched from
 * /app/1/getRecvGiftLogs. fetchData makes the first load in mode 0, and onRefresh either reloads
 * from the top in mode 1 or appends the next page in mode 2. All modes share mReceiveLists, which
 * backs the adapter. They also share nextPagerIndex, which each response sets to the next page
 * number, or to -1 when no page follows.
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
import com.solvodex.lingyou.live.adapter.BillReceiveAdapter;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.RecvGiftLogModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class HnBillReceiveFragment extends HnViewPagerBaseFragment implements
    HnSwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.lv_bill)
    ListView mLvBillRec;
    @BindView(R.id.swipe_refresh_bill)
    HnSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_no_data)
    TextView mNoData;
    private String TAG = getClass().getSimpleName();
    private List<RecvGiftLogModel.DEntity.ItemsEntity> mReceiveLists;
    private BillReceiveAdapter mReceiveAdapter;
    private int mPosition = 0;
    /**
     * This value is never changed, so fetchData always issues the initial-load mode 0.
     */
    private int mOpera = 0;
    /**
     * -1 means there is no further page; onRefresh checks it before loading more.
     */
    private int nextPagerIndex = -1;

    public static HnBillReceiveFragment newInstance() {
        Bundle args = new Bundle();
        HnBillReceiveFragment fragment = new HnBillReceiveFragment();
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
        // The adapter holds this same list instance, so later clear and addAll calls followed by
        // notifyDataSetChanged redraw the rows.
        mReceiveLists = new ArrayList<>();
        mReceiveAdapter = new BillReceiveAdapter(R.layout.item_bill_receive_gift,mReceiveLists,mActivity);
        mLvBillRec.setAdapter(mReceiveAdapter);
        mNoData.setText(HnUiUtils.getString(R.string.bill_no_receive_data));
    }


    @Override
    public void fetchData() {
        HNUtil.log(TAG,"进度Fragment数据初始化");
        // The spinner is shown before the request, and both hnSuccess and hnErr turn it off.
        HNUtil.setRefreshing(mSwipeRefresh,true);
        getData4Net(mOpera);
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void getData4Net(final int Opera) {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("pagesize", "10");
        // Only load-more sends a page number; initial and pull-down requests send just the page
        // size.
        if (Opera == 2){
            if (nextPagerIndex != -1)
                param.put("page",nextPagerIndex+"");
        }
        String url = "/app/1/getRecvGiftLogs";
        CommonUtil.request(mActivity, url, param, TAG, new HNResponseHandler<RecvGiftLogModel>(RecvGiftLogModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "--123hnSuccess---" + response);
                // The view can already be unbound when the response arrives, in which case the
                // bound fields are null.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                RecvGiftLogModel.DEntity d = model.d;
                if(d!=null){
                    List<RecvGiftLogModel.DEntity.ItemsEntity> items = d.items;
                    // Example: page 1 of 3 stores d.next; page 3 of 3 stores -1, so the next
                    // bottom pull only shows the no-more-data toast.
                    if (d.page < d.pagetotal){//当前页小于总页数
                        nextPagerIndex = d.next;
                    } else {
                        nextPagerIndex = -1;
                    }
                    HNUtil.log(TAG," nextPagerIndex="+nextPagerIndex);
                    // Pull-down replaces the list; if the result is empty, it shows the empty view
                    // and stops here.
                    if (Opera ==1){
                        mReceiveLists.clear();
                        if (items.size() == 0){
                            mReceiveAdapter.notifyDataSetChanged();
                            if (mNoData != null)
                            mNoData.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    // Mode 0 with no items shows the empty view; mode 2 with no items takes the
                    // else branch, appends nothing and hides the empty view.
                    if (Opera == 0 && items.size() == 0){
                        if (mNoData != null)
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (mNoData!=null)
                        mNoData.setVisibility(View.GONE);
                        mReceiveLists.addAll(items);
                        mReceiveAdapter.notifyDataSetChanged();
                    }

                }
            }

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
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // A pull from TOP reloads; any other direction is treated as load-more.
        if(direction == SwipeRefreshLayoutDirection.TOP){//下拉刷新
            HNUtil.log(TAG,"下拉刷新");
            getData4Net(1);
        } else {//上拉加载更多
            // When there is no next page, the spinner stops at once and no request is sent.
            if (nextPagerIndex == -1){
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_no_more_data));
            } else {
                getData4Net(2);
            }
        }
    }
}
