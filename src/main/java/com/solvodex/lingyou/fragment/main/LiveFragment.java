/*
 * Drives the live tab of the main screen: a pull-to-refresh list of hot live rooms whose header
 * holds an ad banner and a recommendation grid, plus a button that checks permissions and anchor
 * status before opening the pre-broadcast screen. loadDataOnce triggers the first refreshData,
 * which requests the banner on its own and merges the recommend and hot-list requests, delivering
 * their results on the main thread to setRecommendResult and setHotResult. PageNo is shared paging
 * state: a top pull resets it to 1, each non-empty hot page advances it, and a bottom pull asks
 * for the page it points to. Tapping a hot item or recommendation enters a live room or a playback
 * room through a server request, chosen by its live status.
 */
package com.solvodex.lingyou.fragment.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.BeCameGuideActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.LiveHeaderAD;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.BeforeLiveActivity;
import com.solvodex.lingyou.live.HnAudienceActivity;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.bean.LiveRecommendItem;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.CanLive;
import com.solvodex.lingyou.live.model.CanLiveModel;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.EnterBackRoomModel;
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.live.model.HotLiveListModel;
import com.solvodex.lingyou.live.model.LiveRecommendModel;
import com.solvodex.lingyou.live.model.PublicChatModel;
import com.solvodex.lingyou.live.model.RoomModel;
import com.solvodex.lingyou.live.service.InviteService;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.girdview.MyGridView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, OnRequestErrCallBack {

    /**
     * Requested together through RxPermissions on Android 6.0 and later; on older versions
     * newLiveRoom probes camera and audio with CommonUtil instead.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    @BindView(R.id.iv_live_main_start)
    ImageView mLiveStart; //开始直播按钮
    @BindView(R.id.live_fragment_list)
    RecyclerView mLiveList;
    @BindView(R.id.live_swipyRefreshLayout)
    SwipyRefreshLayout mSwipyRefreshLayout;
    @BindView(R.id.loadding_view)
    View mLoadView;
    /**
     * Built in initData over mData; its header view holds the banner, the recommendation grid and
     * both section titles.
     */
    private LiveHotAdapter mAdapter;
    /**
     * Backing list for the hot adapter; cleared only when page 1 arrives, otherwise each page is
     * appended.
     */
    private List<HotLiveItem> mData = new ArrayList<>();
    private View mHeader;
    private View mADRoot;
    private BGABanner mADImgs;//广告banner
    private MyGridView mRecommendGird;//热门推荐
    private RecommendAdapter mRecommendAdapter;//热门推荐adapter
    private View mRecommendTitle;
    private View mHotTitle;
    /**
     * Heart views that receive a new heart on each timer tick; rebuilt from the visible rows on
     * every scroll, so it stays empty until the list first scrolls.
     */
    List<PeriscopeLayout> animationView = new ArrayList<>();
    /**
     * Sent as "pagesize" with every hot-list request.
     */
    int PageSize = 10;
    /**
     * Number of the next hot page to request; starts at 1, is reset to 1 by a top pull and
     * advances only when a page returns items.
     */
    int PageNo = 1;
    /**
     * Guards loadDataOnce so the first full load happens once; later loads come from
     * pull-to-refresh.
     */
    boolean isLoad = false;

    private final String TAG = "livefragment";

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment; mAnimTask runs there.
     */
    private final Handler mAnimHandler = new Handler();
    /**
     * One tick of the heart animation: adds a heart to every collected view, then timeTask
     * schedules the next tick, forming a loop that only removeCallbacks ends.
     */
    private final Runnable mAnimTask = new Runnable() {
        @Override
        public void run() {
            LiveFragment.this.doAnimation();
            timeTask();
        }
    };


    /**
     * Returns at once when no heart views have been collected, which is the case before the first
     * scroll.
     */
    private void doAnimation() {

        if (animationView == null || animationView.size() == 0) {
            return;
        }

        for (PeriscopeLayout view : animationView) {
            if (view != null) {
                view.addHeart2();
            }
        }

    }


    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.live_fragment_main, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields again against the root view that the base class returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the self-rescheduling heart loop so it no longer touches this fragment's views
        // after they are gone.
        mAnimHandler.removeCallbacks(mAnimTask);
        super.onDestroyView();
    }

    @Override
    public void initData() {

        // Sets up the list, its header and listeners, then starts the heart loop and the
        // chat-address request; data itself is not loaded here but in loadDataOnce.
        mLiveList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new LiveHotAdapter(mData, mActivity);
        mLiveList.setAdapter(mAdapter);

        mHeader = View.inflate(mActivity, R.layout.live_fragment_header, null);
        mAdapter.addHeaderView(mHeader);

        mADRoot = mHeader.findViewById(R.id.fm_live_header_images_root);
        mADImgs = (BGABanner) mHeader.findViewById(R.id.banner_live_header_images);//顶部广告banner
        // Gives the banner box a height tied to the screen width; see setLayParam.
        setLayParam(mADRoot, 0);//设置大小
        // Stays hidden until the banner request answers; both its success and error paths make the
        // header visible.
        mHeader.setVisibility(View.GONE);

        mRecommendTitle = mHeader.findViewById(R.id.live_recommend_items_title);
        mHotTitle = mHeader.findViewById(R.id.live_hot_items_title);
        mRecommendGird = (MyGridView) mHeader.findViewById(R.id.live_header_recommend_girdview);//热门推荐


        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);

        // 直播发现的热门列表的点击监听器
        mLiveList.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A live status of "1" enters the live room; any other value enters the playback
                // room for the item's record id. The anchor's title and id are stored in
                // MyApplication before either request is sent.
                HotLiveItem item = mAdapter.getItem(position);

                MyApplication.anchorTitle = item.getLivetitle();
                MyApplication.anchorID = item.getId();

                if (item.getLivestatus().equals("1")) {

                    jumpToLive(item.getId(), item.getLivename());
                } else {

                    jumpToBackRoom(item.getRecordid(), item.getId());
                }
            }
        });

        mLiveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll rebuilds the set of heart views from the rows now on screen, so
                // hearts follow whatever rows are visible.
                firstViewDoAnimation();
            }
        });

        timeTask();

        //请求公用聊天地址
        requestPubChat();
    }

    /**
     * Asks the server for the shared chat address and, on success, starts InviteService with it
     * under the "chaturl" extra; a failure is only logged.
     */
    private void requestPubChat() {

        RequestParam param = RequestParam.builder(getActivity());

        CommonUtil.request(getActivity(), "/app/1/getPubNotifyUrl",
                param, TAG, new HNResponseHandler<PublicChatModel>(this, PublicChatModel.class) {
                    @Override
                    public void hnErr(int errCode, String msg) {
                        HNUtil.log(TAG, "获取公用聊天室地址失败");
                    }

                    @Override
                    public void hnSuccess(String response) {

                        HNUtil.log(TAG, "获取公用聊天室地址成功");

                        // model is the handler's parsed PublicChatModel; its d value is the chat
                        // address.
                        String chatUrl = model.getD();

                        Intent mIntent = new Intent(getContext(), InviteService.class);
                        mIntent.putExtra("chaturl", chatUrl);
                        getActivity().startService(mIntent);
                    }
                });
    }

    private void timeTask() {
        Random r = new Random();
        // Reschedules itself after every run. Once initData calls it, the hearts keep firing every
        // 550 to 849 ms (nextInt(300) gives 0..299) until the view is destroyed.
        // onDestroyView removes the callback.
        mAnimHandler.removeCallbacks(mAnimTask);
        mAnimHandler.postDelayed(mAnimTask, 550 + r.nextInt(300));
    }

    /**
     * Scans every row currently attached to the RecyclerView (the header too, if on screen) for a
     * heart view and passes each to isTargetView.
     */
    private void getAnimationView() {

        int childCount = mLiveList.getChildCount();

        if (childCount == 0) return;

        for (int i = 0; i < childCount; i++) {

            View childItem = mLiveList.getChildAt(i);

            if (childItem != null) {

                View viewById = childItem.findViewById(R.id.live_periscope_star);

                isTargetView(viewById);
            }
        }
    }

    /**
     * Adds the view only if it is a PeriscopeLayout whose tag is a Boolean true; a missing tag or
     * false skips it, and the tag must be a Boolean for the cast to work.
     */
    private void isTargetView(View viewById) {

        if (viewById == null) return;

        if (viewById instanceof PeriscopeLayout) {

            Object tag = viewById.getTag();

            if (tag == null) return;

            if ((Boolean) tag) {
                animationView.add((PeriscopeLayout) viewById);
            }
        }
    }

    private void firstViewDoAnimation() {

        // Cleared first so rows scrolled off screen drop out instead of piling up across scrolls.
        animationView.clear();
        getAnimationView();
    }

    @Override
    public void loadDataOnce() {
        // The flag is set before the request, so a second call while the first load is still
        // running does nothing.
        if (!isLoad) {
            isLoad = true;

            refreshData();
        }
    }

    private void refreshData() {

        // The banner request runs on its own. Its answer, success or error, shows the header and
        // hides the loading view.
        initADData();

        //热门直播列表
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        // Always requests the current PageNo; onRefresh sets it to 1 before a top pull, so this
        // call fetches the first page.
        param.put("page", "" + PageNo);
        param.put("pagesize", "" + PageSize);

        Observable hotList = DataEngine2.getServiceApiByClass(RxNetWorkService.class).getLiveHotList(HnUrl.SERVER + "/app/1/getLiveList",
                param);

        Observable reCommendList = DataEngine2.getServiceApiByClass(RxNetWorkService.class).getRecommendList(HnUrl.SERVER + "/app/1/getRecommendList");

        // merge interleaves both results in arrival order, and onNext tells them apart by type.
        // onCompleted runs only after both streams finish, while an error from either ends the
        // merged stream and stops the refresh spinner with a retry toast.
        Observable.merge(reCommendList, hotList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Object>() {

                    // Hold the latest result of each kind; they are assigned in onNext and passed
                    // straight on.
                    LiveRecommendModel mRecommendResult;
                    HotLiveListModel mHotResult;

                    @Override
                    public void onCompleted() {

                        mSwipyRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipyRefreshLayout.setRefreshing(false);
                        HnToast.showToastShort("请重试");
                    }

                    @Override
                    public void onNext(Object obj) {

                        if (obj instanceof HotLiveListModel) {
                            mHotResult = (HotLiveListModel) obj;
                            setHotResult(mHotResult);
                        } else if (obj instanceof LiveRecommendModel) {
                            mRecommendResult = (LiveRecommendModel) obj;
                            setRecommendResult(mRecommendResult);
                        }
                    }
                });

    }


    /**
     * Fetches the header banner images; on success with a non-empty list the banner is filled and
     * shown, and with an empty or null list it is hidden. Either way, and also on error, the
     * header becomes visible and the loading view is hidden.
     */
    public void initADData() {

        RxNetWorkService adService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        adService.getLiveHeaderImags(Configuration.LIVE_HOME_HEADER_IMAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<LiveHeaderAD>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mHeader.setVisibility(View.VISIBLE);
                        mADRoot.setVisibility(View.GONE);
                        mLoadView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNext(LiveHeaderAD body) {

                        // Treats a null body, a null list and a zero-length list alike, so any of
                        // them hides the banner.
                        boolean isEmpty = body == null || body.getD() == null || body.getD().size() == 0;


                        if (!isEmpty) {
                            List<LiveHeaderAD.DBean> imgs = body.getD();
                            setBannerPic(imgs, mADImgs);
                        }

                        mADRoot.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

                        mHeader.setVisibility(View.VISIBLE);
                        mLoadView.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Sets the view's height to its width divided by 2.28, with width being the screen width minus
     * padding. For a 1080-pixel screen and padding 0, 1080 / 2.28 = 473.68, truncated to 473. The
     * view's layout params must be LinearLayout.LayoutParams for the cast to succeed.
     */
    private void setLayParam(View view, int padding) {

        int width = MyApplication.screenWidth - padding;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) ((width * 1.0f) / 2.28f);

        view.setLayoutParams(layoutParams);
    }


    /**
     * Loads each banner page with Glide, building every image URL from the logo path and
     * LIVE_IMG_SERVER; a tap opens the item's link in WebViewActivity2 with its title.
     */
    private void setBannerPic(final List<LiveHeaderAD.DBean> siteImg, BGABanner banner) {

        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Glide.with(banner.getContext())
                        .load(model)
                        .placeholder(R.mipmap.live_default_img)
                        .error(R.mipmap.live_default_img)
                        .dontAnimate()
                        .thumbnail(0.1f)
                        .into((ImageView) view);
            }
        });

        List<String> imgs = new ArrayList<>();

        for (int i = 0; i < siteImg.size(); i++) {
            String url = siteImg.get(i).getLogo();

            // replaceFirst takes a regex in which "." matches any character; since the path starts
            // with a dot, that leading dot is what gets replaced. Thus "./img/a.png" becomes
            // LIVE_IMG_SERVER + "/img/a.png", while "img/a.png" becomes LIVE_IMG_SERVER +
            // "img/a.png".
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else {
                url = Configuration.LIVE_IMG_SERVER + url;
            }

            imgs.add(url);
        }

        banner.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // position indexes siteImg directly, which works because imgs was built from
                // siteImg in the same order.
                LiveHeaderAD.DBean bean = siteImg.get(position);
                String url6 = bean.getHref();

                Intent intent6 = new Intent(mActivity, WebViewActivity2.class);
                intent6.putExtra("url", url6);
                intent6.putExtra("title", bean.getTitle());
                startActivity(intent6);
                mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
            }
        });

        // A single image does not auto-play; two or more rotate automatically.
        banner.setAutoPlayAble(siteImg.size() != 1);
        banner.setTransitionEffect(TransitionEffect.Default);
        banner.setData(imgs, null);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull reloads everything, banner included, from page 1; a bottom pull fetches only
        // the next hot page, using PageNo as it stands.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            PageNo = 1;
            refreshData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            requestHotAnchor();
        }

    }

    /**
     * Requests the hot page PageNo and hands it to setHotResult; the spinner stops on completion
     * or error, with a retry toast on error.
     */
    private void requestHotAnchor() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", "" + PageNo);
        param.put("pagesize", "" + PageSize);

        RxNetWorkService adService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        adService.getLiveHotList(HnUrl.SERVER + "/app/1/getLiveList",
                param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<HotLiveListModel>() {


                    @Override
                    public void onCompleted() {
                        mSwipyRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSwipyRefreshLayout.setRefreshing(false);

                        HnToast.showToastShort("请重试");
                    }

                    @Override
                    public void onNext(HotLiveListModel model) {
                        setHotResult(model);
                    }
                });
    }


    /**
     * Appends one page of hot rooms, clearing mData first when it is page 1, and advances PageNo
     * only when items arrive. For example, with a page total of 3, after pages 1 to 3 load PageNo
     * is 4; a bottom pull then asks for page 4, receives no items and, as 4 >= 3, shows the "no
     * more data" toast.
     */
    private void setHotResult(HotLiveListModel model) {
        // Shown before the check so a non-empty page restores a title that an earlier empty first
        // page hid.
        mHotTitle.setVisibility(View.VISIBLE);
        List<HotLiveItem> items = model.getD().getItems();
        if (items == null || items.size() == 0) {
            // An empty first page means there are no hot rooms at all, so the section title is
            // hidden.
            if (PageNo == 1) mHotTitle.setVisibility(View.GONE);
            //全部的数据
            if (PageNo >= model.getD().getPagetotal()) {
                ToastUtil.showToast(mActivity, "没有更多的数据");
            }
        } else {
            if (PageNo == 1) {
                mData.clear();
            }
            mData.addAll(items);
            // Passes the same mData list back to the adapter, so the adapter and this fragment
            // share a single list.
            mAdapter.setNewData(mData);
            mAdapter.notifyDataSetChanged();
            PageNo++;
        }
    }

    /**
     * Replaces the grid adapter only when the list has entries; an empty or null list hides both
     * the grid and its title and leaves the old adapter in place.
     */
    private void setRecommendResult(LiveRecommendModel model) {
        List<LiveRecommendItem> d = model.getD();
        boolean invalid = d == null || d.size() == 0;

        if (!invalid) {
            mRecommendAdapter = new RecommendAdapter(mActivity, d);
            mRecommendAdapter.setClickListener(new RecommendAdapter.RecommendItemClick() {

                @Override
                public void itemClick(LiveRecommendItem item) {
                    // Same routing as the hot list: status "1" goes live, anything else goes to
                    // playback. The second argument to jumpToLive is only logged there.
                    if (item.getLivestatus().equals("1")) {

                        jumpToLive(item.getId(), item.getLiveid());
                    } else {

                        jumpToBackRoom(item.getRecordid(), item.getId());
                    }
                }
            });
            mRecommendGird.setAdapter(mRecommendAdapter);
        }

        int showState = invalid ? View.GONE : View.VISIBLE;
        mRecommendTitle.setVisibility(showState);
        mRecommendGird.setVisibility(showState);
    }

    /**
     * Loads only the recommendation list, hiding its title and grid on error; its onNext uses the
     * same setRecommendResult as the full refresh.
     */
    private void requestCommendList() {
        RxNetWorkService adService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        adService.getRecommendList(HnUrl.SERVER + "/app/1/getRecommendList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<LiveRecommendModel>() {


            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {

                HnToast.showToastShort("请重试");

                mRecommendTitle.setVisibility(View.GONE);
                mRecommendGird.setVisibility(View.GONE);
                mRecommendTitle.setVisibility(View.GONE);
                mRecommendGird.setVisibility(View.GONE);
            }

            @Override
            public void onNext(LiveRecommendModel model) {
                setRecommendResult(model);
            }
        });
    }

    @OnClick({R.id.iv_live_main_start})//开始直播
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_main_start:
                newLiveRoom();
                break;

        }
    }

    /**
     * From Android 6.0 up, runtime permissions are requested; below it, the camera is probed first
     * and audio only if the camera works, each failure showing its own toast.
     */
    private void newLiveRoom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionManifestCheck(); // 检查权限
        } else {
            boolean cameraCanUse = CommonUtil.isCameraCanUse();
            if (cameraCanUse) {
                boolean hasPermission = CommonUtil.isAudioPermission();

                HNUtil.log(TAG, "是否有录音权限：" + hasPermission);

                if (hasPermission) {
                    requestCanLive();
                } else {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_audio_unable_to_live));
                }
            } else {
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.main_camera_unable_to_live));
            }
        }
    }

    private void permissionManifestCheck() {
        // With several permissions, RxPermissions emits a single true only when all are granted,
        // so a denied camera or microphone leads to the failure toast.
        new RxPermissions(mActivity)
                .request(permissionManifest)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经获取权限
                            requestCanLive();
                        } else {
                            // 未获取权限
                            ToolToast.showShort("获取授权失败");
                        }
                    }
                });
    }

    /**
     * An empty userId counts as logged out and opens WXEntryActivity instead of checking with the
     * server.
     */
    private void requestCanLive() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            //如果没有登陆，则直接跳到登陆界面
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivity(intent);
        } else {
            // APP请求是否能开始直播
            //防止用户疯狂点击开始直播按钮需要禁止点击
            mLiveStart.setClickable(false);

            RequestParam param = RequestParam.builder(mActivity);
            CommonUtil.request(mActivity, "/app/1/couldStartLive",
                    param, TAG, new HNResponseHandler<CanLiveModel>(this, CanLiveModel.class) {
                        @Override
                        public void hnSuccess(String response) {

                            // Re-enabled in both the success and error callbacks so the button
                            // never stays disabled after a reply; a null d then shows nothing.
                            mLiveStart.setClickable(true);

                            CanLive couleLive = model.getD();


                            if (couleLive != null) {

                                HNUtil.log(TAG, "检测是否可以直播成功 " + couleLive.isCouldStartLive());

                                int isanchor = couleLive.getIsanchor(); // 是否为主播 1为主播、0为平台普通用户、2等待审核
                                couleLive.getMsg();

                                if (isanchor == 0) { // 0为平台普通用户
                                    showDialog();
                                } else if (isanchor == 1) { // 1为主播
                                    Intent intent = new Intent(mActivity, BeforeLiveActivity.class);
                                    startActivity(intent);
                                } else if (isanchor == 2) { // 2等待审核
                                    HnToast.showToastShort(HnUiUtils.getString(R.string.main_certification_audit_wait));
                                } else { // 其他状态

                                    showDialog();
                                }
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {

                            mLiveStart.setClickable(true);
                            // A failed check is handled like a non-anchor user: the certification
                            // dialog appears.
                            showDialog();
                            HNUtil.log(TAG, "检测是否可以直播失败");
                        }
                    });
        }
    }

    /**
     * Offers two choices: go to BeCameGuideActivity through Operation.forward, or close, since the
     * negative button has no listener.
     */
    private void showDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("认证")
                .setMessage("认证为领游服务者才有直播权限哦")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转页面

                        Operation guideOper = new Operation(getActivity());
                        guideOper.forward(BeCameGuideActivity.class, 1);
                    }
                })
                .setNegativeButton("知道了", null)
                .show();
    }

    /**
     * Login and cost errors reported through this callback produce no action in this fragment.
     */
    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }


    /**
     * Asks the server to enter room id; on success, when d is present, opens HnAudienceActivity
     * with the room id and the whole room info. liveName is used only in the log lines, and a
     * failure shows the server's message.
     */
    private void jumpToLive(String id, final String liveName) {
        final String starId = id;

        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", starId);

        CommonUtil.request(mActivity, "/app/1/enterroom",
                param, TAG, new HNResponseHandler<RoomModel>(this, RoomModel.class) {
                    String VIEWERS_URL = "";

                    @Override
                    public void hnErr(int errCode, String msg) {
                        CommonUtil.ToastShow(msg);
                    }

                    @Override
                    public void hnSuccess(String response) {

                        if (model.getD() != null) {
                            VIEWERS_URL = model.getD().getLive();
                            String chatUrl = model.getD().getNotify();

                            HNUtil.log(TAG, "请求进入直播房间结果：" + response);
                            HNUtil.log(TAG, "主播的房间号是：" + liveName);
                            HNUtil.log(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                            HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);

                            Intent intent = new Intent(mActivity, HnAudienceActivity.class);

                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);
                            intent.putExtra("roomInfo", model.getD());

                            // NEW_TASK with EXCLUDE_FROM_RECENTS starts the viewer in a new task
                            // that the recent-apps list leaves out.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Asks the server for the playback by recordId; on success, when d is present, opens
     * BackActivity2 with the room info and playback address. The anchor id is passed under both
     * STAR_ROOM_ID and "liveid".
     */
    private void jumpToBackRoom(final String recordId, final String id) {

        RequestParam param = RequestParam.builder(mActivity);
        param.put("playbackid", recordId);

        CommonUtil.request(mActivity, "/app/1/enterPlaybackRoom",
                param, TAG, new HNResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {
                    // Holds the playback address taken from the response; it is logged and sent as
                    // "back_url".
                    String VIEWERS_URL = "";

                    @Override
                    public void hnErr(int errCode, String msg) {
                        CommonUtil.ToastShow(msg);
                    }

                    @Override
                    public void hnSuccess(String response) {

                        EnterBackRoom enterBackRoom = model.getD();

                        if (enterBackRoom != null) {

                            VIEWERS_URL = enterBackRoom.getLive();
                            String chatUrl = enterBackRoom.getNotify();

                            HNUtil.log(TAG, "请求进入回放结果：" + response);
                            HNUtil.log(TAG, "回放主播的房间号是：" + id);
                            HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                            HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);

                            Intent intent = new Intent(mActivity, BackActivity2.class);
                            intent.putExtra(Constants.Intent.STAR_ROOM_ID, id);
                            intent.putExtra("roomInfo", enterBackRoom);
                            intent.putExtra("back_url", VIEWERS_URL);
                            intent.putExtra("liveid", id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);


                            startActivity(intent);
                        }
                    }
                });
    }

}
