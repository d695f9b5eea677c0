/*
 * Shows one user's published live replays as a paged, pull-to-refresh list, and lets the viewer
 * play, share, edit or delete each entry. initData reads the user id from the host activity's
 * intent and wires up the refresh layout and RecyclerView. loadData then fetches page mPage into
 * mItemsBeen, the list the adapter renders. Tapping a row asks the server for the replay room and
 * opens the player, while the share and edit icons open a share panel or an edit/delete menu.
 * Edited items come back as an EventBus event matched against the row remembered in editPosition,
 * and a deleted row is removed only after the server confirms.
 */
package com.solvodex.lingyou.live.backlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.NetUtils;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.PublishVideoBean;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.dialog.Use4GDialog;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.live.EditLiveBackBaeInfoActivity;
import com.solvodex.lingyou.live.adapter.HnHomePBackAdapter2;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.EnterBackRoomModel;
import com.solvodex.lingyou.live.model.HnHomePBackMode;
import com.solvodex.lingyou.live.model.HnObtainTopicMode;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.widget.HnRecyclerLine;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolToast;
import com.solvodex.lingyou.view.dialog.NewColorPopupView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also serves as the OnRequestErrCallBack passed to every HNResponseHandler in this class; its
 * login and cost error hooks are left empty.
 */
public class PublicVideoListFragment extends BaseFragment implements OnRequestErrCallBack{
    @BindView(R.id.comm_fresh_root)
    HnSwipeRefreshLayout xRefreshView;
    @BindView(R.id.comm_recycler_view)
    RecyclerView mRecyclerview;
    /**
     * Backing list shared with mAdapter by reference, so every change here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private List<HnHomePBackBean.ItemsBean> mItemsBeen = new ArrayList<HnHomePBackBean.ItemsBean>();
    /**
     * 1-based page to request next: pull-down resets it to 1, pull-up increments it, and a failed
     * request rolls an increment back.
     */
    int mPage = 1;
    private Use4GDialog mShowDialog;
    /**
     * Rows requested per page, sent as the pagesize parameter.
     */
    int pagesize = 20;
    private PopupWindow popupWindow;

    /**
     * True while a list request is in flight; loadData and the refresh listener skip new requests
     * until hnSuccess or hnErr clears it.
     */
    boolean isLoadData = false;
    private HnHomePBackAdapter2 mAdapter;
    private String mUserId;
    private static final String FILE_NAME = "/lingyou_share_logo.png";
    private String path;
    int flag = 0;
    private NewColorPopupView mCPopWindow;
    /**
     * Index of the row whose edit screen was opened last; upDataItem uses it to find the row to
     * replace. Starts at 0.
     */
    private int editPosition;

    @Override
    protected View initView() {
        // Registered here and unregistered in onDestroy, so upDataItem receives edited items only
        // while the fragment lives.
        EventBus.getDefault().register(this);
        View inflate = View.inflate(mActivity, R.layout.fragment_comment_list, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Receives an edited replay item. The stored index can be stale if the list was refreshed or a
     * row deleted in the meantime, so the item is replaced only when the index is in range and the
     * ids match. For example, after row 0 is deleted, index 2 holds a different id and the event
     * is ignored.
     */
    @Subscribe
    public void upDataItem(HnHomePBackBean.ItemsBean event){
        if(event != null){
            if (editPosition < 0 || editPosition >= mItemsBeen.size()) {
                return;
            }
            HnHomePBackBean.ItemsBean itemsBean = mItemsBeen.get(editPosition);
            if(itemsBean.getId().equals(event.getId())){
                mItemsBeen.set(editPosition,event) ;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initData() {
        // The user id comes from the host activity's intent, so the fragment lists whichever user
        // that activity was started for.
        Intent intent = getActivity().getIntent();
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);

        // The adapter is created here before loadData runs, because loadData's callback calls
        // mAdapter.notifyDataSetChanged.
        initRefresh();
        initDataList();
        loadData();
    }

    private void initDataList() {
        mAdapter = new HnHomePBackAdapter2(mActivity, mItemsBeen);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(new HnRecyclerLine(mActivity, LinearLayoutManager.VERTICAL));
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);

        // Child clicks are routed by the clicked view's id, and positions are used directly as
        // indexes into mItemsBeen.
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final HnHomePBackBean.ItemsBean itemsBean = mItemsBeen.get(position);
                switch (view.getId()){
                    case R.id.iv_back_live_share:
                        share(view,itemsBean.getNick(),getHttpUrl(itemsBean.getAvatar()),itemsBean.getId(),itemsBean.getLivetitle());
                        break;
                    case R.id.iv_back_live_edit:
                        showEditItem(itemsBean,position);
                        break;

                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final HnHomePBackBean.ItemsBean itemsBean = mItemsBeen.get(position);
                if (itemsBean == null) {
                    return;
                }
                // Plays at once when mobile data is allowed or the network type is reported as
                // WIFI; otherwise the 4G warning dialog is shown and its button starts playback.
                if (Configuration.allowUse4G || "WIFI".equals(NetUtils.getNetworkType(mActivity))) {
                    jumpToBackPlay(itemsBean);
                } else {
                    // The dialog is created once and reused, but its button listener is replaced
                    // on every tap so that it plays the item just tapped.
                    if (mShowDialog == null) {
                        mShowDialog = new Use4GDialog(mActivity);
                    }
                    mShowDialog.showDialog();
                    mShowDialog.setmBtnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToBackPlay(itemsBean);
                        }
                    });
                }
            }
        });

        // Shown by the adapter in place of rows when mItemsBeen is empty.
        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, (ViewGroup) mRecyclerview.getParent(),
                false);
        mAdapter.setEmptyView(emptyView);
    }

    private void initRefresh() {
        xRefreshView.setColorSchemeResources(R.color.system_main_color);
        xRefreshView.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // Ignores gestures while a request is running, so one load cannot change the page
                // number twice.
                if (isLoadData) {
                    return;
                }
                //刷新
                if (direction == SwipeRefreshLayoutDirection.TOP) {
                    // Pull-down reloads from page 1, and hnSuccess then clears the list before
                    // adding the results.
                    mPage = 1;
                } else {
                    //上拉加载
                    mPage++;
                }
                // Runs with the page just chosen. For example, with pages 1 and 2 loaded, a
                // pull-up sets mPage to 3 and hnSuccess appends up to 20 more rows.
                loadData();
            }
        });
    }

    /**
     * Requests one page of the user's replays and merges it into mItemsBeen; does nothing if a
     * request is already running.
     */
    private void loadData() {
        if (!isLoadData) {
            isLoadData = true;
            RequestParam param = RequestParam.builder(HnUiUtils.getContext());
            param.put("uid", mUserId);
            param.put("page", mPage + "");
            param.put("pagesize", pagesize + "");
            CommonUtil.request(HnUiUtils.getContext(), "/app/1/getUserPlayBackList", param, "获取"+"回放", new HNResponseHandler<HnHomePBackMode>(this, HnHomePBackMode.class) {
                @Override
                public void hnSuccess(final String response) {
                    // Cleared first, so a later refresh can run whatever happens below.
                    isLoadData = false;
                    // Guards against the refresh view having been cleared before the response
                    // arrives.
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }
                    try {
                        if (model.getD() != null) {
                            // Page 1 replaces the list; later pages are appended.
                            if (mPage == 1) {
                                mItemsBeen.clear();
                            }
                            List<HnHomePBackBean.ItemsBean> itemsBeen = model.getD().getItems();
                            if (itemsBeen != null && itemsBeen.size() != 0) {
                                mItemsBeen.addAll(itemsBeen);
                            } else {
                                // An empty page after the first means the end was reached, so the
                                // user is told there is no more data. An empty first page leaves
                                // the empty view showing.
                                if (mPage != 1) {
                                    ToolToast.showShort("没有更多数据");
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (NullPointerException e) {
                        Logger.d("--请求--" + e);
                    }
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    isLoadData = false;
                    // Undoes the pull-up increment so the same page is requested again next time;
                    // for example, a failed request for page 4 leaves mPage at 3. Page 1 stays at
                    // 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    HnToast.showToastShort(HnUiUtils.getString(R.string.home_data_load_fail));
                    if (xRefreshView != null) {
                        xRefreshView.setRefreshing(false);
                    }
                }
            });
        }

    }
    
    /**
     * The request handlers report login and cost errors here; this list ignores both.
     */
    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }

    /**
     * Builds the share title and text from the anchor's nickname and replay title, then shows a
     * bottom panel whose buttons share the replay's web page. The link carries the replay id as
     * bid, so id 57 gives BASE_WEBVIEW_URL + tv/show.html?bid=57.
     */
    private void share(View v, String mNickName, String mAvator, final String anchorID, String anchorTitle) {
        String[] shareTitles = new String[]{
                getResources().getString(R.string.mShareTitle),
                getResources().getString(R.string.mShareTitle2)
        };

        final String mShareUrl = MyApplication.BASE_WEBVIEW_URL + "tv/show.html?bid=" + anchorID;
        final String myTitle = "我是%s，欢迎进入我的直播间关注我。";
        // The text is the first share-title resource followed by the nickname sentence.
        final String mShareContent = shareTitles[0]  + String.format(myTitle,mNickName);

        final String shareTitle = "%s带你体验%s";
        // Fills the nickname first and the replay title second.
        final String mShareTitle = String.format(shareTitle, mNickName, anchorTitle);


        // Sets path to a logo file location, on external storage when it is mounted and otherwise
        // in the app's files directory.
        readStorageImage();

        View pop = View.inflate(mActivity, R.layout.pop_live_share,null);
        // The last argument makes the window focusable.
        popupWindow = new PopupWindow(pop,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_list);
        // The panel rises from the bottom of the screen.
        popupWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPop();
            }
        });

        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        // Each platform button shares the same link, title, text and image; only the SHARE_MEDIA
        // target differs.
        friendsLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle,mShareContent, Parameters.imageurl, R.mipmap.icon_round_logo,SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });


        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                UMShareUtils.shareWeb(mActivity, mShareUrl,mShareTitle, mShareContent, Parameters.imageurl, R.mipmap.icon_round_logo,SHARE_MEDIA.WEIXIN);
            }
        });


        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle,mShareContent, Parameters.imageurl, R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
            }
        });

        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle,mShareContent, Parameters.imageurl, R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * Nulls the reference after dismissing, so the next share builds a fresh panel.
     */
    private void onDismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog and the share popup are dismissed here so that no window outlives the
        // fragment.
        mPage = 1;
        EventBus.getDefault().unregister(this);
        if (mShowDialog != null) {
            mShowDialog.dismiss();
        }
        mShowDialog = null;
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        popupWindow = null;
        super.onDestroy();
    }

    /**
     * 判断是否有外部存储设备sdcard
     */
    private void readStorageImage() {
        // External storage counts only when it is mounted and its root directory exists; otherwise
        // the file name is placed under the app's internal files directory.
        boolean mark = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists();
        if (mark) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + FILE_NAME;
        } else {
            path = mActivity.getApplication().getFilesDir().getAbsolutePath() + FILE_NAME;
        }
    }
    /**
     * Turns an avatar path into a full URL. Null, empty and http(s) values are returned unchanged,
     * a leading dot is replaced by the image server, and other relative paths get the server
     * prefixed. For example, ./a.png becomes LIVE_IMG_SERVER + /a.png, and a.png becomes
     * LIVE_IMG_SERVER + a.png.
     */
    private String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                // replaceFirst takes a regex in which . matches any character, but because the
                // string starts with a dot, the first match is that dot.
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }

        return url;
    }
    /**
     * Closes any menu still open before creating the next one, so this fragment holds at most one
     * edit/delete menu at a time.
     */
    protected void showManagerWindow(List<ColorPopuItem> clickItems){
        if (mCPopWindow != null) {
            mCPopWindow.close();
        }

        mCPopWindow = new NewColorPopupView(mActivity,clickItems);
    }
    /**
     * Offers two actions for a row: edit, which remembers the row index for upDataItem and opens
     * the edit screen with the item, and delete, which asks for confirmation first.
     */
    private void showEditItem(final HnHomePBackBean.ItemsBean  itemsBean,final int position) {
        List<ColorPopuItem> clickItems = new ArrayList<ColorPopuItem>();
        ColorPopuItem colorPopuItem = new ColorPopuItem();
        colorPopuItem.setItemMsg(R.string.eidt_item);
        colorPopuItem.setColor(R.color.dark_select);
        colorPopuItem.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, EditLiveBackBaeInfoActivity.class);
                intent.putExtra("item_info",itemsBean);
                // Stored before the edit screen starts, so the returning event can be matched to
                // this row.
                editPosition = position;
                startActivity(intent);
                mCPopWindow.close();
            }
        });
        clickItems.add(colorPopuItem);

        ColorPopuItem colorPopuItem1 =  new ColorPopuItem();
        colorPopuItem1.setItemMsg(R.string.delete_item);
        colorPopuItem1.setColor(R.color.dark_select);
        colorPopuItem1.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(itemsBean);
                mCPopWindow.close();
            }
        });
        clickItems.add(colorPopuItem1);
        showManagerWindow(clickItems);
    }

    /**
     * Deletion runs only after the user confirms; cancel just closes the dialog.
     */
    private void showDialog(final HnHomePBackBean.ItemsBean itemsBean) {

        new AlertDialog.Builder(mActivity).setMessage("是否确认删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteItem(itemsBean);
            }
        }).setNegativeButton("取消", null).show();

    }

    /**
     * Asks the server to delete the replay by id and removes the row only when the response code
     * is 1. The item is removed by object rather than by index, so the right row goes even if rows
     * shifted while the request ran. Removal shifts later rows, which is why upDataItem also
     * compares ids.
     */
    private void deleteItem(final HnHomePBackBean.ItemsBean itemsBean) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("playbackid", itemsBean.getId());
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/delPlayBack", param, "删除回放项", new HNResponseHandler<HnObtainTopicMode>(this, HnObtainTopicMode.class) {
            @Override
            public void hnSuccess(String response) {
                if(model.getC()==1){
                    ToolToast.showShort(model.getM());
                    mItemsBeen.remove(itemsBean);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                ToolLog.e("main",errCode+" : errCode : "+msg);
                // The server message is shown only when it is non-empty; the row stays in the
                // list.
                if(!TextUtils.isEmpty(msg)){
                    ToolToast.showShort(msg);
                }
            }
        });
    }

    /**
     * Requests the replay room for an item and opens the player with its stream URL, the replay id
     * and the owner's uid. The raw response is also parsed as PublishVideoBean to read the anchor
     * id. Nothing opens when the response has no room data, and errors are ignored.
     */
    private void jumpToBackPlay(final HnHomePBackBean.ItemsBean data) {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("playbackid", data.getId());
        CommonUtil.request(mActivity, "/app/1/enterPlaybackRoom", param, "回放播放", new HNResponseHandler<EnterBackRoomModel>(this, EnterBackRoomModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
            }

            @Override
            public void hnSuccess(String response) {
                PublishVideoBean publishVideoBean = FastJsonUtil.stringToObject(response, PublishVideoBean.class);
                EnterBackRoom enterBackRoom = model.getD();
                if (enterBackRoom != null) {
                    String VIEWERS_URL = enterBackRoom.getLive();
                    enterBackRoom.getNotify();
                    Intent intent = new Intent(mActivity, BackActivity2.class);
                    intent.putExtra(Constants.Intent.STAR_ROOM_ID, data.getUid());
                    intent.putExtra("roomInfo", enterBackRoom);
                    intent.putExtra("back_url", VIEWERS_URL);
                    intent.putExtra("playBackId", data.getId());
                    intent.putExtra("liveid",publishVideoBean.getD().getAnchor().getId());
                    // NEW_TASK starts the player in its own task, and EXCLUDE_FROM_RECENTS keeps
                    // that task out of the recent apps list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

}
