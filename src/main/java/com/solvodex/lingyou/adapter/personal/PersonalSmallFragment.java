/*
 * Lists one user's short videos in a two-column staggered grid, loads them page by page, and opens
 * the detail screen when a video is tapped. onCreateView binds the views, sets up the adapter and
 * listeners in initView, then fetches page 1 in initData. Each load-more raises mPage and calls
 * loadLive again. Each reply is appended to the shared mData list in onNext, and on completion
 * adapterEnd settles the footer. The most recent request is kept in mSubscription and cancelled in
 * onDestroyView.
 */
package com.solvodex.lingyou.adapter.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.SmallVideoDetailActivity;
import com.solvodex.lingyou.adapter.PersonalAdapter;
import com.solvodex.lingyou.live.bean.SmallVideoBean;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.model.SmallVideoMode;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalSmallFragment extends PersoanlBaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rv_msg_notification_list)
    RecyclerView mRecyclerView;

    private PersonalAdapter mAdapter;
    List<MultiItemEntity> mData = new ArrayList<>();
    /**
     * Taken from the intent extra, or the signed-in user when that extra is empty.
     */
    String mUserId;
    /**
     * One-based; raised before each load-more and lowered on failure, but never below 1.
     */
    int mPage = 1;
    /**
     * Sent as pagesize; a reply of exactly 20 items keeps load-more open, and any smaller count
     * ends paging.
     */
    int mPageSize = 20;
    View  notLoadingView;
    /**
     * The most recent list request; each loadLive call replaces it, and onDestroyView cancels it.
     */
    private Subscription mSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_recycler, null);
        // Binding must come before initView, which needs mRecyclerView, and initView must come
        // before initData, because the load callbacks use mAdapter.
        unbinder = ButterKnife.bind(this,view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        mUserId = getActivity().getIntent().getStringExtra("personal_user_id_param");
        if(TextUtils.isEmpty(mUserId)){
            mUserId = MyApplication.userId;
        }
        loadLive();
    }

    private void initView() {

        notLoadingView=getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new PersonalAdapter(mData,getContext());

        //替换空布局
        View emptyView = View.inflate(getContext(), R.layout.personal_empty_data_layout, null);
        TextView view = (TextView) emptyView.findViewById(R.id.tv_personal_empty_des);
        view.setText("TA为什么还没有上传小视频呢");
        mAdapter.setEmptyView(true,emptyView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered manager from moving items between columns to close
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mData.get(position);
                if(item  == null)return;
                // Only SmallVideoBean rows open the detail screen; taps on any other row type are
                // ignored.
                if(item instanceof SmallVideoBean){
                    SmallVideoBean videoItem = (SmallVideoBean) item;
                    jumpToSmallVideo(videoItem);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                ++mPage;
                loadLive();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }


    private void jumpToSmallVideo(SmallVideoBean item) {
        Intent intent = new Intent(getActivity(), SmallVideoDetailActivity.class);
        intent.putExtra("video_id",item.getId());
        startActivity(intent);
        // Called right after startActivity so the slide animation replaces the default transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }


    private void loadLive() {
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("page", "" + mPage);
        listParam.put("pagesize", "" + mPageSize);
        listParam.put("uid", mUserId);
        listParam.put("status", "1");

        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The request runs on an IO thread, and its callbacks run on the main thread because they
        // change mData and the adapter.
        mSubscription = apiService.getPersonalVideoList(HnUrl.SERVER + "/app/1/getMyVideoList", listParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmallVideoMode>() {
                    boolean hasMoreData = false;

                    @Override
                    public void onCompleted() {
                        adapterEnd(hasMoreData);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The page number falls back only when it is above 1, so a failed first
                        // page retries page 1. Example: a failed page 3 leaves mPage at 2.
                        if (mPage > 1) {
                            --mPage;
                        }
                        mAdapter.showLoadMoreFailedView();
                    }
                    @Override
                    public void onNext(SmallVideoMode model) {
                        // Rows are appended for every page, including page 1. A reply code other
                        // than 1 adds nothing and leaves hasMoreData false, which ends paging.
                        if (model != null && model.getC() == 1) {
                            List<SmallVideoBean> mLiveItems = model.getD().getItems();
                            if (mLiveItems != null && mLiveItems.size() != 0) {
                                mData.addAll(mLiveItems);
                            }
                            hasMoreData = (mLiveItems != null && mLiveItems.size() == mPageSize);
                        }
                    }
                });
    }

    private void adapterEnd(boolean hasMoreData) {
        // Closes the load-more cycle and clears footers before choosing the new state: load-more
        // after a full page, the 'no more' footer when paging ended with rows, and no footer when
        // the list is empty.
        mAdapter.loadComplete();
        mAdapter.removeAllFooterView();
        if (hasMoreData) {
            mAdapter.openLoadMore(mPageSize);
        } else {
            if (mData != null && mData.size() != 0) {
                mAdapter.addFooterView(notLoadingView);
            }
        }
        if ( mData == null || mData.size() == 0) {
            mAdapter.removeAllFooterView();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending list request so its callbacks do not touch views after they are
        // unbound.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        unbinder.unbind();
    }
}
