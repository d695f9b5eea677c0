/*
 * Runs the home live tab: a two-column list of recommended and hot streams under an optional
 * banner header, top and bottom pull-to-refresh, a repeating heart animation on visible cards, the
 * entry into live or playback rooms, and a start-live menu that checks permissions, login and
 * anchor status. loadDataOnce starts the first fetch; later fetches come from pulls and the
 * section buttons. mData is the one list backing the adapter, and PageNo, type and isClickbile are
 * shared by the list requests and the room-entry code. initData registers a broadcast receiver and
 * starts the heart timer, and onDestroy undoes both, so the two calls must stay paired.
 */
package com.solvodex.lingyou.fragment.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.NetUtils;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.BeCameGuideActivity;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.LiveHeaderAD;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.dialog.Use4GDialog;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.HnAudienceActivity;
import com.solvodex.lingyou.live.StartLiveActivity;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.bean.LiveItemType;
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
import com.solvodex.lingyou.live.model.HotLiveBean;
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.live.model.HotLiveListModel;
import com.solvodex.lingyou.live.model.LiveRecommendModel;
import com.solvodex.lingyou.live.model.LiveTitleItem;
import com.solvodex.lingyou.live.model.PublicChatModel;
import com.solvodex.lingyou.live.model.RoomModel;
import com.solvodex.lingyou.live.service.InviteService;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.view.RecycleViewDivider;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.recorder.RecoderVideoActivity;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolNetwork;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.qd.recorder.utils.ToolSaveData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LiveFragment2 extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener, OnRequestErrCallBack {
    @BindView(R.id.live_fragment_list)
    RecyclerView mLiveList;
    @BindView(R.id.live_swipyRefreshLayout)
    SwipyRefreshLayout mSwipyRefreshLayout;
    @BindView(R.id.iv_live_main_start)
    ImageView mLiveStart;
    @BindView(R.id.live_record_quit)
    ImageView mLiveQuit;
    @BindView(R.id.home_live_video)
    ImageView mLiveStartNew;
    @BindView(R.id.ff_start_live_root)
    FrameLayout mStartLiveRoot;
    @BindView(R.id.home_record_video)
    ImageView mRecord;

    @BindView(R.id.loadding_view)
    View mLoadView;

    private LiveHotAdapter2 mAdapter;
    /**
     * Backing list passed to the adapter and read by the span lookup. Full reloads replace its
     * contents in place, while bottom pulls append to it, so the adapter and the lookup always see
     * the same list.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();

    private ValueAnimator mStartLiveAnimator;
    private View mHeader;
    private BGABanner mADImgs;
    private View mADRoot;
    /**
     * Heart views visible on screen, rebuilt on each scroll callback and consumed by the heart
     * timer; it stays empty until the list first reports a scroll.
     */
    List<PeriscopeLayout> animationView = new ArrayList<>();
    /**
     * Paging state for the hot list: PageSize items per request, and PageNo is the next page to
     * ask for, set back to 1 on a full reload and increased after each successful load.
     */
    int PageSize = 20;
    int PageNo = 1;
    /**
     * Hot list ordering sent to the server as "type": the hots button sets 0 and the news button
     * sets 1, so the default of 1 matches the news tab.
     */
    int type = 1;
    /**
     * Guards loadDataOnce so the first automatic fetch happens a single time.
     */
    boolean isLoad = false;
    /**
     * Debounce flag for opening rooms and banner links: cleared when a request or link starts, and
     * set again by the response handlers, by onResume, or ten seconds after a repeated tap.
     */
    boolean isClickbile = true;
    private final String TAG = "livefragment";
    /**
     * Mobile-data warning dialog, created on first need and reused; every use replaces its button
     * action.
     */
    private Use4GDialog mShowDialog;
    private ToolNetwork network;
    /**
     * Handler owned by the fragment so onDestroy can remove every pending heart run at once.
     */
    private final Handler mHeartHandler = new Handler();

    /**
     * Adds one heart to each collected view; null entries are skipped because the list is only
     * rebuilt on scroll.
     */
    private void doAnimation() {
        if (animationView == null || animationView.size() == 0)
            return;
        for (PeriscopeLayout view : animationView) {
            if (view != null)
                view.addHeart2();
        }
    }

    @Override
    protected View initView() {
        // Binds the views here as well as in onCreateView, so the bound fields are set from
        // whichever root view the base class actually returns.
        View view = View.inflate(mActivity, R.layout.live_fragment_main, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initData() {
        registBroadcast();
        // Two columns: recommended cards sit two per row and every other row type spans the full
        // width, as the span lookup below decides.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
        mLiveList.addItemDecoration(new RecycleViewDivider(4, 0));
        mLiveList.setLayoutManager(manager);
        mAdapter = new LiveHotAdapter2(mData, mActivity);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MultiItemEntity itemEntity = mData.get(position);
                // Only recommended items take one column; section titles and hot items take both.
                return itemEntity.getItemType() == LiveItemType.LIVE_RECOMMEND_ITEM ? 1 : 2;
            }
        });
        mLiveList.setAdapter(mAdapter);
        // The banner header is added now but kept hidden until initADData knows whether there are
        // images to show.
        mHeader = View.inflate(mActivity, R.layout.live_fragment_header, null);
        mAdapter.addHeaderView(mHeader);
        mADRoot = mHeader.findViewById(R.id.fm_live_header_images_root);
        mADImgs = (BGABanner) mHeader.findViewById(R.id.banner_live_header_images);
        // Sizes the banner container to the full screen width at the 2.28:1 ratio described in
        // setLayParam.
        setLayParam(mADRoot, 0);
        mHeader.setVisibility(View.GONE);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        mSwipyRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // Child clicks handle the two section buttons on a title row and the avatar on a hot card;
        // whole-card clicks open the room in onItemClick.
        mLiveList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity clickItem = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_live_header_news:
                    case R.id.ll_live_header_hots:
                        if (clickItem instanceof LiveTitleItem) {
                            ((LiveTitleItem) clickItem).setSelectItem(view.getId() == R.id.ll_live_header_hots ? 0 : 1);
                            adapter.notifyDataSetChanged();
                        }
                        type = view.getId() == R.id.ll_live_header_hots ? 0 : 1;
                        // A section switch reloads from the first page, and the reload replaces
                        // the whole list instead of appending.
                        PageNo = 1;
                        loadHotAndRecommendList();
                        break;
                    case R.id.iv_fl_talent_detail_header:
                        if (clickItem instanceof HotLiveItem) {
                            HotLiveItem item = (HotLiveItem) clickItem;
                            Intent intent = new Intent(mActivity, PersonalHomeActivity.class);
                            intent.putExtra("personal_user_id_param", item.getId());
                            startActivity(intent);
                        }
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final MultiItemEntity clickItem = mAdapter.getItem(position);
                // Opens the room at once when mobile data has been allowed or the device is on
                // Wi-Fi; any other network goes through the check below.
                if (Configuration.allowUse4G || "WIFI".equals(NetUtils.getNetworkType(mActivity))){
                    jumpToBeforeLive(clickItem);
                }
                else {
                //判断网络状态
                network = ToolNetwork.getInstance().init(mActivity);
                String type = network.getNetworkType();
                // An empty network type means there is no connection at all, so only a toast is
                // shown; any other type means mobile data and needs the user to confirm.
                if ("".equals(type)) {//不能连网
                    Toast.makeText(mActivity, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                } else {//显示对话框
                    if (mShowDialog == null)
                        mShowDialog = new Use4GDialog(mActivity);
                    mShowDialog.showDialog();
                    // The click handler is set again on each tap so the dialog opens the item
                    // tapped most recently, not the one from the first tap.
                    mShowDialog.setmBtnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToBeforeLive(clickItem);
                        }
                    });
                }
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

                // Rebuilds the heart view list each time the list reports a scroll, so hearts go
                // only to cards that are on screen.
                firstViewDoAnimation();
            }
        });
        // Starts the repeating heart timer and fetches the public chat address once, when the data
        // is first set up.
        timeTask();
        requestPubChat();
    }

    /**
     * Sends a list item to the live room when its status is "1" and to the playback room
     * otherwise; both item types also record the anchor title and id in application-wide fields
     * first.
     */
    private void jumpToBeforeLive(MultiItemEntity clickItem) {
        if (clickItem instanceof HotLiveItem) {
            HotLiveItem item = (HotLiveItem) clickItem;
            MyApplication.anchorTitle = item.getLivetitle();
            MyApplication.anchorID = item.getId();
            if (item.getLivestatus().equals("1")) {//直播状态：0，其他；1，直播；
                // The second argument is only written to the log inside the room request.
                jumpToBeforeLive(item.getId(), item.getLivename());//进入直播房间
            } else {
                jumpToBackRoom(item.getRecordid(), item.getId());//进入回放
            }
        } else if (clickItem instanceof LiveRecommendItem) {
            LiveRecommendItem recommendItem = (LiveRecommendItem) clickItem;
            MyApplication.anchorTitle = recommendItem.getLivetitle();
            MyApplication.anchorID = recommendItem.getId();
            if (recommendItem.getLivestatus().equals("1")) {//直播状态：0，其他；1，直播；
                jumpToBeforeLive(recommendItem.getId(), recommendItem.getLiveid());
            } else {
                jumpToBackRoom(recommendItem.getRecordid(), recommendItem.getId());
            }
        }
    }

    /**
     * Asks the server for the public chat address and starts InviteService with it under
     * "chaturl"; a failure is only logged, so the service is not started.
     */
    private void requestPubChat() {
        RequestParam param = RequestParam.builder(getActivity());
        CommonUtil.request(getActivity(), "/app/1/getPubNotifyUrl", param, TAG, new HNResponseHandler<PublicChatModel>(this, PublicChatModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取公用聊天室地址失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取公用聊天室地址成功");
                String chatUrl = model.getD();
                //聊天服务
                Intent mIntent = new Intent(mActivity, InviteService.class);
                mIntent.putExtra("chaturl", chatUrl);
                // Uses getActivity, so the response needs the fragment to still be attached to its
                // activity.
                getActivity().startService(mIntent);
            }
        });
    }

    /**
     * 定时执行点赞
     */
    private void timeTask() {
        // Each run posts the next one, so the heart animation repeats every 550 to 849 ms until
        // onDestroy removes it. The random part keeps hearts from appearing in lockstep.
        Random r = new Random();
        mHeartHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Adds the hearts first, then schedules the next run, so the chain keeps going
                // until its callbacks are removed.
                doAnimation();
                timeTask();
            }
        }, 550 + r.nextInt(300));
    }

    /**
     * 找到需要做点赞动画的view
     */
    private void getAnimationView() {
        // Looks through the list's attached child views only, which are about the rows on screen,
        // for the heart view inside each card.
        int childCount = mLiveList.getChildCount();
        if (childCount == 0)
            return;
        for (int i = 0; i < childCount; i++) {
            View childItem = mLiveList.getChildAt(i);
            if (childItem != null) {
                View viewById = childItem.findViewById(R.id.live_periscope_star);
                isTargetView(viewById);
            }
        }
    }

    /**
     * 若要做点赞动画则加入集合
     */
    private void isTargetView(View viewById) {
        // A heart view joins the list only when its tag holds the Boolean true; a missing tag or
        // false leaves the view out.
        if (viewById != null && viewById instanceof PeriscopeLayout) {
            Object tag = viewById.getTag();
            if (tag != null) {
                if ((boolean) tag) {
                    animationView.add((PeriscopeLayout) viewById);
                }
            }
        }

    }

    private void firstViewDoAnimation() {
        // Clearing first stops views that have scrolled away, or been recycled, from collecting
        // across scrolls.
        animationView.clear();
        getAnimationView();
    }

    @Override
    public void loadDataOnce() {
        // Later reloads come from the pull-to-refresh and section buttons, which call refreshData
        // or loadHotAndRecommendList directly.
        if (!isLoad) {
            isLoad = true;
            refreshData();
        }
    }

    private void loadHotAndRecommendList() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", "" + PageNo);
        param.put("pagesize", "" + PageSize);
        param.put("type", "" + type);

        // The hot list is requested with the current page, size and type; the recommended list
        // takes no parameters.
        final Observable<HotLiveListModel> hotList = DataEngine2.getServiceApiByClass(RxNetWorkService.class).getLiveHotList(HnUrl.SERVER + "/app/1/getLiveList", param);
        final Observable<LiveRecommendModel> reCommendList = DataEngine2.getServiceApiByClass(RxNetWorkService.class).getRecommendList(HnUrl.SERVER + "/app/1/getRecommendList");
        // merge runs both requests at once, and the list is rebuilt only in onCompleted, after
        // both have emitted, so the arrival order does not matter. If either request fails,
        // onError runs instead and the list shown is left as it was.
        Observable.merge(reCommendList, hotList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            // Each result is kept by its class in onNext until both are in.
            private HotLiveListModel mHotResult;
            private LiveRecommendModel mRecommendResult;

            @Override
            public void onCompleted() {
                ArrayList<MultiItemEntity> tepData = new ArrayList<>();
                // The recommended section, with its title, is included only when it has at least
                // one item.
                if (mRecommendResult != null && mRecommendResult.getD() != null && mRecommendResult.getD().size() != 0) {
                    tepData.add(new LiveTitleItem(LiveItemType.LIVE_RECOMMEND_TITLE));
                    tepData.addAll(mRecommendResult.getD());
                }
                if (mHotResult != null) {
                    HotLiveBean d = mHotResult.getD();
                    if (d != null) {
                        List<HotLiveItem> items = d.getItems();
                        // The hot title row is added whenever hot data came back, even with no
                        // items, so the section buttons stay reachable; it shows the current type
                        // as selected.
                        LiveTitleItem item = new LiveTitleItem(LiveItemType.LIVE_HOT_TITLE);
                        item.setSelectItem(type);
                        tepData.add(item);
                        if (items != null && items.size() != 0) {
                            tepData.addAll(items);
                        }
                    }
                }
                // The combined result replaces the list in place, keeping the list object the
                // adapter and span lookup already hold.
                mData.clear();
                mData.addAll(tepData);
                mAdapter.notifyDataSetChanged();
                mSwipyRefreshLayout.setRefreshing(false);
                mLoadView.setVisibility(View.GONE);
                // After a full load PageNo becomes 2 when the load started at 1, so the next
                // bottom pull asks for the second page.
                PageNo++;
            }

            @Override
            public void onError(Throwable e) {
                mSwipyRefreshLayout.setRefreshing(false);
                mLoadView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof HotLiveListModel) {
                    mHotResult = (HotLiveListModel) o;
                } else if (o instanceof LiveRecommendModel) {
                    mRecommendResult = (LiveRecommendModel) o;
                }
            }
        });


    }

    /**
     * A full refresh reloads the banner and both lists; the top pull sets PageNo back to 1 before
     * calling this.
     */
    private void refreshData() {
        initADData();
        loadHotAndRecommendList();
    }

    /**
     * Loads banner images and rebuilds the header from them; it shares the loading overlay with
     * the list request and hides it when it finishes.
     */
    public void initADData() {
        RxNetWorkService adService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        adService.getLiveHeaderImags(Configuration.LIVE_HOME_HEADER_IMAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveHeaderAD>() {
                    @Override
                    public void onCompleted() {
                        mLoadView.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both the header and its image container are hidden.
                        mHeader.setVisibility(View.GONE);
                        mADRoot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(LiveHeaderAD body) {
                        boolean isEmpty = body == null || body.getD() == null || body.getD().size() == 0;

                        // The header is removed on every response and added back only when there
                        // are images, so an empty result leaves the list without a header.
                        mAdapter.removeHeaderView(mHeader);
                        if (!isEmpty) {
                            List<LiveHeaderAD.DBean> imgs = body.getD();
                            setBannerPic(imgs, mADImgs);
                            mAdapter.addHeaderView(mHeader);
                        }
                        mADRoot.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                        mHeader.setVisibility(View.VISIBLE);//不管是否有图片
                    }
                });
    }

    /**
     * Sets a view's height from the screen width minus padding at a 2.28:1 ratio. With a 1080 px
     * screen and no padding the height is 1080 / 2.28 = 473.68, cut down to 473 px. The view must
     * sit in a LinearLayout, since its layout params are cast to that type.
     */
    private void setLayParam(View view, int padding) {
        // Screen width is filled in on demand when it has not been measured yet.
        if (MyApplication.screenWidth == 0) {
            ScreenUtil.getScreenWidthAndHeight(mActivity);
        }
        int width = MyApplication.screenWidth - padding;
        //按宽高比2.28:1设置高度

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * 1f / 2.28f);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Binds banner images through Glide with a default placeholder and error image, builds
     * absolute image addresses from the logos, and opens a web page when an image with a link is
     * tapped.
     */
    private void setBannerPic(final List<LiveHeaderAD.DBean> siteImg, final BGABanner banner) {
        banner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                Glide
                        .with(banner.getContext())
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
            // A logo that starts with "." has its first character replaced by the image server
            // prefix; any other logo gets the prefix put in front of it.
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
            imgs.add(url);
        }

        banner.setDelegate(new BGABanner.Delegate<View, Object>() {

            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // Position indexes the same list the addresses were built from, so the image and
                // its link stay matched.
                LiveHeaderAD.DBean bean = siteImg.get(position);
                String url = bean.getHref();
                // Opens only when the link holds "http" and no other room or link is opening; the
                // flag is set again in onResume when the user comes back.
                if (!TextUtils.isEmpty(url) && url.contains("http") && isClickbile) {//点击跳转
                    isClickbile = false;
                    Intent intent = new Intent(mActivity, WebViewActivity2.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);
                }
            }
        });
        // A single image does not auto-play; with two or more images the banner cycles.
        banner.setAutoPlayAble(siteImg.size() == 1 ? false : true);
        banner.setTransitionEffect(TransitionEffect.Default);
        banner.setData(imgs, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen allows room and link clicks again, whatever state the last
        // attempt left the flag in.
        isClickbile = true;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull reloads everything from page 1; a bottom pull loads the next page of hot
        // items only.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            PageNo = 1;
            refreshData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            requestHotAnchor();
        }
    }

    /**
     * Loads the next hot page with the current type and adds it to the end of the list; the
     * spinner stops on completion or on error, and an error also asks the user to retry.
     */
    private void requestHotAnchor() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("page", "" + PageNo);
        param.put("pagesize", "" + PageSize);
        param.put("type", "" + type);
        RxNetWorkService adService = DataEngine2.getServiceApiByClass(RxNetWorkService.class);
        adService.getLiveHotList(HnUrl.SERVER + "/app/1/getLiveList", param).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<HotLiveListModel>() {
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
                    public void onNext(HotLiveListModel body) {
                        setHotResult(body);
                    }
                });
    }

    private void setHotResult(HotLiveListModel model) {
        // An empty page leaves the list and PageNo unchanged; the "no more data" toast appears
        // only once PageNo has reached the server's page total.
        List<HotLiveItem> items = model.getD().getItems();
        if (items == null || items.size() == 0) {
            if (PageNo >= model.getD().getPagetotal()) {
                ToastUtil.showToast(mActivity, "没有更多的数据");
            }
        } else {
            // New hot items go after whatever is already listed, so paging only ever extends the
            // current hot section.
            mData.addAll(items);
            mAdapter.setNewData(mData);
            mAdapter.notifyDataSetChanged();
            // PageNo moves on only when items arrive, so an empty page is asked for again on the
            // next pull.
            PageNo++;
        }
    }

    @OnClick({R.id.ff_start_live_root, R.id.live_record_quit, R.id.home_live_video, R.id.iv_live_main_start, R.id.home_record_video})
    public void HandClick(View view) {
        switch (view.getId()) {
            // Tapping the dimmed background or the close button collapses the start-live menu.
            case R.id.ff_start_live_root:
            case R.id.live_record_quit://收起直播菜单
                openLive(false);
                break;
            case R.id.home_record_video://上传
                jumpToUpload();
                break;
            case R.id.home_live_video://新直播
                jumpToLive();
                break;
            case R.id.iv_live_main_start://开始直播
                newLiveRoom();
                break;
        }
    }

    private void jumpToUpload() {
        Intent intent = new Intent(mActivity, RecoderVideoActivity.class);
        startActivity(intent);
        // Collapses the menu after the recorder screen is launched, so it is closed when the user
        // returns.
        openLive(false);
    }

    private void newLiveRoom() {
        // On Android 6.0 and later, camera and audio permissions are requested at runtime; on
        // older versions the helper checks probe whether the camera and microphone can be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionManifestCheck();
        } else {
            //判断摄像头权限
            boolean cameraCanUse = CommonUtil.isCameraCanUse();
            if ( cameraCanUse) {
                //录音权限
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
        // RxPermissions emits a single combined result for the two requested permissions, true
        // only when both are granted.
        RxPermissions rxPermission = new RxPermissions(mActivity);
        rxPermission
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            requestCanLive();
                        } else {
                            ToolToast.showShort("获取授权失败");
                        }
                    }
                });
    }

    private void requestCanLive() {
        // A user without an id is sent to the login screen; a logged-in user gets the start-live
        // menu opened.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivity(intent);
        }
        else{
            openLive(true);
        }
    }

    /**
     * Checks with the server whether the user may stream. isanchor 1 goes on to the start-live
     * screen after the same Wi-Fi or mobile-data check used for list items, 2 shows a
     * waiting-for-review message, and 0 or any other value shows the certification dialog, as a
     * request error does.
     */
    private void jumpToLive() {
        if (!CommonUtil.checkConnectionOk(mActivity)) {
            ToolToast.showLong("无网络服务,请检查您的网络！");
        }
        else{
        RequestParam param = RequestParam.builder(mActivity);
        CommonUtil.request(mActivity, "/app/1/couldStartLive", param, TAG, new HNResponseHandler<CanLiveModel>(this, CanLiveModel.class) {
            @Override
            public void hnSuccess(String response) {

                CanLive couleLive;
                if ((couleLive = model.getD()) != null) {
                    HNUtil.log(TAG, "检测是否可以直播成功 " + couleLive.isCouldStartLive());
                    int isanchor = couleLive.getIsanchor();
                    // This result is not used.
                    couleLive.getMsg();
                    if (isanchor == 0) {
                        showDialog();
                    } else if (isanchor == 1) {
                        // Same network gate as opening a list item: allowed mobile data or Wi-Fi
                        // goes straight on, an empty network type shows a toast, and anything else
                        // asks for confirmation.
                        if (Configuration.allowUse4G || "WIFI".equals(NetUtils.getNetworkType(mActivity))){
                        jumpToBeforeLive();
                    }
                    else {
                        //判断网络状态
                        network = ToolNetwork.getInstance().init(mActivity);
                        String type = network.getNetworkType();
                        if ("".equals(type)) {//不能连网
                            Toast.makeText(mActivity, "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                        } else {//显示对话框
                            if (mShowDialog == null)
                                mShowDialog = new Use4GDialog(mActivity);
                            mShowDialog.showDialog();
                            mShowDialog.setmBtnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpToBeforeLive();
                                }
                            });
                        }
                    }
                    } else if(isanchor == 2){
                        HnToast.showToastShort(HnUiUtils.getString(R.string.main_certification_audit_wait));
                    }
                    else {
                        showDialog();
                    }
                }
            }
            @Override
            public void hnErr(int errCode, String msg) {
                showDialog();
                HNUtil.log(TAG, "检测是否可以直播失败");
            }
        });
        }
    }

    /**
     * Opens the start-live screen and collapses the menu behind it.
     */
    private void jumpToBeforeLive() {
        Intent intent = new Intent(mActivity, StartLiveActivity.class);
        startActivity(intent);
        openLive(false);
    }

    /**
     * Shows or hides the start-live menu with a 300 ms animation; a call made while the previous
     * animation is still running is ignored.
     */
    private void openLive(final boolean isOpen) {
        if (mStartLiveAnimator != null && mStartLiveAnimator.isRunning()) {
            return;
        } else {
            // Both parts are made visible before the animation starts so the fade can be seen both
            // ways; onAnimationEnd then hides the part that ended up transparent.
            mLiveStart.setVisibility(View.VISIBLE);
            mStartLiveRoot.setVisibility(View.VISIBLE);
            mStartLiveAnimator = ValueAnimator.ofFloat(0f, 1f);
            // Offset is one and a half times the start button's width, negated. For a 100 px
            // button this is -150 + 0.5 = -149.5, which the int cast cuts to -149, moving the
            // record button up and the live button left.
            final int width = (int) (mLiveStart.getWidth() * -1 * 1.5f + .5f);
            mStartLiveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = animation.getAnimatedFraction();
                    // Closing runs the same frames backwards, so the menu fades out and the
                    // buttons slide back to their resting places.
                    if (!isOpen)
                        percent = 1f - percent;
                    mStartLiveRoot.setAlpha(percent);
                    mLiveStart.setAlpha(1f - percent);
                    // The close icon turns one full turn backwards as the menu opens.
                    mLiveQuit.setRotation(-360 * percent);
                    mRecord.setTranslationY(width * percent);
                    mLiveStartNew.setTranslationX(width * percent);
                }
            });
            mStartLiveAnimator.setDuration(300);
            mStartLiveAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // At the end, open leaves only the menu visible and closed leaves only the
                    // start button visible.
                    mLiveStart.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                    mStartLiveRoot.setVisibility(!isOpen ? View.GONE : View.VISIBLE);
                }
            });
            mStartLiveAnimator.start();
        }
    }

    /**
     * Certification prompt; the confirm button opens the guide screen through Operation with
     * request code 1, and the other button just closes the dialog.
     */
    private void showDialog() {
            new AlertDialog.Builder(mActivity).setTitle("认证")
                .setMessage("认证为领游服务者才有直播权限哦" )
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转认证界面
                        Operation guideOper = new Operation(LiveFragment2.this.getActivity());
                        guideOper.forward(BeCameGuideActivity.class, 1);
                    }
                })
                .setNegativeButton("知道了", null).show();

    }

    /**
     * The fragment passes itself to each response handler as the error callback; login and cost
     * errors are left unhandled here.
     */
    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }

    /**
     * Asks the server to enter room id, saving the id as "roomId" first, and opens the audience
     * screen with the room details. A tap while a request is pending only schedules the flag
     * reset.
     */
    private void jumpToBeforeLive(String id, final String liveName) {
        if (!isClickbile) {//点击无效，稍后复位
            resetValue();
        } else {
            // Cleared before the request so further taps cannot start a second entry; both the
            // success and error handlers set it again.
            isClickbile = false;

            final String starId = id;
            ToolSaveData.saveData(mActivity, "roomId", starId);
            RequestParam param = RequestParam.builder(mActivity);
            param.put("rid", starId);
            CommonUtil.request(mActivity, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>(this, RoomModel.class) {
                String VIEWERS_URL = "";

                @Override
                public void hnErr(int errCode, String msg) {
                    CommonUtil.ToastShow(msg);
                    isClickbile = true;
                }

                @Override
                public void hnSuccess(String response) {
                    isClickbile = true;
                    // When the response has no room details the flag is still set again, but no
                    // screen opens.
                    if (model.getD() != null) {
                        VIEWERS_URL = model.getD().getLive();
                        String chatUrl = model.getD().getNotify();
                        HNUtil.log(TAG, "请求进入直播房间结果：" + response);
                        HNUtil.log(TAG, "主播的房间号是：" + liveName);
                        HNUtil.log(TAG, "获取主播拉流地址是：" + VIEWERS_URL);
                        HNUtil.log(TAG, "用户获取聊天室地址是：" + chatUrl);
                        Intent intent = new Intent(mActivity, HnAudienceActivity.class);
                        intent.putExtra(Constants.Intent.STAR_ROOM_ID, starId);//房间ID
                        intent.putExtra("roomInfo", model.getD());

                        // The audience screen opens as a new task that is kept out of the recent
                        // apps list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Posts a reset of the click flag ten seconds out; each blocked tap posts one more reset, and
     * none are removed when the fragment is destroyed.
     */
    private void resetValue() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickbile = true;
            }
        }, 10000);

    }

    /**
     * Same flow as entering a live room, but requests playback by record id and opens the playback
     * screen with the video address, room id and playback id.
     */
    private void jumpToBackRoom(String recordId, String id) {
        if (!isClickbile) {//点击无效，稍后复位
            resetValue();
        } else {
            isClickbile = false;
            final String playBackId = recordId;
            final String liveId = id;

            RequestParam params = RequestParam.builder(mActivity);
            // Only the playback id is sent; the live id is passed through to the next screen.
            params.put("playbackid", playBackId);//回放id
            CommonUtil.request(mActivity, "/app/1/enterPlaybackRoom", params, TAG, new HNResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {

                String VIEWERS_URL = "";//视频地址

                @Override
                public void hnErr(int errCode, String msg) {
                    CommonUtil.ToastShow(msg);
                    isClickbile = true;
                }

                @Override
                public void hnSuccess(String response) {
                    isClickbile = true;
                    EnterBackRoom enterBackRoom = model.getD();
                    if (enterBackRoom != null) {
                        VIEWERS_URL = enterBackRoom.getLive();
                        String chatUrl = enterBackRoom.getNotify();
                        HNUtil.log(TAG, "请求进入回放结果：" + response);
                        HNUtil.log(TAG, "回放主播的房间号是：" + liveId);
                        HNUtil.log(TAG, "获取主播回放地址是：" + VIEWERS_URL);
                        HNUtil.log(TAG, "用户获取回放聊天室地址是：" + chatUrl);
                        Intent intent = new Intent(mActivity, BackActivity2.class);
                        intent.putExtra(Constants.Intent.STAR_ROOM_ID, liveId);//房间ID
                        intent.putExtra("roomInfo", enterBackRoom);
                        intent.putExtra("back_url", VIEWERS_URL);
                        intent.putExtra("liveid", liveId);//直播id
                        intent.putExtra("playBackId", playBackId);//回放id
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Stops the heart chain, closes the mobile-data dialog and unregisters the receiver from
     * initData; getActivity must still return the activity at this point for the unregister to
     * run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback ends the self-posting heart chain so it no longer runs after the
        // view is gone.
        mHeartHandler.removeCallbacksAndMessages(null);
        if (mShowDialog != null)
            mShowDialog.dismiss();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Scrolls the list back to the top when the "live" broadcast arrives.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("live".equals(intent.getAction())) {
                mLiveList.smoothScrollToPosition(0);
            }
        }
    };

    /**
     * Registered against the activity, so it must be balanced by the unregister in onDestroy or
     * the receiver stays registered.
     */
    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("live");
        getActivity().registerReceiver(receiver, filter);
    }
}
