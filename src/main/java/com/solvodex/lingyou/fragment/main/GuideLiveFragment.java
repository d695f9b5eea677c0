/*
 * Shows a user's live-stream replays in a two-column grid. newInstance puts the user id into the
 * fragment arguments, and initParams reads it back. initView sets up the RecyclerView, then
 * doBusiness attaches the adapter and calls initData, which posts uid, page and pagesize to the
 * replay-list endpoint. The success handler changes mLiveBeen, the same list the adapter holds, so
 * notifying the adapter is enough to redraw.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.GuideLiveAdapter;
import com.solvodex.lingyou.base.BaseFragment;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnHomePBackMode;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.view.RecycleViewDivider;
import com.solvodex.lingyou.util.ToolToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：直播回放
 */

public class GuideLiveFragment extends BaseFragment implements OnRequestErrCallBack {
    private GuideLiveAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared with GuideLiveAdapter by reference; the response handler clears and refills this list
     * but never replaces it, so the adapter always sees the current rows.
     */
    private List<HnHomePBackBean.ItemsBean> mLiveBeen = new ArrayList<>();
    private String[] data = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "Z", "Y", "Z"};
    private String userId;
    private Context mContext;

    /**
     * One-based page index: page 1 means a fresh load that replaces the list, and any other value
     * appends to it.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public static GuideLiveFragment newInstance(String userId) {
        GuideLiveFragment fragment = new GuideLiveFragment();
        Bundle b = new Bundle();
        b.putString("userId", userId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_guidelive;
    }

    @Override
    public void initParams(Bundle params) {
        // Reads from getArguments rather than the params bundle, so the fragment must be created
        // through newInstance or be given the same "userId" key.
        userId = getArguments().getString("userId");
    }

    @Override
    public void initView(View view) {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(4,0));
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        // Needs initView to have run first, because recyclerView is assigned there.
        adapter = new GuideLiveAdapter(mContext, mLiveBeen);
        recyclerView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        final RequestParam param = RequestParam.builder(mContext);
        param.put("uid", userId);
        // Paging values are sent as strings, for example page "1" and pagesize "20".
        param.put("page", pageNo + "");
        param.put("pagesize", pageSize + "");
        // This fragment is passed in as the error callback, which is why it implements loginErr
        // and costErr.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserPlayBackList", param, "获取回放", new HNResponseHandler<HnHomePBackMode>(this, HnHomePBackMode.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without a d body leaves the current list untouched.
                if (model.getD() != null) {
                    List<HnHomePBackBean.ItemsBean> itemsBeen = model.getD().getItems();
                    // On page 1 the old rows are dropped and the grid is redrawn empty before the
                    // new rows arrive. On later pages items are appended, and an empty later page
                    // marks the end of the list, which is shown as a toast.
                    if (pageNo == 1) {
                        mLiveBeen.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (itemsBeen.size() > 0) {
                        mLiveBeen.addAll(itemsBeen);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageNo != 1){
                            ToolToast.showShort("没有更多的数据");
                        }
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }
}
