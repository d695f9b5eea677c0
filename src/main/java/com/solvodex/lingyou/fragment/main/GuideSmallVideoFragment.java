/*
 * Loads a user's short videos and shows them in a two-column staggered grid. newInstance places
 * the user id in the arguments, and initParams reads it back. initView builds the grid and its
 * adapter over mData, and doBusiness stores the context and calls initData. initData posts uid,
 * page and pagesize to the video-list endpoint. The success handler rewrites mData in place, so
 * the adapter, which holds the same list, only needs to be notified.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.GuideVideoAdapter;
import com.solvodex.lingyou.base.BaseFragment;
import com.solvodex.lingyou.bean.GuideVideoBean;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查看导游的 小视频
 */

public class GuideSmallVideoFragment extends BaseFragment implements OnRequestErrCallBack {
    private GuideVideoAdapter adapter;
    private RecyclerView recyclerView;
    private String userId;
    private Context mContext;

    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Owned by the fragment and shared with GuideVideoAdapter; it is cleared and refilled but
     * never reassigned.
     */
    private List<GuideVideoBean.DBean.VideoListItem> mData = new ArrayList<>();

    public static GuideSmallVideoFragment newInstance(String userId) {
        GuideSmallVideoFragment fragment = new GuideSmallVideoFragment();
        Bundle b = new Bundle();
        b.putString("userId", userId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_guidesmallvideo;
    }

    @Override
    public void initParams(Bundle params) {
        // Reads getArguments, not params, so the "userId" key set by newInstance must be present.
        userId = getArguments().getString("userId");
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered layout from moving items between columns to close
        // gaps, so each cell keeps its column while scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here, before any data has loaded, so it starts on the empty mData
        // list.
        adapter = new GuideVideoAdapter(getActivity(), mData);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        initData();
    }

    private void initData() {
        // mContext is set only in doBusiness, so initData must not run before doBusiness.
        RequestParam param = RequestParam.builder(mContext);
        param.put("uid", userId);
        param.put("page", pageNo + "");
        param.put("pagesize", pageSize + "");
        // Passing this fragment as the error callback sends login and cost errors to loginErr and
        // costErr.
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getMyVideoList", param, "获取我的小视频", new HNResponseHandler<GuideVideoBean>(this, GuideVideoBean.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    if (model.getD() != null) {
                        // Page 1 replaces the list. The rows are cleared and the grid is redrawn
                        // empty at once, then the new items are added and the grid is redrawn
                        // again.
                        if (pageNo == 1) {
                            mData.clear();
                        }
                        adapter.notifyDataSetChanged();
                        List<GuideVideoBean.DBean.VideoListItem> items = model.getD().getItems();
                        // A null item list and an empty one are handled the same way. On pages
                        // after the first, this means there are no more videos, which is reported
                        // by a toast.
                        if (items == null || items.size() == 0) {
                            if (pageNo != 1){
                                ToolToast.showShort("没有更多数据");
                            }
                        } else {
                            mData.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }catch (NullPointerException e){
                    // A NullPointerException from a missing part of the parsed model is only
                    // logged, and the grid keeps whatever it showed before.
                    Logger.d("--请求--"+e);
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
