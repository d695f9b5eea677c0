/*
 * Shows a community screen with a horizontal row of category tabs above a two-column staggered
 * grid of video items fetched page by page from the server. initView inflates the layout and binds
 * the views, initData wires the refresh layout and both adapters, and loadDataOnce starts the
 * first fetches once per fragment instance. The fields page, liveClass and mDatas are shared by
 * tab taps, pull refreshes and the network callback in loadData, which appends results on the main
 * thread. Tapping an item opens its web URL, and the record button goes through permission checks
 * before opening a screen.
 */
package com.solvodex.lingyou.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.bean.LiveClassItem;
import com.solvodex.lingyou.bean.LiveClassModel;
import com.solvodex.lingyou.bean.VideoListItem;
import com.solvodex.lingyou.bean.VideoListModel;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.recorder.RecoderSmallVideoActivity2;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.qd.recorder.utils.ToolSaveData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommunityFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener{

    private CommunityAdapter mCommunityAdapter; //主体
    private CommunityHeadAdapter mCommunityHeadAdapter; //头部
    private View mEmptyView;

    @BindView(R.id.home_fragment_community_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_fragment_community_head)
    RecyclerView mRecycleHeadView;
    @BindView(R.id.home_fragment_community)
    VerticalSwipeRefreshLayout mSwipyRefreshView;
    @BindView(R.id.loadding_view)
    View mLoadView;
    @BindView(R.id.iv_fragment_community_record_video)
    ImageView mRecordVideo;
    List<VideoListItem> mDatas = new ArrayList<>(); //主体的数据集合
    List<LiveClassItem> mHeadDatas = new ArrayList<>(); //头部的数据集合

    /**
     * Guards loadDataOnce so the first video and tab fetches happen only once for this instance.
     */
    private boolean isFirst = true;

    private int pagesize = 20;
    /**
     * One-based page number of the last page requested; it is sent as a string and rolled back
     * when a request fails or runs past the last page.
     */
    private int page = 1;
    private Subscription mVideoListSubscription;
    /**
     * Starts as "101", the id of the first fixed tab, which is also the only tab created focused.
     */
    private String liveClass = "101";
    /**
     * Index in mHeadDatas of the tab currently marked focused; 0 matches the first fixed tab.
     */
    private int mPrePosition = 0;
    /**
     * Created on first use and reused for every later permission prompt.
     */
    private MaterialDialog mMaterialDialog;
    private ImageView zhezhaobg;
    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_community,null);
        zhezhaobg = (ImageView) view.findViewById(R.id.zhezhaobg);
        // When the stored "zhezhao" value is empty, the overlay is shown and "false" is saved
        // right away, so later inflations hide it even if it is never tapped.
        String expand = ToolSaveData.getData(mActivity, "zhezhao");
        if ("".equals(expand)){
            zhezhaobg.setVisibility(View.VISIBLE);
            ToolSaveData.saveData(mActivity,"zhezhao","false");
        }else{
            zhezhaobg.setVisibility(View.GONE);
        }
        zhezhaobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhezhaobg.setVisibility(View.GONE);
                ToolSaveData.saveData(mActivity,"zhezhao","false");
            }
        });
        // The @BindView fields stay null until this call, so code that uses them must run after
        // initView.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData() {
        mSwipyRefreshView.setOnRefreshListener(this);
        mSwipyRefreshView.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Order matters: setEmptyView needs the mCommunityAdapter that addContentView creates.
        addHeadView(); // 添加头部
        addContentView(); // 添加内容

        setEmptyView();
    }

    private void setEmptyView() {
        // The list's parent is passed only for layout parameters; attachToRoot is false because
        // the adapter shows this view itself when the list is empty.
        mEmptyView = mActivity.getLayoutInflater().inflate(
                R.layout.empty_data_layout, (ViewGroup)mRecyclerView.getParent(), false);
        mCommunityAdapter.setEmptyView(mEmptyView);
    }

    private void addContentView() {
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止第一行到顶部有空白区域
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mCommunityAdapter = new CommunityAdapter(mActivity, mDatas);
        mRecyclerView.setAdapter(mCommunityAdapter);

        // Only whole-item taps act; child-view clicks are ignored. The position goes straight to
        // goToWebView, which reads mDatas at that index.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(final BaseQuickAdapter adapter, final View view, int position) {
            }
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                goToWebView(position);
            }
            });

        // 防止item切换位置=.=
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, so the grid recomputes which column each item
                // sits in.
                layoutManager.invalidateSpanAssignments();
            }
        });
    }

    /**
     * 跳到webview页面
     * @param position
     */
    private void goToWebView(int position) {
        // When a user id is set, addUserId appends it to the item URL; otherwise the URL is passed
        // unchanged.
        VideoListItem videoListItem = mDatas.get(position);

        String url;
        if (TextUtils.isEmpty(MyApplication.userId)) {
            url = videoListItem.getWeburl();
        }else {
            url = addUserId(videoListItem.getWeburl());
        }
        Intent intent = new Intent(mActivity, WebViewActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("title",videoListItem.getVideotitle());
        startActivity(intent);
        // Set right after startActivity so the new screen slides in from the right.
        mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
    }

    private void addHeadView() {
        initHeadData();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRecycleHeadView.setLayoutManager(linearLayoutManager);
        mCommunityHeadAdapter = new CommunityHeadAdapter(mHeadDatas, mActivity);
        mRecycleHeadView.setAdapter(mCommunityHeadAdapter);

        mRecycleHeadView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }

            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Tapping the tab already selected does nothing. Otherwise, for example going from
                // "101" to the tab with id "100", focus moves, page resets to 1 and loadData
                // clears the grid and fetches that class.
                LiveClassItem liveClassItem = mHeadDatas.get(position);
                //若和原来不一样
                if (!liveClass.equals(liveClassItem.getId())) {
                    setItemFocus(position); //选中状态
                    page = 1;
                    liveClass = liveClassItem.getId();
                    loadData();
                }
            }
        });
    }

    /**
     * The argument is a list index, not a class id. It clears the old focus flag, sets the new one
     * and rebinds the list so the adapter recolors both labels.
     */
    private void setItemFocus(final int id) {
        // 设置头部状态
        mHeadDatas.get(mPrePosition).setFocus(false);
        mHeadDatas.get(id).setFocus(true);
        mCommunityHeadAdapter.setNewData(mHeadDatas);
        mCommunityHeadAdapter.notifyDataSetChanged();
        mPrePosition = id;
    }

    /**
     * 头部数据
     */
    private void initHeadData() {
        //第一个最新
        LiveClassItem latestHead = new LiveClassItem();
        latestHead.setName("最新");
        latestHead.setId("101");
        latestHead.setFocus(true);
        //第二个热门
        LiveClassItem newsHead = new LiveClassItem();
        newsHead.setName("热门");
        newsHead.setId("100");
        //第三个关注
        LiveClassItem followHead = new LiveClassItem();
        followHead.setName("关注");
        followHead.setId("102");

        mHeadDatas.add(latestHead);
        mHeadDatas.add(newsHead);
        mHeadDatas.add(followHead);
    }

    @Override
    public void loadDataOnce() {
        // The super call runs first; the isFirst flag keeps any later calls from fetching again.
        super.loadDataOnce();
        if(isFirst){
            isFirst = false;
            loadData();
            loadHeadData();
        }
    }

    /**
     * 加载头部刷新数据
     */
    private void loadHeadData() {
        // Server classes are appended after the three fixed tabs, so they get remote icons in the
        // adapter. Errors are ignored and only the fixed tabs remain.
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).getLiveclass(HnUrl.SERVER + "/app/1/getLiveclass")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveClassModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveClassModel liveClassModel) {
                        if(null != liveClassModel && null != liveClassModel.getD()) {
                            mHeadDatas.addAll(liveClassModel.getD());
                            mCommunityHeadAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void loadData() {
        // On page 1 the old items are cleared and the grid is redrawn at once, before the response
        // arrives.
        if (page == 1) {
            mDatas.clear();
            mCommunityAdapter.notifyDataSetChanged();
        }

        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("class", liveClass);
        param.put("page", "" +page);
        param.put("pagesize", ""+pagesize);
        // The uid parameter is sent only when a user id is set.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            param.put("uid", MyApplication.userId);
        }

        // Cancels the previous request so a late response, for example for the tab just left,
        // cannot append to mDatas after a switch.
        if (mVideoListSubscription != null) {
            mVideoListSubscription.unsubscribe();
        }
        mVideoListSubscription = DataEngine2.getServiceApiByClass(RxNetWorkService.class).getVideoList(HnUrl.SERVER + "/app/1/getVideoList",param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoListModel>() {
                    @Override
                    public void onCompleted() {
                        // Hides the refresh spinner and the loading view. onError does the same
                        // because Rx delivers either onCompleted or onError, not both.
                        mSwipyRefreshView.setRefreshing(false);
                        mLoadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps the page back so the next pull up retries it. For example, a
                        // failed request for page 3 leaves page at 2, and the next bottom pull
                        // asks for page 3 again. Page 1 stays 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        mSwipyRefreshView.setRefreshing(false);
                        mLoadView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(VideoListModel videoListModel) {
                        if(null != videoListModel && null != videoListModel.getD() && null != videoListModel.getD().getItems()) {

                            // A page past pagetotal adds nothing. For example, with pagetotal 3, a
                            // pull up to page 4 shows the toast and steps back to page 3. Page 1 is
                            // always accepted.
                            if (page != 1 && page > videoListModel.getD().getPagetotal()) {
                                page -= 1;
                                ToastUtil.showToast(mActivity, "没有更多的数据");
                                return;
                            }
                            // Appends rather than replaces; on page 1 the list was already cleared
                            // before the request.
                            mDatas.addAll(videoListModel.getD().getItems());
                            mCommunityAdapter.notifyDataSetChanged();
                        }
                    }

                });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull resets to page 1, so loadData clears and refetches. A bottom pull asks for
        // the next page. Any other direction reloads the current page number.
        if(direction == SwipyRefreshLayoutDirection.TOP){
            page = 1;
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
            page += 1;
        }
        loadData();
    }


    @OnClick({R.id.iv_fragment_community_record_video})
    public void HandClick(View view){
        // Bound through @OnClick; only the record button reaches this method.
        switch (view.getId()){
            case R.id.iv_fragment_community_record_video:
                recordVideo();
                break;
            default:break;
        }
    }

    /** 录制短视频 */
    private void recordVideo() {
        // From API 23 on, permissions are requested at run time. Below that, CommonUtil checks the
        // camera and then audio, and a failure in either shows the settings prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionManifestCheck();
        }else{
            boolean cameraCanUse = CommonUtil.isCameraCanUse();
            if (cameraCanUse) {
                boolean audioPermission = CommonUtil.isAudioPermission();
                if (audioPermission) {
                    requestCanRecordVideo();
                }else{
                    suggestSetPermissions();
                }
            } else {
                suggestSetPermissions();
            }
        }
    }

    // 检测安卓6.0版本以上是否有必须的manifest权限
    private void permissionManifestCheck() {
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        // RxPermissions emits a single Boolean for the combined request, true only when both
        // camera and audio are granted.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean granted) {
                        if (granted) {
                            requestCanRecordVideo();
                        } else {
                            suggestSetPermissions();
                        }
                    }
                });
    }

    // 建议开启权限
    private void suggestSetPermissions() {
        // The dialog is built once. Its positive button opens this app's details page in system
        // settings, and its negative button only dismisses it.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(mActivity);
            mMaterialDialog.setTitle("温馨提示")
                    .setMessage("获取授权失败，将影响您的使用！")
                    .setPositiveButton("去授权", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                            Intent localIntent = new Intent();
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                            startActivity(localIntent);
                        }
                    })
                    .setNegativeButton("不了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
        }
        mMaterialDialog.show();
    }

    private void requestCanRecordVideo() {
        // With no user id set, WXEntryActivity opens instead of the recording screen.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(mActivity, RecoderSmallVideoActivity2.class);
            startActivity(intent);
        }
    }

    /**
     * Chooses "&" or "?" by looking for a "?" after the "#" when the URL has one, or anywhere when
     * it does not; userid always goes at the very end. For example, "a?x=1#/p" becomes
     * "a?x=1#/p?userid=7", "a#/p?k=1" becomes "a#/p?k=1&userid=7", and "a" becomes "a?userid=7".
     */
    private String addUserId(String url) {
        if(url.contains("#")) {
            int index = url.indexOf("#");
            String substring = url.substring(index, url.length());
            if(substring.contains("?")) {
                return url+"&userid="+ MyApplication.userId;
            }else {
                return url+"?userid="+ MyApplication.userId;
            }
        }else {
            if(url.contains("?")) {
                return url+"&userid="+ MyApplication.userId;
            }else {
                return url+"?userid="+ MyApplication.userId;
            }
        }
    }

}
