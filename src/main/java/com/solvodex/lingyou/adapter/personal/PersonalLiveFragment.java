/*
 * Shows one user's playback recordings in a two-column grid, pages them in from the server, and
 * opens a playback room when a recording is tapped. onCreateView binds the views, builds the
 * adapter and its listeners, then loads page 1. Each load-more scroll raises mPage and calls
 * loadLive again. loadLive fills the shared mData list in onNext and, on completion, passes a
 * page-full flag to adapterEnd, which either reopens load-more or shows the end footer. Tapping a
 * recording sends a second request and, on success, starts BackActivity2 with the room data.
 */
package com.solvodex.lingyou.adapter.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solvodex.lingyou.adapter.PersonalAdapter;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.EnterBackRoomModel;
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.live.model.PersonalLiveMode;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalLiveFragment extends PersoanlBaseFragment implements OnRequestErrCallBack {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_msg_notification_list)
    RecyclerView mRecyclerView;

    private PersonalAdapter mAdapter;
    /**
     * The adapter is built with these rows; onNext fills the list, and the span lookup and item
     * clicks index into it by position.
     */
    List<MultiItemEntity> mData = new ArrayList<>();
    /**
     * Whose recordings are listed: the intent extra, or the signed-in user when that extra is
     * empty.
     */
    String mUserId;
    /**
     * One-based page number sent to the server; it is raised before each load-more request and
     * lowered again when that request fails.
     */
    int mPage = 1;
    /**
     * Sent as pagesize and also used as the full-page test: a reply of exactly 20 items means
     * another page may exist, so load-more stays open.
     */
    int mPageSize = 20;
    /**
     * The 'no more' footer, added only when paging has ended and the list is not empty.
     */
    View  notLoadingView;
    /**
     * Blocks repeat taps while an enterPlaybackRoom request is pending; both reply paths set it
     * back to true.
     */
    boolean isClickbile = true;

    /**
     * Used both as the request tag for CommonUtil.request and as the log tag.
     */
    String TAG = "personal_home_page";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_recycler, null);
        // Binding must come first because initView reads mRecyclerView, and initView must run
        // before initData because the callbacks of loadLive use mAdapter.
        unbinder = ButterKnife.bind(this,view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        mUserId = getActivity().getIntent().getStringExtra("personal_user_id_param");
        // An empty or absent extra falls back to the signed-in user, so a page opened without it
        // lists that user's own recordings.
        if(TextUtils.isEmpty(mUserId)){
            mUserId = MyApplication.userId;
        }
        loadLive();
    }

    private void initView() {
        // Inflated against the list's parent only to get layout params (attachToRoot is false);
        // adapterEnd later attaches it as a footer.
        notLoadingView=getActivity().getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new PersonalAdapter(mData,getContext());

        //替换空布局
        View emptyView = View.inflate(getContext(), R.layout.personal_empty_data_layout, null);
        TextView view = (TextView) emptyView.findViewById(R.id.tv_personal_empty_des);
        view.setText("TA的直播空空的");
        mAdapter.setEmptyView(true,emptyView);

        // Two columns; the span lookup below decides how many columns each row takes.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),
                2);

        mRecyclerView.setLayoutManager(manager);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Video and live items take one column, so two sit side by side; every other type
                // takes both columns and fills the row.
                MultiItemEntity itemEntity = mData.get(position);
                return (itemEntity.getItemType() == PersonalAdapter.ITEM_TYPE_VIDEO ||
                itemEntity.getItemType() == PersonalAdapter.ITEM_TYPE_LIVE) ? 1:2;
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, so onNext sees the new page;
                // onError lowers it again.
                ++mPage;
                loadLive();
            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mData.get(position);
                // Only HotLiveItem rows open a room; taps on any other row type are ignored.
                if(item  == null)return;
                if(item instanceof HotLiveItem){
                    HotLiveItem hotLiveItem = (HotLiveItem) item;
                    jumpToBackRoom(hotLiveItem);
                }

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadLive() {
        Map<String, Object> listParam = new HashMap<>();
        listParam.put("page", "" + mPage);
        listParam.put("pagesize", "" + mPageSize);
        listParam.put("uid", mUserId);
        listParam.put("status", "1");

        RxNetWorkService apiService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        // The network call runs on an IO thread, and all callbacks, which touch mData and the
        // adapter, run on the main thread.
        apiService.getPersonalLiveList(HnUrl.SERVER + "/app/1/getUserPlayBackList", listParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonalLiveMode>() {
                    // Per-request flag; it stays false if onNext never runs or the reply code is
                    // not 1, and either case ends paging.
                    boolean hasMoreData = false;
                    @Override
                    public void onCompleted() {
                        adapterEnd(hasMoreData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava never calls onCompleted after onError, so adapterEnd does not run
                        // here; the load-more failure view is shown instead.
                        // 这一页没有拿到，页码退回，重试时再要同一页
                        mPage--;
                        mAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onNext(PersonalLiveMode model) {
                        // Page 1 replaces the list instead of appending to it.
                        if (mPage == 1){
                            mData.clear();
                        }
                        // Only a reply code of 1 adds rows; any other code leaves the list as it
                        // is. Example: 20 items returned sets hasMoreData to true, and 7 items set
                        // it to false.
                        if (model != null && model.getC() == 1) {
                            List<HotLiveItem> mLiveItems = model.getD().getItems();
                            if (mLiveItems != null && mLiveItems.size() != 0) {
                                mData.addAll(mLiveItems);
                            }
                            hasMoreData = (mLiveItems != null && mLiveItems.size() == mPageSize);
                        }
                    }
                });
    }

    private void adapterEnd(boolean hasMoreData) {
        // Ends the current load-more cycle and clears old footers, so the footer state is chosen
        // fresh each time.
        mAdapter.loadComplete();
        mAdapter.removeAllFooterView();
        if (hasMoreData) {
            // A full page came back, so load-more is opened again using the page size.
            mAdapter.openLoadMore(mPageSize);
        } else {
            if (mData != null && mData.size() != 0) {
                mAdapter.addFooterView(notLoadingView);
            }
        }
        // With no rows, the footer is removed again so that only the empty view shows.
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
        // Releases the ButterKnife bindings; mRecyclerView must not be used after this.
        unbinder.unbind();
    }

    /**
     * 进入回放室
     */
    private void jumpToBackRoom(final HotLiveItem item) {
        // Sends enterPlaybackRoom with the item's id as playbackid. The flag is cleared here and
        // restored by whichever reply arrives.
        if (isClickbile) {
            isClickbile = false;
            RequestParam param = RequestParam.builder(getActivity());
            param.put("playbackid", item.getId());

            CommonUtil.request(getActivity(),  "/app/1/enterPlaybackRoom", param, TAG, new
                    HNResponseHandler<EnterBackRoomModel>
                            (PersonalLiveFragment.this, EnterBackRoomModel.class) {
                        // Holds the playback stream address taken from the reply.
                        String VIEWERS_URL = "";

                        @Override
                        public void hnErr(int errCode, String msg) {
                            // Re-enables taps after a failed request without opening anything.
                            isClickbile = true;
                        }

                        @Override
                        public void hnSuccess(String response) {
                            isClickbile = true;
                            EnterBackRoom enterBackRoom = model.getD();
                            // With no room data in the reply, nothing is opened and the tap is
                            // simply released.
                            // 应答回来前已离开页面（fragment 已脱离）时也不再打开
                            if (enterBackRoom != null && isAdded()) {
                                VIEWERS_URL = enterBackRoom.getLive();
                                String chatUrl = enterBackRoom.getNotify();
                                HNUtil.log(TAG, "请求进入回放结果：" + response);
                                HNUtil.log(TAG, "回放主播的房间号是：" + item.getId());
                                HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                                HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);

                                // Extras passed along: the recording owner's uid as the star room
                                // id, the full room data, the playback URL, the playback id, and
                                // mUserId as liveid.
                                Intent intent = new Intent(getActivity(), BackActivity2.class);
                                intent.putExtra(Constants.Intent.STAR_ROOM_ID, item.getUid());
                                intent.putExtra("roomInfo", enterBackRoom);
                                intent.putExtra("back_url", VIEWERS_URL);
                                intent.putExtra("playBackId", item.getId());
                                intent.putExtra("liveid", mUserId);
                                // Starts the screen in a new task and keeps it out of the
                                // recent-apps list.
                                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    });
        }
    }

    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }
}
