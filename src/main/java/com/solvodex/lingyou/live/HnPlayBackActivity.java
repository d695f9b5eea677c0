/*
 * Shows a user's list of past live-stream playbacks and handles opening, editing, deleting and
 * sharing each entry. getInitData reads the user id from the intent and loads page 1; pulls on the
 * swipe layout either reload page 1 or fetch the next page. Each server response fills the shared
 * item list that the adapter renders, and picks one of the list, empty or error containers. Item
 * clicks open the playback, or first ask before using mobile data; child buttons open an
 * edit/delete popup or a share sheet. An EventBus subscription, registered in getInitView and
 * removed in onDestroy, writes edited items back into the list.
 */
package com.solvodex.lingyou.live;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.NetUtils;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.dialog.Use4GDialog;
import com.solvodex.lingyou.live.adapter.HnHomePBackAdapter2;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.EnterBackRoomModel;
import com.solvodex.lingyou.live.model.HnHomePBackMode;
import com.solvodex.lingyou.live.model.HnObtainTopicMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.NewColorPopupView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description;直播回放
 */

public class HnPlayBackActivity extends BaseActivity {
    
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.xrefreshview)
    HnSwipeRefreshLayout xRefreshView;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;
    @BindView(R.id.tv_empty_des)
    TextView mTvEmptyDes;
    
    /**
     * Same object as this activity, kept so anonymous listeners and dialogs can use it as their
     * Context.
     */
    Activity mActivity;
    
    /**
     * Message code for handleMsg that only stops the refresh spinner; sent when a bottom pull
     * finds no further page.
     */
    private static final int REFRESH_COMPLETE = 1;
    /**
     * Page number of the most recent list request: 1 after a top pull or the first load, raised by
     * one on each bottom pull that still has a next page.
     */
    private int mPage = 1;
    /**
     * Backing list handed to the adapter in initRefreshView, so every add, clear, set or remove
     * here must be followed by notifyDataSetChanged to reach the screen.
     */
    private List<HnHomePBackBean.ItemsBean> mItemsBeen = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private HnHomePBackAdapter2 mAdapter;
    /**
     * True while the latest request is a load-more; hnSuccess then appends instead of clearing the
     * list first.
     */
    private boolean isPullMoer = false;
    /**
     * Next page to ask for, or -1 once the server reports the current page as the last one; starts
     * at -1.
     */
    private int nextPage = -1;
    private String mUserId;
    /**
     * Created on the first item click made without WIFI or the 4G setting, then reused for later
     * clicks.
     */
    private Use4GDialog mShowDialog;
    private NewColorPopupView mCPopWindow;
    /**
     * Row whose edit screen was opened last; upDataItem uses it to find which entry an edit event
     * belongs to.
     */
    private int editPosition;
    /**
     * Share popup built in share; dismissed and cleared by onDismissPop or in onDestroy.
     */
    private PopupWindow popupWindow;
    int flag = 0;
    
    @Override
    public int getContextViewId() {
        return R.layout.activity_playbacks;
    }
    
    @Override
    public void getInitView() {
        // Set before anything else so the list listeners, dialogs and share code built afterwards
        // can reach the activity.
        mActivity = this;
        // Registration lets upDataItem receive edited items; it must be matched by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.black_title));
        mLogintGoregiterTv.setVisibility(View.GONE);
        
        // Builds the adapter, layout manager and listeners before getInitData starts the first
        // request that fills them.
        initRefreshView();
    }
    
    @Override
    public void getInitData() {
        Intent intent = getIntent();
        // Owner of the playbacks; sent as uid with every list request, so a missing extra is
        // passed on as it is.
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        executePlayBackList(mPage);
    }
    
    @OnClick({2131493048, 2131494322})
    public void onClick(View view) {
        // Both the back image and the back text close this screen through AppManager.
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }
    
    /**
     * 跳转到回放播放页
     */
    private void jumpToBackPlay(final HnHomePBackBean.ItemsBean data) {
        // Asks the server to enter one playback room by its id; the room info in the response
        // carries the stream address used by the player.
        RequestParam param = RequestParam.builder(HnPlayBackActivity.this);
        param.put("playbackid", data.getId());
        CommonUtil.request(this, "/app/1/enterPlaybackRoom", param, "回放播放", new HNResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {
            @Override
            public void hnSuccess(String response) {
                EnterBackRoom enterBackRoom = model.getD();
                // A success without room data starts nothing, and the user sees no message.
                if (enterBackRoom != null) {
                    String liveUrl = enterBackRoom.getLive();
                    enterBackRoom.getNotify();
                    // The player screen gets the room owner uid, the whole room object, the stream
                    // URL and the playback id as extras.
                    Intent intent = new Intent(HnPlayBackActivity.this, BackActivity2.class);
                    intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                    intent.putExtra("roomInfo", enterBackRoom);
                    intent.putExtra("back_url", liveUrl);
                    intent.putExtra("playBackId", data.getId());
                    // Starts the player as a new task that is kept out of the recent-apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            
            @Override
            public void hnErr(int errCode, String msg) {
                // Failures are shown only when the server sent a message; an empty message gives
                // no feedback.
                if (!TextUtils.isEmpty(msg)) {
                    ToolToast.showShort(msg);
                }
            
            }
        });
    }
    
    private void initRefreshView() {
        // The adapter shares mItemsBeen, so later list changes need only a notify call.
        mAdapter = new HnHomePBackAdapter2(HnPlayBackActivity.this, mItemsBeen);
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(HnPlayBackActivity.this, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        // Fixed size tells RecyclerView that item changes do not alter the list view's own size,
        // sparing relayouts.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row position indexes mItemsBeen directly, since the adapter was built on that
                // same list.
                final HnHomePBackBean.ItemsBean itemsBean = mItemsBeen.get(position);
                switch (view.getId()) {
                    case R.id.iv_back_live_share:
                        // Share uses the row's nick, title and id, with the avatar first turned
                        // into a full URL by getHttpUrl.
                        share(view, itemsBean.getNick(), getHttpUrl(itemsBean.getAvatar()), itemsBean.getId(), itemsBean.getLivetitle());
                        break;
                    case R.id.iv_back_live_edit:
                        showEditItem(itemsBean, position);
                        break;
                }
            }
            
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final HnHomePBackBean.ItemsBean itemsBean = mItemsBeen.get(position);
                if (itemsBean != null) {
                    // Playback starts at once when mobile data use is allowed in Configuration or
                    // the network type reads WIFI; otherwise the user must confirm in a dialog.
                    if (Configuration.allowUse4G || "WIFI".equals(NetUtils.getNetworkType(mActivity))) {
                        jumpToBackPlay(itemsBean);
                    } else {
                        if (mShowDialog == null) {
                            mShowDialog = new Use4GDialog(mActivity);
                        }
                        mShowDialog.showDialog();// 弹出dialog
                        // 点击确认时跳转播放页面
                        mShowDialog.setmBtnClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jumpToBackPlay(itemsBean);
                            }
                        });
                    }
                }
            }
        });
        //设置下拉刷新
        xRefreshView.setColorSchemeResources(R.color.system_main_color);
        
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    //重新加载数据
                    mPage = 1;
                    executePlayBackList(mPage);
                    isPullMoer = false;
                } else {
                    // nextPage == -1 means the last response was the final page. The refresh
                    // spinner still has to be stopped, so REFRESH_COMPLETE is sent to handleMsg.
                    if (nextPage == -1) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.home_no_more_data));
                        handler.sendEmptyMessage(REFRESH_COMPLETE);
                    } else {
                        //加载更多数据
                        mPage++;
                        executePlayBackList(mPage);
                        isPullMoer = true;
                    }
                }
            }
        });
    }
    
    /**
     * Closes any popup still open before building a new one, so only one edit/delete popup exists
     * at a time.
     */
    protected void showManagerWindow(List<ColorPopuItem> clickItems) {
        if (mCPopWindow != null) {
            mCPopWindow.close();
        }
        mCPopWindow = new NewColorPopupView(this, clickItems);
    }
    
    @Subscribe
    public void upDataItem(HnHomePBackBean.ItemsBean event) {
        if (event != null) {
            // The bounds check covers a list that shrank through a delete or a refresh while
            // editing, in which case the event is dropped.
            HnHomePBackBean.ItemsBean bean = editPosition < mItemsBeen.size() ? mItemsBeen.get(editPosition) : null;
            // Ids must match, so an event is never written over a different row that moved into
            // editPosition.
            if (bean != null && bean.getId().equals(event.getId())) {
                mItemsBeen.set(editPosition, event);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Builds a two-entry popup, edit and delete, each closing the popup after acting.
     */
    private void showEditItem(final HnHomePBackBean.ItemsBean itemsBean, final int position) {
        List<ColorPopuItem> clickItems = new ArrayList<>();
        ColorPopuItem item = new ColorPopuItem();
        item.setItemMsg(R.string.eidt_item);
        item.setColor(R.color.dark_select);
        item.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EditLiveBackBaeInfoActivity.class);
                intent.putExtra("item_info", itemsBean);
                // Remembered before starting the edit screen so upDataItem can later replace the
                // right row.
                editPosition = position;
                startActivity(intent);
                mCPopWindow.close();
            }
        });
        clickItems.add(item);
        
        ColorPopuItem item1 = new ColorPopuItem();
        item1.setItemMsg(R.string.delete_item);
        item1.setColor(R.color.dark_select);
        item1.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting goes through a confirmation dialog first rather than calling the server
                // directly.
                showDialog(itemsBean);
                mCPopWindow.close();
            }
        });
        clickItems.add(item1);
        showManagerWindow(clickItems);
    }
    
    /**
     * 删除
     */
    private void showDialog(final HnHomePBackBean.ItemsBean itemsBean) {
        // The positive button runs deleteItem; the negative button has no listener and just closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        
        builder.setMessage("是否确认删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem(itemsBean);
            }
        }).setNegativeButton("取消", null).show();
    }
    
    /**
     * 请求删除数据
     *
     * @param itemsBean
     */
    private void deleteItem(final HnHomePBackBean.ItemsBean itemsBean) {
        // Sends the playback id to the delete endpoint; the local list changes only after the
        // server answers.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("playbackid", itemsBean.getId());
        
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/delPlayBack", param, "删除回放项", new HNResponseHandler<HnObtainTopicMode>(HnPlayBackActivity.this, HnObtainTopicMode.class) {
            @Override
            public void hnSuccess(String response) {
                // Only result code 1 counts as deleted; the item is then removed by object
                // equality and the server message is shown.
                if (model.getC() == 1) {
                    ToolToast.showShort(model.getM());
                    mItemsBeen.remove(itemsBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
            
            @Override
            public void hnErr(int errCode, String msg) {
                ToolLog.e("main", errCode + " : errCode : " + msg);
                if (!TextUtils.isEmpty(msg)) {
                    ToolToast.showShort(msg);
                }
            }
        });
    }
    
    @Override
    public void handleMsg(Message msg) {
        // Messages other than REFRESH_COMPLETE are ignored here.
        switch (msg.what) {
            case REFRESH_COMPLETE:
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                break;
        }
    }
    
    /**
     * Requests one page of 20 playbacks for mUserId; the callback updates nextPage, the list and
     * which container is visible.
     */
    private void executePlayBackList(final int page) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("uid", mUserId);
        param.put("page", page + "");
        param.put("pagesize", "20");
        
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserPlayBackList", param, "获取回放", new HNResponseHandler<HnHomePBackMode>(this, HnHomePBackMode.class) {
            @Override
            public void hnSuccess(String response) {
                try {
                    // The spinner is stopped first, so it ends even when the response has no data.
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }
                    if (model.getD() != null) {
                        // The server signals the last page by returning a next value equal to the
                        // current page. nextPage then becomes -1, and a bottom pull only shows
                        // the no-more-data toast. Otherwise nextPage holds page + 1, e.g. page 3
                        // gives 4.
                        if (model.getD().getPage() == model.getD().getNext()) {
                            nextPage = -1;
                        } else {
                            nextPage = model.getD().getPage() + 1;
                        }
                        
                        // A null item list is treated as empty, so the size checks below need no
                        // null test.
                        List<HnHomePBackBean.ItemsBean> itemsBeen = model.getD().getItems();
                        if (itemsBeen == null) {
                            itemsBeen = new ArrayList<>();
                        }
                        if (!isPullMoer) {
                            // An empty first page shows the empty view; an empty load-more page
                            // leaves list and view as they were.
                            if (itemsBeen.size() <= 0) {
                                emptyDataView();
                            }
                            mItemsBeen.clear();
                        }
                        // Any returned items switch to the list view and are appended after
                        // whatever the list still holds.
                        if (itemsBeen.size() > 0) {
                            succeedView();
                            mItemsBeen.addAll(itemsBeen);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (NullPointerException e) {
                    Logger.d("--请求--" + e);
                }
            }
            
            @Override
            public void hnErr(int errCode, String msg) {
                // Any failure, on first load or on a pull, replaces the list with the error view
                // and stops the spinner.
                HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                errorView();
                if (xRefreshView != null) {
                    xRefreshView.setRefreshing(false);
                }
                
            }
        });
    }
    
    /**
     * Each of these three state methods hides the loading container and shows exactly one of list,
     * error or empty; the try catches NullPointerException in case a bound view is missing.
     */
    @Override
    public void succeedView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
    
    @Override
    public void errorView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
    
    @Override
    public void emptyDataView() {
        try {
            mLoadLr.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);
            mNodataLr.setVisibility(View.VISIBLE);
        } catch (NullPointerException e) {
            Logger.d("--空对象--" + e);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Removed first so no EventBus event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mShowDialog != null) {
            mShowDialog.dismiss();
        }
        mShowDialog = null;
        
        //弹窗销毁
        if (popupWindow != null) {
            // Dialog and share popup are dismissed so neither outlives its window.
            popupWindow.dismiss();
        }
        popupWindow = null;
        super.onDestroy();
    }
    
    /**
     * File name added to the storage root picked in readStorageImage.
     */
    private static final String FILE_NAME = "/lingyou_share_logo.png";
    private String path;
    
    /**
     * 如果存在SD卡，就获取SD卡路径（需要SD卡权限），
     * 如果不存在SD卡就获取内存(不需要SD卡权限)
     */
    private void readStorageImage() {
        
        //判断是否存在sd卡
        boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists();
        if (!sdExist) {//如果不存在,
            //系统会使用内存保存数据
            //获取内存存储路径
            path = mActivity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
        } else {
            // 获取SD卡储存路径
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
        }
        
    }
    
    /**
     * 解析服务器或聊天获取图片地址，进行判断拼接地址,避免正常地址加载不上
     *
     * @return 地址
     */
    private String getHttpUrl(String url) {
        // Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                // replaceFirst takes a regex, and its "." matches the first character, which here
                // is the leading dot; "./img/a.png" becomes LIVE_IMG_SERVER followed by
                // "/img/a.png".
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                // Relative paths without a dot get the image server prepended; values already
                // starting with http pass through.
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }
        return url;
    }
    
    /**
     * 弹出分享窗口，让用户选择分享平台
     */
    private void share(View v, String mNickName, final String mAvator, String anchorID, String anchorTitle) {
        String[] shareTitles = {getResources().getString(R.string.mShareTitle), getResources().getString(R.string.mShareTitle2)};
        // The shared web page is addressed by the playback id passed as anchorID.
        final String mShareUrl = MyApplication.BASE_WEBVIEW_URL + "tv/show.html?bid=" + anchorID;
        String myTitle = "我是%s，欢迎进入我的直播间关注我。";
        // Content is the first share title string followed by the filled-in greeting with the
        // nick.
        final String mShareContent = shareTitles[0] + String.format(myTitle,mNickName);
        final String shareTitle = "%s带你体验%s";
        // Example: nick A and live title B give the title "A带你体验B".
        final String mShareTitle = String.format(shareTitle,mNickName,anchorTitle);
        
        // Sets path before the sheet opens; share itself does not read path afterwards.
        readStorageImage();
        View pop = View.inflate(this, R.layout.pop_live_share, null);
        
        // Focusable full-width popup; the outside-touch flag with a background drawable lets a tap
        // outside close it.
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_list);
        // Shown at the bottom of the window the clicked view belongs to.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);//返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismissPop();
            }
        });
        
        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);//朋友圈
        friendsLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each target button shares the same URL, title, content and avatar, differing
                // only in the SHARE_MEDIA value, and then closes the sheet.
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                onDismissPop();
            }
        });
        
        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);//微信
        weChatLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
                onDismissPop();
            }
        });
        
        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
                onDismissPop();
                
            }
        });
        
        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
                onDismissPop();
                
            }
        });
    }
    
    private void onDismissPop() {
        // Safe to call more than once: after the first dismiss the field is null and later calls
        // do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the share library receives what the target app
        // returned after sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
}
