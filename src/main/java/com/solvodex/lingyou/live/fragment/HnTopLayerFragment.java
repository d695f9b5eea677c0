/*
 * Runs the overlay of a live room as seen by a viewer. It fills the header, chat list, avatar
 * strip and bottom controls from the RoomInfo passed in its arguments, then keeps them current
 * from a room WebSocket. onStringAvailable parses each socket text by its type field and posts a
 * Message to the fragment's handler with a what code; handleMsg branches on that code and does the
 * list and view updates. HTTP calls through CommonUtil.request cover praise, follow, chat,
 * barrage, experience, user details, robots and leaving the room, and EventBus subscribers feed
 * back clicks and unread counts. A 10-second reconnect timer and a 5-minute experience timer share
 * the fragment's state, and recycleData cancels them and closes the socket.
 */
package com.solvodex.lingyou.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ShopActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.ProductMessage;
import com.solvodex.lingyou.live.LiveContributionActivity;
import com.solvodex.lingyou.live.adapter.AnchorRoomMessageAdapter;
import com.solvodex.lingyou.live.adapter.OnlineRecyclerAdapter;
import com.solvodex.lingyou.live.adapter.holder.LuckyHolder;
import com.solvodex.lingyou.live.adapter.holder.MessageHolder;
import com.solvodex.lingyou.live.adapter.holder.SendGiftHolder;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.bean.RoomInfoBean;
import com.solvodex.lingyou.live.biggift.BigGiftActionManager;
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.danmu.DanmakuActionManager;
import com.solvodex.lingyou.live.danmu.DanmakuChannel;
import com.solvodex.lingyou.live.dialog.GuardSuccessDialog;
import com.solvodex.lingyou.live.dialog.UserDetailDialog;
import com.solvodex.lingyou.live.gift.GiftDialog;
import com.solvodex.lingyou.live.gift.GiftHeaderClickEvent;
import com.solvodex.lingyou.live.gift.GiftManage;
import com.solvodex.lingyou.live.gift.GiftModel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.gift.LeftGiftsItemLayout;
import com.solvodex.lingyou.live.hongbao.LuckyClickEvent;
import com.solvodex.lingyou.live.hongbao.LuckyControl;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.DanmuMessageInfo;
import com.solvodex.lingyou.live.model.GetXpModel;
import com.solvodex.lingyou.live.model.MessageModel;
import com.solvodex.lingyou.live.model.OnlineBean;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.model.RobotModel;
import com.solvodex.lingyou.live.model.RobotSocket;
import com.solvodex.lingyou.live.model.RoomInfo;
import com.solvodex.lingyou.live.model.RoomModel;
import com.solvodex.lingyou.live.model.RoomOnlinesSocket;
import com.solvodex.lingyou.live.model.SocketFuserBean;
import com.solvodex.lingyou.live.model.UserDetail;
import com.solvodex.lingyou.live.model.UserDetailModel;
import com.solvodex.lingyou.live.privateLetter.PrivateLetterDialog;
import com.solvodex.lingyou.live.utils.AudienceCloseEvent;
import com.solvodex.lingyou.live.utils.AudiencePressBackEvent;
import com.solvodex.lingyou.live.utils.AudienceReconnectEvent;
import com.solvodex.lingyou.live.utils.ClearUnreadEvent;
import com.solvodex.lingyou.live.utils.DanmuClickEvent;
import com.solvodex.lingyou.live.utils.FollowSuccessEvent;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.HomePageFollowEvent;
import com.solvodex.lingyou.live.utils.LiveIgnoreEvent;
import com.solvodex.lingyou.live.utils.OnlineHeaderEvent;
import com.solvodex.lingyou.live.utils.ReceivedPrivateEvent;
import com.solvodex.lingyou.live.utils.UserCoinReduceEvent;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;
import com.solvodex.lingyou.live.widget.HnExitDialogView;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.SystemUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.qd.recorder.utils.ToolSaveData;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the AndroidAsync connect callback (onCompleted with a WebSocket), the
 * text callback (onStringAvailable) and the close callback (onCompleted with only an exception),
 * as well as the layout-change and click listener, so socket and view events all arrive at this
 * one object.
 */
public class HnTopLayerFragment extends BaseFragment implements AsyncHttpClient.WebSocketConnectCallback,
        WebSocket.StringCallback, CompletedCallback, View.OnLayoutChangeListener, View.OnClickListener {
    /**
     * Used in log calls and passed as the tag of every CommonUtil.request made here.
     */
    private String TAG = "HnTopLayerFragment";
    /**
     * Assigned in initData only when roomInfo is non-null; the request helpers, dialogs and
     * keyboard code all go through it, so they assume initData has already run.
     */
    private BaseActivity mActivity;
    @BindView(R.id.room_top_container)
    RelativeLayout mRoomTopContainer;
    @BindView(R.id.tv_unread_pri)
    TextView mTvUnreadPri;//未读私信的提示文字
    @BindView(R.id.room_header_img)
    CircularImageView mRoomHeaderImg;
    @BindView(R.id.room_star_name)
    TextView mRoomStarName;
    @BindView(R.id.roomid)
    TextView mRoomid;
    @BindView(R.id.coin)
    TextView mVcoin;
    @BindView(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    //主播基本信息的背景
    @BindView(R.id.room_star_info)
    RelativeLayout mRoomStarInfo;
    //关注按钮
    @BindView(R.id.room_star_focus)
    TextView mRoomStarFocus;
    //退出
    @BindView(R.id.room_star_exit)
    ImageView mRoomStarExit;
    //在线人数区域
    @BindView(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    //在线人数头像recyclerview
    @BindView(R.id.room_star_online_recy)
    RecyclerView mRoomStarOnlineRecy;
    //在线人数文字
    @BindView(R.id.room_star_online)
    TextView mRoomStarOnline;
    //主播基本信息
    @BindView(R.id.room_star_rela)
    RelativeLayout mRoomStarRela;
    //底部的消息列表
    @BindView(R.id.lv_message)
    ListView mLvMessage;
    //用户发送聊天信息的父容器
    @BindView(R.id.audience_message_container)
    LinearLayout mMessageContainer;
    @BindView(R.id.bottom_con)
    RelativeLayout mBottomCon;
    //礼物
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    @BindView(R.id.containerVG)
    LinearLayout mContainerVG;
    @BindView(R.id.high_level)
    TextView mHighLevel;
    //星标
    @BindView(R.id.periscope_star)
    PeriscopeLayout mPeriscopeStar;
    @BindView(R.id.ani_view)
    BigGiftChannel frameView;
    //底部的按钮
    @BindView(R.id.room_bottom_rela)
    RelativeLayout mRoomBottomRela;
    //分享
    @BindView(R.id.room_share_img)
    ImageView mRoomShareImg;
    //发消息
    @BindView(R.id.room_notifi_img)
    ImageView mRoomNotifiImg;
    //私信
    @BindView(R.id.room_chat_img)
    ImageView mRoomChatImg;
    //点赞
    @BindView(R.id.room_praise_img)
    ImageView mRoomPraiseImg;
    //礼物
    @BindView(R.id.room_gift_img)
    ImageView mRoomGiftImg;
    //弹幕控件
    @BindView(R.id.danA)
    DanmakuChannel mDanA;
    @BindView(R.id.danB)
    DanmakuChannel mDanB;
    //发送消息
    @BindView(R.id.message_send_tv)
    TextView mMessageSendTv;
    //发送弹幕信息
    @BindView(R.id.message_talk_tb)
    ToggleButton mMessageTalkTb;
    //输入消息文字
    @BindView(R.id.message_input_et)
    HnEditTextNoImg mMessageInput;
    @BindView(R.id.iv_line_recommend)
    ImageView iv_line_recommend;

    @BindView(R.id.ll_music)
    LinearLayout mLlMusic;
    //软键盘弹出的判定高度
    private int keyHeight;
    //聊天消息列表数据
    private ArrayList<ReceivedSockedBean> messageList = new ArrayList<>();
    /**
     * Created anew by each ONLINE message; the ROBOT branch reuses it only when it is already
     * non-null.
     */
    private LinearLayoutManager mManager;
    /**
     * setUI flips this on every touch event on the bottom bar, and a heart is added only on the
     * events that flip it to true.
     */
    public boolean isFullStart = false;
    //触摸点赞
    private long lastClickTime = 0;
    //弹幕
    private DanmakuActionManager danmakuActionManager;
    /**
     * Plays gifts whose names match one of the three big-gift strings in frameView; it is created
     * in initData, so the SENDGIFT branch depends on initData having run.
     */
    private BigGiftActionManager mBigGiftActionManager;
    private RoomInfo roomInfo;
    /**
     * mUid and anchorId both come from the anchor's id and serve as the room id rid in requests.
     * mOwnerid is compared with socket user ids to find events aimed at the current viewer. mCoin
     * is passed on to the gift and detail dialogs.
     */
    private String mUid, mCoin, mOwnerid, anchorId;
    //私信未读数
    private int mUnreadMsg;
    //在线用户列表
    private ArrayList<OnlineBean> onlineList = new ArrayList<>();
    /**
     * Robots parsed from ROBOT socket messages, each stored with guard level "0".
     */
    private ArrayList<OnlineBean> robotList = new ArrayList<>();//机器人列表
    /**
     * This same instance is handed to OnlineRecyclerAdapter, so it is changed in place and then
     * notified; assigning a new list here would leave the adapter showing the old one. Real users
     * come first, robots after.
     */
    private ArrayList<OnlineBean> allList = new ArrayList<>();//用户列表+机器人列表
    /**
     * Set only when a mute message targets this viewer; nothing in this class resets it.
     */
    private boolean isGag = false;//是否禁言
    /**
     * Robot page sent with the robot request; it starts at 1 and is only ever decreased, and only
     * while it is above 2.
     */
    private int mPage = 1;
    /**
     * Picks between a full rebuild of allList and a robot-only refresh in the ROBOT branch, and
     * stops a successful robot request from also fetching onlines.
     */
    private boolean isLoad = false;
    /**
     * Online count text from the last roomonlines message; handleMsg parses it with
     * Integer.parseInt, so it must be numeric when present.
     */
    private String mCount;
    /**
     * Starts from roomInfo's admin flag ("1" true, "0" false, anything else keeps false) and
     * becomes true when an addadmin message names this viewer; it is passed to UserDetailDialog.
     */
    private boolean isAdmin = false;

    /**
     * These Message fields only hold the last message obtained for each socket type; each is
     * replaced before it is sent, so none of them carries state from one event to the next.
     */
    private Message sendGuardMessage;//收到服务器的守护消息
    private Message sendLuckyMoneyMessage;//收到服务器的抢红包消息
    private Message sendPraiseMessage;//收到点赞消息
    private Message sendPraiseMessage_1;//收到点赞消息_1
    private Message mAddAdminMsg;
    private Message mGagMsg, mOnlineNumber;
    private Message mKlickOutMsg;
    /**
     * Guards the red-packet chat item: a tap clears it, and luckyClick sets it again 500 ms after
     * a LuckyClickEvent, using the event's value.
     */
    private boolean isLuckyClick = true;

    //获得经验定时器
    private TimerTask getXpTask;
    /**
     * Runs on a daemon thread; it and getXpTask are cancelled and nulled when readexp returns
     * false and in recycleData.
     */
    private Timer getXpTimer;

    //websocket状态常量
    public static final int WEB_SOCKET_CLOSE = 18;//关闭
    public static final int WEB_SOCKET_CONNECTING = 19;//连接中
    public static final int WEB_SOCKET_OPEN = 20;//连接成功
    /**
     * Starts as connecting, so messageSend accepts input before the first connect callback; only
     * the CLOSE state blocks sending and triggers the reconnect timer.
     */
    private int webSocketState = WEB_SOCKET_CONNECTING;//webSocket状态
    /**
     * Set only after a connect succeeds while the fragment is not destroyed; recycleData closes it
     * and sets it to null.
     */
    private WebSocket socket = null;
    /**
     * Socket address from roomInfo's notify field; when it is null, startWebSocket does nothing,
     * and recycleData nulls it so that later reconnect attempts are skipped.
     */
    private String roomSocket = null;
    /**
     * timer and task form the reconnect check built once in checkWebSocketState.
     */
    private Timer timer;
    private TimerTask task;

    /**
     * Set by recycleData; after that the reconnect task returns at once, and a connection that
     * completes late is closed immediately.
     */
    private boolean isDestroy = false;
    //socket信息类型
    private String MESSAGE_JOIN = "join", MESSAGE_LEAVE = "leave", MESSAGE_PUBLIC = "sendpubmsg",//公聊信息
            MESSAGE_DANMU = "sendlaba",//弹幕
    SEND_GIFT = "sendgift",//礼物
    MESSAGE_GAG = "addmute",//禁言
    MESSAGE_KLICKOUT = "addkick",//踢出用户
    MESSAGE_SENDGUARD = "sendguard",//收到守护消息
    SEND_LUCKYMONEY = "sendluckmoney",//收到抢红包消息
    SEND_PRAISE = "attitude",//收到点赞消息
    SEND_PRAISE_1 = "attitude1", ADD_ADMIN = "addadmin", ROOM_ONLINES = "roomonlines",//用来更新用户列表
    ANCHOR_STOP_LIVE = "stopLive", ANCHOR_FORBIDDEN_LIVE = "ceaseLive",
            ADD_FOLLOW = "addfollow", ANCHOR_TEMP_LEAVE = "leaveanchor", ANCHOR_BACK_ROOM = "anchortoenter",
            ROBOTS = "robots";

    /**
     * Like the Message fields above, the ones below are rebuilt for every socket event.
     */
    private Message mWelcomeMessage;//欢迎消息
    private Message addPrimsg, reducePrimsg;//用户私信角标未读数显示的数字和隐藏的控制
    private Message messageNotify;//公聊消息

    private Message danmuMessage;
    /**
     * Cancelled through cleanRobotTask when recycleData runs.
     */
    private TimerTask robotTask;//机器人定时器
    private Timer robotTimer;
    private Message clearPrimsg;

    /**
     * The what codes below are put on handler messages by onStringAvailable, the experience timer
     * and the EventBus subscribers, and handleMsg branches on them, so each value must differ from
     * the others in this set.
     */
    private int PUBLIC_MESSAGE = 1;
    private int DANMU = 2;
    private int GETXP = 3;
    private int GAG = 4;
    private int KLICKOUT = 5;
    private int SEND_GUARD = 6;
    private int LUCKYMONEY = 7;
    private int SENDPRAISE = 8;
    private int SENDGIFT = 9;
    private int ADDADMIN = 10;
    private int ONLINENUMBER_REDUCE = 12;
    private int WELCOME = 15;
    private int ONLINE = 16;
    private int STOP_LIVE = 17;
    private int FORBIDDEN_LIVE = 18;
    private int ADDFOLLOW = 19;
    private int TEMPLEAVE = 20;
    private int BACK_TO_ROOM = 21;
    private int ADD_PRI_MSG = 22;
    private int REDUCE_PRI_MSG = 23;
    private int ROBOT = 24;
    private int SENDPRAISE_1 = 25;
    private int CLEAR_PRI_MSG = 26;
    /**
     * Anchor nickname from initData; initPopShare puts it at the start of the share text.
     */
    private String amchorNick;

    /**
     * Branches on message.what; most branches end by passing their bean to msgTemplate so it shows
     * in the chat list. Each branch casts message.obj to the type its sender put there
     * (ReceivedSockedBean, DanmuMessageInfo.DataBean, RoomOnlinesSocket, RobotSocket or an Integer
     * count), so a code must always travel with the same object type.
     */
    @Override
    public void handleMsg(Message message) {
        if (message.what == PUBLIC_MESSAGE) {//所有用户可见消息
            ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            msgTemplate(data);
        } else if (message.what == ONLINENUMBER_REDUCE) {//用户离开
            ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            // For a leave, the user who left is the from-user; the line is shown first and then
            // the id is removed from all three online lists.
            String klickedId = data.getData().getFuser().getId();
            msgTemplate(data);
            removeTemplate(klickedId);
        } else if (message.what == SENDGIFT) {
            //礼物消息
            ReceivedSockedBean giftInfo = (ReceivedSockedBean) message.obj;
            HNUtil.log(TAG, "添加推送收到的礼物！");
            if (giftInfo != null) {
                SocketFuserBean fuser = giftInfo.getData().getFuser();
                String fuserNick = fuser.getNick();
                String fuserAvatar = fuser.getAvatar();
                String fuserId = fuser.getId();
                String fuserLv = fuser.getRichlvl();
                ReceivedSockedBean.DataBean.GiftBean gift = giftInfo.getData().getGift();
                String giftName = gift.getName();
                String gid = gift.getGid();
                String giftAvatar = gift.getIcon();
                int num = giftInfo.getData().getNum();
                HNUtil.log(TAG, "礼物数量：" + num + "用户昵称：" + fuserNick + "   用户头像：" + fuserAvatar
                        + "  用户id：" + fuserId + "  用户等级：" + fuserLv + "  礼物名称：" + giftName + "  礼物id:" + gid + "  礼物头像：" + giftAvatar);
                // Big gifts are recognised only by display name, compared with three string
                // resources; any other name goes to the left-side gift animation.
                if (giftName.equals(HnUiUtils.getString(R.string.biggift_hj))
                        || giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt))
                        || giftName.equals(HnUiUtils.getString(R.string.biggift_lbjj))) {//大额礼物
                    mBigGiftActionManager.addDanmu(giftInfo.getData());
                } else {
                    //普通礼物
                    if (mGiftLl != null) {
                        // The sender's id, nick, avatar and level go into the GiftModel, and
                        // giftHeaderEvent later reads the sender id back from it.
                        mGiftLl.loadGift(GiftModel.create(gid, giftName, num, giftAvatar, fuserId, fuserNick, fuserAvatar, fuserLv));
                    }
                }
                msgTemplate(giftInfo);
                // The to-user's dot value replaces the one initData set from roomInfo's anchor.
                float dot = giftInfo.getData().getTuser().getDot();
                if (mVcoin != null) {
                    mVcoin.setText(String.valueOf(dot));
                }

                String id = giftInfo.getData().getFuser().getId();
                String coin = giftInfo.getData().getFuser().getCoin();
                // The sender's remaining coin is posted only when this viewer sent the gift; both
                // ids must parse as integers, because Integer.parseInt throws
                // NumberFormatException otherwise.
                if (Integer.parseInt(mOwnerid) == Integer.parseInt(id)) {
                    EventBus.getDefault().post(new UserCoinReduceEvent(coin));
                }
            }
        } else if (message.what == LUCKYMONEY) {
            //红包消息
            ReceivedSockedBean luckyMoney = (ReceivedSockedBean) message.obj;
            msgTemplate(luckyMoney);
        } else if (message.what == KLICKOUT) {
            //踢出，如果是自己，则退出直播间，否则从在线列表中移除
            ReceivedSockedBean klick = (ReceivedSockedBean) message.obj;
            // For a kick the affected user is the to-user, unlike a leave, where it is the
            // from-user.
            String klickedId = klick.getData().getTuser().getId();//被踢出者的id
            if (mActivity != null) {
                msgTemplate(klick);
                // Releases timers and the socket before finish, so no reconnect attempt runs after
                // the activity closes.
                if (mOwnerid.equals(klickedId)) {//退出房间
                    recycleData();
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                } else {//从在线列表中移除
                    removeTemplate(klickedId);
                }
            }
        } else if (message.what == GAG) {
            //禁言消息
            ReceivedSockedBean gagSocket = (ReceivedSockedBean) message.obj;
            // The comparison is numeric, so an id "007" from the socket matches an owner id "7".
            if (Integer.parseInt(gagSocket.getData().getTuser().getId()) == Integer.parseInt(mOwnerid)) {
                isGag = true;
            }
            msgTemplate(gagSocket);
        } else if (message.what == SEND_GUARD) {
            HNUtil.log(TAG, "到守护消息处理方法中");
            //收到守护消息
            ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            if (data != null) {
                String watchId = data.getData().getFuser().getId();
                float dot = data.getData().getTuser().getDot();
                if (mVcoin != null) {
                    mVcoin.setText(String.valueOf(dot));
                }
                // Only the viewer who bought the guard gets the success dialog; everyone else sees
                // only the chat line.
                if (Integer.parseInt(watchId) == Integer.parseInt(mOwnerid)) {
                    showGuardWindow(data);
                }
                /*向消息列表中加入内容*/
                msgTemplate(data);
                String id = data.getData().getFuser().getId();
                String coin = data.getData().getFuser().getCoin();
                if (Integer.parseInt(mOwnerid) == Integer.parseInt(id)) {
                    EventBus.getDefault().post(new UserCoinReduceEvent(coin));
                }

            }

        } else if (message.what == SENDPRAISE) {
            //收到点赞消息
            ReceivedSockedBean sendPraise = (ReceivedSockedBean) message.obj;
            // attitude adds a heart and a chat line; the attitude1 branch further down adds only a
            // heart.
            if (mPeriscopeStar != null) {
                mPeriscopeStar.addHeart();
            }
            msgTemplate(sendPraise);
        } else if (message.what == ADDADMIN) {
            //收到设置管理员消息
            ReceivedSockedBean addAdmin = (ReceivedSockedBean) message.obj;
            String id = addAdmin.getData().getTuser().getId();
            // Unlike the mute branch, this compares ids as strings, so "007" and "7" do not match
            // here.
            if (mOwnerid.equals(id)) {
                isAdmin = true;
            }
            msgTemplate(addAdmin);
        } else if (message.what == WELCOME) {
            //欢迎消息
            ReceivedSockedBean joinInfo = (ReceivedSockedBean) message.obj;
            msgTemplate(joinInfo);
        } else if (message.what == ADDFOLLOW) {
            //添加关注
            ReceivedSockedBean followSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(followSocket);
        } else if (message.what == TEMPLEAVE) {
            //主播离开直播间
            ReceivedSockedBean tempLeaveSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(tempLeaveSocket);
        } else if (message.what == BACK_TO_ROOM) {
            //主播回到直播间
            ReceivedSockedBean backToRoomSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(backToRoomSocket);
            //通知重新连接
            EventBus.getDefault().post(new AudienceReconnectEvent());
        } else if (message.what == DANMU) {
            //弹幕消息
            DanmuMessageInfo.DataBean data = (DanmuMessageInfo.DataBean) message.obj;
            // Barrage text never goes into the chat list; it is queued on the two danmaku
            // channels, and its dot value arrives as a string, so it is set without conversion.
            danmakuActionManager.addDanmu(data);
            String dot = data.getTuser().getDot();
            if (mVcoin != null) {
                mVcoin.setText(dot);
            }
        } else if (message.what == GETXP) {
            //获得经验
            requestGetXp();
        } else if (message.what == SENDPRAISE_1) {
            //点赞动画
            if (mPeriscopeStar != null) {
                mPeriscopeStar.addHeart();
            }
        } else if (message.what == ONLINE) {
            //刷新在线用户列表
            RoomOnlinesSocket onlinesSocket = (RoomOnlinesSocket) message.obj;
            List<RoomOnlinesSocket.DataBean.OnlinesBean> onlines = onlinesSocket.getData().getOnlines();
            mCount = onlinesSocket.getData().getCount();
            HNUtil.log(TAG, "返回用户长度：" + onlines.size());
            HNUtil.log(TAG, "走到清除用户方法前");
            // Only the real-user part of allList is replaced; the robots are put back once after
            // the users.
            // removeAll matches the same instances that were earlier added from onlineList.
            try {
                if (onlineList != null && onlineList.size() > 0) {
                    HNUtil.log(TAG, "已经存在用户长度：" + onlineList.size());
                    allList.removeAll(onlineList);
                    onlineList.clear();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (onlines != null && onlines.size() > 0) {
                for (int i = 0; i < onlines.size(); i++) {
                    RoomOnlinesSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                    String avatar = onlinesBean.getAvatar();//用户头像
                    int uid = onlinesBean.getUid();//用户id
                    String guardlvl = onlinesBean.getGuardlvl();//用户守护等级
                    onlineList.add(new OnlineBean(uid + "", avatar, guardlvl));
                }
            }
            HNUtil.log(TAG, "清除之后用户长度：" + onlineList.size());
            // Worked example: with allList [u1, u2, r1] and a new list with only u3, removing the
            // old users leaves [r1], onlineList becomes [u3], removing the robots leaves [], and
            // the two inserts give [u3, r1].
            allList.removeAll(robotList);
            allList.addAll(0, onlineList);
            allList.addAll(onlineList.size(), robotList);
            HNUtil.log(TAG, "添加之后用户与机器人长度：" + allList.size());
            if (mRoomStarOnlineRecy != null) {
                // A new manager is attached on each update, and its orientation is set to
                // horizontal right after attaching.
                mManager = new LinearLayoutManager(mActivity);
                mRoomStarOnlineRecy.setLayoutManager(mManager);//在线人数头像列表设为横向
                mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            }
            // The adapter is created on the first update and only notified afterwards, because it
            // holds allList itself.
            if (mOnlineRecyclerAdapter == null && mRoomStarOnlineRecy != null) {
                mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
                mRoomStarOnlineRecy.setAdapter(mOnlineRecyclerAdapter);
            } else if (mOnlineRecyclerAdapter != null) {
                mOnlineRecyclerAdapter.notifyDataSetChanged();
            }

            if (mCount != null) {
                // A count below 1 shows "0": for example "-2" shows 0 and "15" shows 15, each
                // followed by the person string.
                int i = Integer.parseInt(mCount);
                if (mRoomStarOnline != null) {
                    if (i < 1) {
                        mRoomStarOnline.setText("0" + HnUiUtils.getString(R.string.person));
                    } else {
                        mRoomStarOnline.setText(i + HnUiUtils.getString(R.string.person));
                    }
                }
            }
        } else if (message.what == ROBOT) {
            //机器人列表
            RobotSocket obj = (RobotSocket) message.obj;
            List<RobotSocket.DataBean.OnlinesBean> onlines = obj.getData().getOnlines();
            // robotList only grows here; entries leave it only through removeTemplate. When isLoad
            // is set, allList is rebuilt as users then robots. Otherwise the robots in allList
            // are replaced by the whole robotList at its end.
            if (onlines != null && onlines.size() > 0) {
                HNUtil.log(TAG, "返回机器人长度：" + onlines.size());
                if (onlines.size() > 0) {
                    for (int i = 0; i < onlines.size(); i++) {
                        RobotSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                        String avatar = onlinesBean.getAvatar();//用户头像
                        int uid = onlinesBean.getUid();//用户id
                        robotList.add(new OnlineBean(uid + "", avatar, "0"));
                    }
                }
                HNUtil.log(TAG, "添加之后机器人长度：" + robotList.size());
                // Full rebuild, for example onlineList [u1] and robotList [r1, r2]: allList is
                // cleared and refilled as [u1, r1, r2].
                if (isLoad) {
                    if (allList != null && allList.size() > 0) {
                        allList.clear();
                    }
                    if (allList != null) {
                        allList.addAll(0, onlineList);
                        allList.addAll(robotList);
                    }
                    if (mRoomStarOnlineRecy != null && mManager != null) {
                        mRoomStarOnlineRecy.setLayoutManager(mManager);//在线人数头像列表设为横向
                        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    }
                    if (mOnlineRecyclerAdapter == null) {
                        HNUtil.log(TAG, "新建总长度：" + allList.size());
                        mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
                        mRoomStarOnlineRecy.setAdapter(mOnlineRecyclerAdapter);
                    } else {
                        HNUtil.log(TAG, "notifyDataSetChanged总长度：" + allList.size());
                        mOnlineRecyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Robot-only refresh, for example allList [u1, r1] and robotList [r1, r2]:
                    // removeAll leaves [u1], then addAll gives [u1, r1, r2].
                    if (allList != null) {
                        allList.removeAll(robotList);
                        allList.addAll(robotList);
                    }
                    if (mOnlineRecyclerAdapter != null) {
                        mOnlineRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (message.what == STOP_LIVE) {
            //主播停播
            alert(HnUiUtils.getString(R.string.live_anchor_end));
            // The activity closes 3000 ms later, so the alert stays visible for a while before it
            // goes.
            handler.postDelayed(new Runnable() {
                public void run() {
                    mActivity.finish();
                }
            }, 3000);
        } else if (message.what == FORBIDDEN_LIVE) {
            //主播封停
            alert(HnUiUtils.getString(R.string.live_prohibit_anchor));
            handler.postDelayed(new Runnable() {
                public void run() {
                    mActivity.finish();
                }
            }, 3000);
        } else if (message.what == ADD_PRI_MSG) {
            // obj carries the new count, but whether the badge shows depends on mUnreadMsg, which
            // receivePrivateEvent already raised to that same value.
            int unread = (int) message.obj;
            if (mTvUnreadPri != null) {
                if (mUnreadMsg <= 0) {
                    mTvUnreadPri.setVisibility(View.GONE);
                } else {
                    mTvUnreadPri.setVisibility(View.VISIBLE);
                    mTvUnreadPri.setText(unread + "");
                }
            }
        } else if (message.what == REDUCE_PRI_MSG) {
            int unread = (int) message.obj;
            // For example, with 5 unread a ClearUnreadEvent of "2" shows 3, while one of "5"
            // leaves 0 and hides the badge.
            if (mUnreadMsg <= 0) {
                mTvUnreadPri.setVisibility(View.GONE);
            } else {
                mTvUnreadPri.setVisibility(View.VISIBLE);
                mTvUnreadPri.setText(unread + "");
            }
        } else if (message.what == CLEAR_PRI_MSG) {
            // Hidden only if it was visible; mUnreadMsg was already set to 0 by ignoreEvent.
            if (mTvUnreadPri != null && mTvUnreadPri.getVisibility() == View.VISIBLE) {
                mTvUnreadPri.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Removes every entry with the given id from allList, onlineList and robotList, stepping i
     * back after each removal so that the item moved into slot i is checked too. For example,
     * removing b from [a, b, b, c]: at i=1 the list becomes [a, b, c], i goes back to 0 and then
     * forward to 1, the second b is removed, and [a, c] is left. It then creates or notifies the
     * avatar adapter.
     */
    private void removeTemplate(String klickedId) {//从所有用户列表中移除当前用户
        if (allList != null && allList.size() > 0) {
            for (int i = 0; i < allList.size(); i++) {
                OnlineBean onlineBean = allList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)) {
                    allList.remove(i);
                    i--;
                }
            }
        }
        if (onlineList != null && onlineList.size() > 0) {
            for (int i = 0; i < onlineList.size(); i++) {
                OnlineBean onlineBean = onlineList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)) {
                    onlineList.remove(i);
                    i--;
                }
            }
        }
        if (robotList != null && robotList.size() > 0) {
            for (int i = 0; i < robotList.size(); i++) {
                OnlineBean onlineBean = robotList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)) {
                    robotList.remove(i);
                    i--;
                }
            }
        }
        if (mOnlineRecyclerAdapter == null && mRoomStarOnlineRecy != null) {
            mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity, allList);
            mRoomStarOnlineRecy.setAdapter(mOnlineRecyclerAdapter);
        } else if (mOnlineRecyclerAdapter != null) {
            mOnlineRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the chat list at no more than 31 entries: at 30 a new bean makes 31; at 31 the oldest
     * is dropped before adding, so it stays at 31. mMessageAdapter must already exist, so this
     * relies on initData having created it.
     */
    private void msgTemplate(ReceivedSockedBean bean) {
        if (messageList != null) {
            if (messageList.size() > 30) {
                messageList.remove(0);
                messageList.add(bean);
            } else {
                messageList.add(bean);
            }
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    /**
     * Each show call makes a new dialog instance; these fields just keep the last one.
     */
    private GiftDialog mGiftDialog;
    private FragmentManager mFragmentManager;
    private PrivateLetterDialog mprivateLetterDialog;
    private GuardSuccessDialog mGuardSuccessDialog;
    private UserDetailDialog mUserDetailDialog;

    private Message mGiftMsg;

    /**
     * Built in initData over messageList; msgTemplate notifies it after each change.
     */
    private AnchorRoomMessageAdapter mMessageAdapter;
    private OnlineRecyclerAdapter mOnlineRecyclerAdapter;

    private UserDetail mDetailInfo;
    /**
     * Last parsed public and barrage payloads; each new message overwrites them.
     */
    private ReceivedSockedBean mMessageData;
    private DanmuMessageInfo mDanmuData;
    private boolean mIsDanmu;
    /**
     * Product card found in initView; startAnim shows it, and the typing layout hides it.
     */
    private RelativeLayout dialogLayout;//直播间弹窗

    /**
     * Stores the room under the "roomInfo" key, the same key onCreate reads back, so RoomInfo has
     * to be Serializable.
     */
    public static HnTopLayerFragment newInstance(RoomInfo roomInfo) {
        HnTopLayerFragment fragment = new HnTopLayerFragment();
        Bundle b = new Bundle();
        b.putSerializable("roomInfo", roomInfo);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Registers with EventBus here and unregisters in onDestroyView, so the subscribers are active
     * while the view exists; it also reads the room from the arguments and loads the two shop
     * slide animations.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        roomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
        formRightinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_right_in);
        formLeftinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_left_in);
    }

    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mAvator;

    /**
     * Two share titles, with an index of 0 or 1 drawn once in initData, so one fragment always
     * shares with the same title.
     */
    private String[] str;
    private int value;

    @Override
    public View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.layout_layer_fragment, null);
        dialogLayout = (RelativeLayout) rootView.findViewById(R.id.dialogLayout2);
        shopButton = (ImageView) rootView.findViewById(R.id.iv_shop2);
        shopButton.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
        return rootView;
    }

    /**
     * Does nothing without roomInfo. The live notices are added to messageList before the chat
     * adapter is made, and roomSocket is set before startWebSocket reads it. The reconnect checker
     * is started after the first connect attempt; the gift and danmaku managers are created
     * afterwards.
     */
    @Override
    protected void initData() {
        if (roomInfo != null) {
            mLlMusic.setVisibility(View.GONE);
            mActivity = (BaseActivity) getActivity();
            Random random = new Random();
            // nextInt(2) returns 0 or 1, a valid index into the two-element str array.
            value = random.nextInt(2);
            Log.e("随机产生的标题值是====", value + "");
            str = new String[]{mActivity.getResources().getString(R.string.mShareTitle), mActivity.getResources().getString(R.string.mShareTitle2)};
            HNUtil.log(TAG, "用户直播间得到的房间信息为：" + roomInfo);
            roomSocket = roomInfo.getNotify();
            mUid = roomInfo.getAnchor().getId();
            mCoin = roomInfo.getCoin();
            mOwnerid = roomInfo.getOwnerid();
            anchorId = roomInfo.getAnchor().getId();
            mUnreadMsg = roomInfo.getUnread_msg();
            String admin = roomInfo.getAdmin();
            if ("1".equalsIgnoreCase(admin)) {
                isAdmin = true;
            } else if ("0".equalsIgnoreCase(admin)) {
                isAdmin = false;
            }
            //公告
            mLiveNotice = roomInfo.getLive_notice();
            // Each live notice becomes a bean of type "notice" at the top of the chat, before any
            // socket message arrives.
            if (messageList != null && mLiveNotice != null && mLiveNotice.size() > 0) {
                for (int i = 0; i < mLiveNotice.size(); i++) {
                    String notice = mLiveNotice.get(i);
                    ReceivedSockedBean bean = new ReceivedSockedBean();
                    bean.setNotice(notice);
                    bean.setType("notice");
                    messageList.add(bean);
                }
            }
            if (mMessageAdapter == null) {
                mMessageAdapter = new AnchorRoomMessageAdapter(mActivity, messageList);
                CommonUtil.log(TAG, "第一次在初始化中，创建Adapter");
            }
            mLvMessage.setAdapter(mMessageAdapter);
            mRoomStarName.setText(roomInfo.getAnchor().getNick());
            amchorNick = roomInfo.getAnchor().getNick();
            if (HNUtil.isNotEmpty(mUid)) {
                mRoomid.setText(mUid);
            }
            // The badge is hidden only when the count is exactly 0; any other value is shown as a
            // number.
            if (mUnreadMsg == 0) {
                mTvUnreadPri.setVisibility(View.GONE);
            } else {
                mTvUnreadPri.setVisibility(View.VISIBLE);
                mTvUnreadPri.setText(mUnreadMsg + "");
            }
            mVcoin.setText(roomInfo.getAnchor().getDot());
            //主播头像
            mAvator = roomInfo.getAnchor().getAvator();
            if (mAvator != null) {
                ToolImage.glideDisplayLogoImage(getActivity(), mAvator, mRoomHeaderImg);
            }
            // A followed anchor hides the follow button; otherwise it shows the follow text on the
            // violet background.
            mIsFollowed = roomInfo.isFollowed();
            if (!mIsFollowed) {
                mRoomStarFocus.setText(HnUiUtils.getString(R.string.homepage_follow));
                mRoomStarFocus.setBackgroundResource(R.drawable.tv_cursor_violet_focus_shape);
            } else {
                mRoomStarFocus.setVisibility(View.GONE);
            }
            //触摸底部区域时点赞并收起输入框
            setUI(mRoomBottomRela);
            // The bottom bar's layout changes are used to detect the keyboard; for a 1920 px
            // screen, keyHeight is 640, so only a change of more than 640 px counts.
            mRoomBottomRela.addOnLayoutChangeListener(this);
            screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            keyHeight = screenHeight / 3;
            // Connects first, then schedules the checker, which runs after 10 seconds and every 10
            // seconds after that.
            startWebSocket();
            checkWebSocketState();
            //获得的经验
            startXp();
            //礼物
            GiftManage.init(mActivity);
            //弹幕动画
            danmakuActionManager = new DanmakuActionManager();
            mDanA.setDanAction(danmakuActionManager);
            mDanB.setDanAction(danmakuActionManager);
            danmakuActionManager.addChannel(mDanA);
            danmakuActionManager.addChannel(mDanB);
            //大额礼物
            mBigGiftActionManager = new BigGiftActionManager();
            frameView.setDanAction(mBigGiftActionManager);
            mBigGiftActionManager.addChannel(frameView);

            // liveprivate "0" loads robots, whose success can go on to fetch onlines; "1" requests
            // onlines directly; any other value requests neither.
            String isPri = roomInfo.getAnchor().getLiveprivate();
            if ("0".equals(isPri)) {
                requestRobot(mPage);//加载机器人
            } else if ("1".equals(isPri)) {
                requestOnlines(mUid);
            }
            initRoomData();
        }
    }

    /**
     * The page goes out as a string; model is the parsed RobotModel held by the handler. When d is
     * 1, onlines are fetched unless isLoad is set. When d is 0, the page steps back only while it
     * is above 2, for example 3 becomes 2 and 2 stays 2.
     */
    private void requestRobot(int page) {
        //机器人
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);
        param.put("page", "" + page);
        CommonUtil.request(mActivity, "/app/1/getRobot", param, TAG, new HNResponseHandler<RobotModel>(this, RobotModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求机器人失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求机器人成功");
                int d = model.getD();
                if (d == 1) {//有数据
                    if (!isLoad) {
                        requestOnlines(mUid);
                    }
                } else if (d == 0) {
                    if (mPage > 2) {
                        mPage--;
                    }
                }
            }
        });
    }

    /**
     * The response is only logged; the avatar strip is filled only by the ONLINE and ROBOT
     * branches of handleMsg.
     */
    private void requestOnlines(String uid) {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", uid);
        CommonUtil.request(mActivity, "/app/1/getOnlines", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求在线人数列表失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求在线人数列表成功");
            }
        });
    }

    /**
     * 300 * 1000 is 300000 ms, so GETXP is first posted after five minutes and then every five
     * minutes, until readexp returns false or recycleData cancels it.
     */
    private void startXp() {
        getXpTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(GETXP);
            }

        };
        getXpTimer = new Timer(true);
        getXpTimer.schedule(getXpTask, 300 * 1000, 300 * 1000);
    }

    /**
     * onTouch runs for each MotionEvent, so a simple tap (down then up) flips isFullStart twice
     * and adds one heart, on the down event. It then closes an open input bar and shows the top
     * area again. Returning false lets the touch continue to the bottom buttons.
     */
    private void setUI(final View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    onFullStar();
                    if (mMessageContainer.getVisibility() == View.VISIBLE) {
                        mBottomCon.setVisibility(View.VISIBLE);
                        mMessageContainer.setVisibility(View.GONE);
                        hideSoftKeyBoard();
                        animateToShow();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The barrage toggle only changes the input hint; messageSend reads its state when sending.
     * Chat items are routed by the holder type stored in the row view's tag.
     */
    @Override
    protected void initEvent() {
        mMessageTalkTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMessageInput.setHint(HnUiUtils.getString(R.string.live_barrage_price));
                } else {
                    mMessageInput.setHint(HnUiUtils.getString(R.string.live_say_someting));
                }
            }
        });

        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof MessageHolder) {
                    MessageHolder holder = (MessageHolder) view.getTag();
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        String audienceId = data.getData().getFuser().getId();
                        requestAnchorOrAudiDetail(audienceId);
                    }
                } else if (view.getTag() instanceof SendGiftHolder) {
                    SendGiftHolder holder = (SendGiftHolder) view.getTag();
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        String userId = data.getData().getFuser().getId();
                        requestAnchorOrAudiDetail(userId);
                    }
                } else if (view.getTag() instanceof LuckyHolder && isLuckyClick) {
                    isLuckyClick = false;
                    LuckyHolder holder = (LuckyHolder) view.getTag();
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        LuckyControl control = new LuckyControl(mActivity, data, mUid, mOwnerid);
                        control.requestIsRob();
                    }
                }
            }
        });
    }

    private void showNoProject() {
        HnExitDialogView exitDialogView = new HnExitDialogView(mActivity, "audience");
        exitDialogView.show(mActivity.getSupportFragmentManager(), "exitDialogView");
    }

    /**
     * Login-only actions check MyApplication.userId and open WXEntryActivity when it is empty. The
     * shop icon and product card cases arrive through the listeners set in initView.
     */
    @Override
    @OnClick({R.id.room_share_img, R.id.iv_line_recommend, R.id.message_send_tv, R.id.room_header_img, R.id.room_star_focus
            , R.id.room_star_exit, R.id.vcoin_con, R.id.room_notifi_img, R.id.room_chat_img, R.id.room_praise_img, R.id.room_gift_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.room_share_img://直播间分享
                initPopShare(view);
                break;
            case R.id.iv_line_recommend://线路推荐
                // The page address joins the web base, the product id, the viewer id and the
                // anchor id as distUserId; the product card case below builds the same address.
                String str = MyApplication.BASE_WEBVIEW_URL + "activity/info.html?id=" + productId;
                String url2 = str + "&userId=" +  MyApplication.userId + "&distUserId=" + roomInfo.getAnchor().getId();
                Operation operation2 = new Operation(mActivity);
                operation2.addParameter("url", url2);
                operation2.addParameter("title", "");
                operation2.forward(WebViewActivity2.class);
                break;
            case R.id.message_send_tv://发送
                messageSend();
                break;
            case R.id.room_header_img://点击直播间主播头像
                requestAnchorOrAudiDetail(mUid);
                break;
            case R.id.room_star_focus://点击直播间主播关注按钮
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    Intent intent = new Intent(mActivity, WXEntryActivity.class);
                    startActivity(intent);
                } else if (!mIsFollowed) {
                    requestFollow(roomInfo.getAnchor().getId());
                }
                break;
            case R.id.room_star_exit://退出直播界面
                // Only finishes the activity; onDestroyView does the leave request and the
                // cleanup.
                getActivity().finish();
                break;
            case R.id.vcoin_con://点击贡献榜
                Intent intent = new Intent(mActivity, LiveContributionActivity.class);
                intent.putExtra("id", anchorId);
                startActivity(intent);
                break;
            case R.id.room_notifi_img://点击发消息按钮，显示发消息界面
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    Intent intent2 = new Intent(mActivity, WXEntryActivity.class);
                    startActivity(intent2);
                } else {
                    showMessageSendLayout();
                }
                break;
            case R.id.room_chat_img://点击私信按钮
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    Intent intent1 = new Intent(mActivity, WXEntryActivity.class);
                    startActivity(intent1);
                } else {
                    ToPrivateLetterContainer(mOwnerid);
                }
                break;
            case R.id.room_praise_img://点击点赞按钮
                onStar();
                break;
            case R.id.room_gift_img://点击礼物按钮
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    Intent intent2 = new Intent(mActivity, WXEntryActivity.class);
                    startActivity(intent2);
                } else {
                    // mUid is passed twice, as the first and third arguments, along with the
                    // balance, the viewer id and the room avatar.
                    mGiftDialog = GiftDialog.newInstance(mUid, mCoin, mUid, mOwnerid, roomInfo.getAvatar(), "gift");
                    mFragmentManager = mActivity.getSupportFragmentManager();
                    mGiftDialog.show(mFragmentManager, "gift");
                }
                break;

            case R.id.iv_shop2://点击进入橱窗
                Operation oper = new Operation(getActivity());
                oper.addParameter("retailerId", roomInfo.getAnchor().getId());
                // Opens the shop for the anchor id with request code 1.
                oper.forward(ShopActivity.class, 1);
                break;
            case R.id.dialogLayout2: {

                String str2 = MyApplication.BASE_WEBVIEW_URL + "activity/info.html?id=" + productId;
                String url = str2 + "&userId=" +  MyApplication.userId + "&distUserId=" + roomInfo.getAnchor().getId();
                Operation operation = new Operation(mActivity);
                operation.addParameter("url", url);
                operation.addParameter("title", "");
                operation.forward(WebViewActivity2.class);
                break;
            }
        }
    }

    /**
     * Opens the private letter dialog for the given id; the unread badge is updated separately
     * through EventBus.
     */
    private void ToPrivateLetterContainer(String ownerid) {
        mprivateLetterDialog = PrivateLetterDialog.newInstance(ownerid);
        mFragmentManager = mActivity.getSupportFragmentManager();
        mprivateLetterDialog.show(mFragmentManager, "privateletter");
    }

    /**
     * Reads the guard level, expiry and buyer nick from the socket data for the success dialog.
     */
    private void showGuardWindow(ReceivedSockedBean data) {
        int lvl = data.getData().getLvl();
        String expi = data.getData().getExpire();
        String userNick = data.getData().getFuser().getNick();
        mGuardSuccessDialog = GuardSuccessDialog.newInstance(lvl, expi, userNick, "audience");
        mFragmentManager = mActivity.getSupportFragmentManager();
        mGuardSuccessDialog.show(mFragmentManager, "guard");
    }

    /**
     * rid is always the anchor id and uid the person tapped; the dialog gets the isAdmin value
     * current when the response arrives, so later admin changes reach only dialogs opened after
     * them.
     */
    private void requestAnchorOrAudiDetail(final String id) {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);
        param.put("uid", id);
        CommonUtil.request(mActivity, "/app/1/getRoomUserInfo", param, TAG, new HNResponseHandler<UserDetailModel>(this, UserDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求详情数据失败..." + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "详情返回数据：" + response);
                mDetailInfo = model.getD();
                mUserDetailDialog = UserDetailDialog.newInstance(mDetailInfo, mOwnerid, mUid, mCoin, roomInfo.getAvatar(), "audience", isAdmin);
                mFragmentManager = mActivity.getSupportFragmentManager();
                mUserDetailDialog.show(mFragmentManager, "detail");
            }
        });
    }

    /**
     * Hides the follow button when a follow succeeds elsewhere; mIsFollowed is not changed here.
     */
    @Subscribe
    public void onFollowSuccess(FollowSuccessEvent event) {
        if (mRoomStarFocus != null && mRoomStarFocus.getVisibility() == View.VISIBLE) {
            mRoomStarFocus.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps mIsFollowed in step with follows made elsewhere and shows the button again after an
     * unfollow.
     */
    @Subscribe
    public void homePageFollowEvent(HomePageFollowEvent event) {
        boolean follow = event.isFollow();
        mIsFollowed = follow;
        if (mRoomStarFocus != null) {
            if (follow) {
                if (mRoomStarFocus.getVisibility() == View.VISIBLE) {
                    mRoomStarFocus.setVisibility(View.GONE);
                }
            } else {
                if (mRoomStarFocus.getVisibility() == View.GONE) {
                    mRoomStarFocus.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Set from roomInfo in initData and by homePageFollowEvent; requestFollow's success hides the
     * button but leaves this flag as it is.
     */
    private boolean mIsFollowed = false;

    private void requestFollow(String id) {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("uid", id);
        CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "关注失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                if (mRoomStarFocus != null && mRoomStarFocus.getVisibility() == View.VISIBLE) {
                    mRoomStarFocus.setVisibility(View.GONE);
                }
                CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));
            }
        });
    }

    /**
     * A heart is added on each flip to true; the praise request is further limited by isFastClick.
     */
    private void onFullStar() {
        isFullStart = !isFullStart;
        if (isFullStart) {
            mPeriscopeStar.addHeart();
            if (!isFastClick()) {
                requestPraise();
            }
        }
    }

    /**
     * Adds a heart on every tap, but sends at most one praise request per second.
     */
    private void onStar() {
        mPeriscopeStar.addHeart();
        if (!isFastClick()) {
            requestPraise();
        }
    }

    private void requestPraise() {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);
        CommonUtil.request(mActivity, "/app/1/attitude", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "点赞失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "点赞成功:  " + response);
            }
        });
    }

    //用户快速点击机制，限制1000ms
    private boolean isFastClick() {
        // For example, after a recorded click at 1000 ms, a click at 1500 is fast and leaves the
        // record alone, while one at 2100 (1100 ms later) is not fast and becomes the new record.
        // A time difference of 0 or less counts as not fast.
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        if (0 < time && time < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;

    }

    private List<String> mLiveNotice;

    //获得经验
    private void requestGetXp() {
        // Sent by the five-minute timer through GETXP; when the server answers false, both the
        // timer and its task are cancelled, so no further calls are made.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);
        CommonUtil.request(mActivity, "/app/1/readexp", param, TAG, new HNResponseHandler<GetXpModel>(this, GetXpModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获得经验失败");
            }

            @Override
            public void hnSuccess(String response) {
                boolean xp = model.getD();
                if (!xp) {//返回false时停止获取经验的定时器
                    HNUtil.log("请求", "获取经验值定时器销毁");
                    if (getXpTimer != null) {
                        getXpTimer.cancel();
                        getXpTimer = null;
                    }
                    if (getXpTask != null) {
                        getXpTask.cancel();
                        getXpTask = null;
                    }
                }
                HNUtil.log(TAG, "获得经验成功");
            }
        });
    }


    /**
     * Empty input shows a toast; a closed socket blocks sending and asks the user to reconnect.
     * Otherwise the toggle picks the barrage or public endpoint, and the input is cleared and the
     * toggle reset right away, whether or not the request then succeeds.
     */
    private void messageSend() {
        String messageContent = mMessageInput.getText().toString().trim();
        HNUtil.log(TAG, "isgag:" + isGag);
        if (TextUtils.isEmpty(messageContent)) {
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_input_barrage));
        } else if (webSocketState == WEB_SOCKET_CLOSE) {
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_again_connected));
        } else {
            HNUtil.log(TAG, "输入的内容为：" + messageContent);
            mIsDanmu = mMessageTalkTb.isChecked();
            if (mIsDanmu) {
                HNUtil.log(TAG, "请求弹幕消息接口");
                requestDanMuMsg(messageContent);
            } else {
                HNUtil.log(TAG, "请求公共消息接口");
                requestPublicMsg(messageContent);
            }
            mMessageInput.setText("");
            mMessageTalkTb.setChecked(false);
        }
    }

    /**
     * Nothing is shown locally; barrage text reaches the screen only through the DANMU branch. A
     * failure message is shown as a toast.
     */
    private void requestDanMuMsg(String messageContent) {
        HNUtil.log(TAG, "mUid为：" + roomInfo.getAnchor().getId());
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", roomInfo.getAnchor().getId());
        param.put("word", messageContent);
        CommonUtil.request(mActivity, "/app/1/sendLaba", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "弹幕消息提交到服务器成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    /**
     * Likewise, the chat line appears only when the matching public socket message arrives;
     * failures are shown as a toast.
     */
    private void requestPublicMsg(String messageContent) {
        HNUtil.log(TAG, "mUid为：" + roomInfo.getAnchor().getId());
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", roomInfo.getAnchor().getId());
        param.put("msg", messageContent);
        CommonUtil.request(mActivity, "/app/1/sendPubmsg", param, TAG, new HNResponseHandler<MessageModel>(this, MessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "公共消息提交到服务器成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }


    /**
     * Hides the shop icon, product card and bottom bar, then focuses the input and opens the
     * keyboard; hideSoftKeyBoard and onLayoutChange bring them back.
     */
    private void showMessageSendLayout() {
        shopButton.setVisibility(View.GONE);
        dialogLayout.setVisibility(View.GONE);
        mBottomCon.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }

    /**
     * Toggles the soft input only while the input method is active and the focused view has a
     * window token.
     */
    private void openSoftKeyBoard() {
        InputMethodManager m = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
        if (m.isActive() && mActivity.getCurrentFocus().getWindowToken() != null) {
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The shop icon and product card come back only when the keyboard was active and initRoomData
     * has set haveShop or haveLine.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive() && mActivity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            if (haveShop) {
                shopButton.setVisibility(View.VISIBLE);
            }
            if (haveLine) {
                dialogLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read once in initData; keyHeight is a third of this value.
     */
    private int screenHeight;

    /**
     * Set true while either top animation is running, so a new show or hide call during that time
     * is ignored rather than started on top of it.
     */
    private boolean isOpen = false;

    private void animateToShow() {
        ObjectAnimator topAnim;
        // The top area moves up by its height plus 20 dp; for example, 200 px tall at 3x density
        // gives 200 + 60, a start of -260 px.
        topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", -(mRoomTopContainer.getHeight() + HNUtil.dip2px(mActivity, 20)), 0);
        topAnim.setDuration(300);
        topAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            topAnim.start();
        }
    }

    private void animateToHide() {
        ObjectAnimator topAnim;
        // The reverse of animateToShow: from 0 to minus the height plus 20 dp, over 300 ms.
        topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", 0, -(mRoomTopContainer.getHeight() + HNUtil.dip2px(mActivity, 20)));
        topAnim.setDuration(300);
        topAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) {
            topAnim.start();
        }
    }


    private PopupWindow popupWindow;

    /**
     * haveLine and haveShop start false and are set only by a successful initRoomData; they decide
     * whether the card and icon come back after typing.
     */
    private boolean haveLine;//是否有线路推荐
    private Animation formLeftinAnim;
    private Animation formRightinAnim;
    private boolean haveShop;//是否有橱窗
    private ImageView shopButton;
    /**
     * productId and productWebUrl are filled by initRoomData and used in the web page address and
     * the ProductMessage that startAnim posts.
     */
    private String productId;
    private String productWebUrl;

    /**
     * The share address uses the global anchor id, the title is str[value], and the text joins the
     * anchor nick with the global live title. The popup is focusable, and touches outside it close
     * it because a background drawable is set.
     */
    private void initPopShare(View view) {
        mShareUrl = MyApplication.BASE_WEBVIEW_URL + "tv/show.html?rid=" + MyApplication.anchorID;
        mShareTitle = str[value];
        mShareContent = amchorNick +"正在领游直播：" + MyApplication.anchorTitle;
        View pop = View.inflate(getContext(), R.layout.pop_live_share, null);
        popupWindow = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_list);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPop();
            }
        });
        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        friendsLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a shareType value before sharing to the circle target; the other three
                // targets do not store one.
                ToolSaveData.saveData(getActivity(), "shareType", "13");
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
            }
        });
        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
            }
        });
        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * Dismisses and drops the popup; calling it again does nothing because of the null and
     * isShowing checks.
     */
    private void onDismissPop() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    /**
     * Sends the leave request while mActivity is still set, then releases the timers and socket,
     * posts AudienceCloseEvent and unregisters from EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HNUtil.log(TAG, "用户退出直播间，上层界面清除数据");
        requestLeaveRoom(roomInfo.getOwnerid(), mUid);
        recycleData();
        EventBus.getDefault().post(new AudienceCloseEvent());
        EventBus.getDefault().unregister(this);
    }

    /*调用接口离开房间*/
    private void requestLeaveRoom(String userId, String anchorId) {
        // The caller passes the viewer id first and the anchor id second, so uid is the viewer and
        // rid is the anchor's room.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", anchorId);
        param.put("uid", userId);
        CommonUtil.request(mActivity, "/app/1/leaveRoom", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "退出房间失败：" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "退出房间成功！");
            }
        });
    }

    /**
     * The position is an index into allList, the list the avatar adapter shows, so it must be read
     * before allList changes again.
     */
    @Subscribe
    public void onlineHeaderEvent(OnlineHeaderEvent event) {
        int position = event.getPosition();
        event.getV();
        OnlineBean onlineBean = allList.get(position);
        String uid = onlineBean.getId();
        requestAnchorOrAudiDetail(uid);
    }

    /**
     * Opens the details of the barrage's sender.
     */
    @Subscribe
    public void danMuHeaderEvent(DanmuClickEvent event) {
        event.getV();
        DanmuMessageInfo.DataBean dataBean = event.getEntity();
        requestAnchorOrAudiDetail(dataBean.getFuser().getId());
    }

    /**
     * Opens the details of the sender stored in the clicked gift.
     */
    @Subscribe
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        GiftModel gift = event.getGift();
        requestAnchorOrAudiDetail(gift.getSendUserId());
    }

    /**
     * Back closes the input bar when it is open and the bottom bar is hidden; otherwise it
     * finishes the activity.
     */
    @Subscribe
    public void onBackPress(AudiencePressBackEvent event) {
        if (mMessageContainer.getVisibility() == View.VISIBLE && mBottomCon.getVisibility() == View.GONE) {
            HNUtil.log(TAG, "按返回键，发送消息容器是显示的");
            mMessageContainer.setVisibility(View.GONE);
            mBottomCon.setVisibility(View.VISIBLE);
        } else {
            HNUtil.log(TAG, "按返回键，发送消息容器是不显示的，弹出是否退出直播间提示");
            getActivity().finish();
        }
    }

    @Subscribe
    public void audienceReducePri(ClearUnreadEvent event) {
        String unread = event.getUnread();
        mUnreadMsg -= Integer.parseInt(unread);
        reducePrimsg = handler.obtainMessage();
        reducePrimsg.what = REDUCE_PRI_MSG;
        reducePrimsg.obj = mUnreadMsg;
        handler.sendMessage(reducePrimsg);
    }

    @Subscribe
    public void ignoreEvent(LiveIgnoreEvent event) {
        mUnreadMsg = 0;
        clearPrimsg = handler.obtainMessage();
        clearPrimsg.what = CLEAR_PRI_MSG;
        handler.sendMessage(clearPrimsg);
    }

    /*防止用户连续点击*/
    @Subscribe
    public void luckyClick(LuckyClickEvent event) {
        // The lambda captures event, which works because the parameter is never reassigned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLuckyClick = event.isClick();
            }
        }, 500);
    }

    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event) {
        HNUtil.log(TAG, "用户直播间收到新的私信");
        mUnreadMsg++;
        addPrimsg = handler.obtainMessage();
        addPrimsg.what = ADD_PRI_MSG;
        addPrimsg.obj = mUnreadMsg;
        handler.sendMessage(addPrimsg);
    }

    /*释放定时器与聊天室连接*/
    private void recycleData() {
        // Setting isDestroy first stops the reconnect task and makes any late connection close
        // itself; the socket and address are nulled last so that startWebSocket can no longer
        // reconnect.
        isDestroy = true;
        cleanRobotTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (socket != null) {
            socket.close();
        }
        if (getXpTimer != null) {
            getXpTimer.cancel();
            getXpTimer = null;
        }
        if (getXpTask != null) {
            getXpTask.cancel();
            getXpTask = null;
        }
        if (mGiftLl != null) {
            mGiftLl.cleanAll();
        }
        roomSocket = null;
        socket = null;
    }

    /**
     * Cancels and drops the robot timer and task if they exist.
     */
    private void cleanRobotTask() {
        if (robotTimer != null) {
            robotTimer.cancel();
            robotTimer = null;
        }
        if (robotTask != null) {
            robotTask.cancel();
            robotTask = null;
        }
    }

    /**
     * Sets the state to connecting before the async connect; this fragment gets the result in
     * onCompleted with a WebSocket.
     */
    public void startWebSocket() {
        if (roomSocket != null) {
            HNUtil.log(TAG, "用户直播间收到的聊天地址：" + roomSocket);
            webSocketState = WEB_SOCKET_CONNECTING;
            AsyncHttpClient.getDefaultInstance().websocket(roomSocket, "my-protocol", this);
        }
    }

    //判断webSocket是否断开
    public void checkWebSocketState() {
        // timer and task are created once and kept, and Timer.schedule throws
        // IllegalStateException when given a task that was already scheduled, so this must run
        // only once for each task.
        if (timer == null) {
            timer = new Timer(true);
        }
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    if (isDestroy) {
                        return;
                    }
                    if (webSocketState == WEB_SOCKET_CLOSE) {
                        HNUtil.log(TAG, "检测到webSocket已断开,重连中...");
                        startWebSocket();
                    }
                }
            };
        }
        timer.schedule(task, 10000, 10000);
    }

    /**
     * A failed connect sets CLOSE so the 10-second checker tries again. A success after
     * recycleData closes the new socket at once. Otherwise the text and close callbacks are
     * attached before the state becomes OPEN.
     */
    @Override
    public void onCompleted(Exception ex, WebSocket webSocket) {
        if (ex != null) {
            HNUtil.log(TAG, "连接聊天室失败!");
            ex.printStackTrace();
            webSocketState = WEB_SOCKET_CLOSE;
        } else {
            HNUtil.log(TAG, "成功连接聊天室!");
            if (isDestroy) {
                webSocket.close();
                return;
            }
            socket = webSocket;
            webSocket.setStringCallback(this);
            webSocket.setClosedCallback(this);
            webSocketState = WEB_SOCKET_OPEN;
        }
    }

    /**
     * Marks the socket closed, so the checker reconnects within 10 seconds unless recycleData has
     * already run.
     */
    @Override
    public void onCompleted(Exception e) {
        HNUtil.log(TAG, "WebSocket已关闭!");
        webSocketState = WEB_SOCKET_CLOSE;
    }

    /**
     * Reads only the type field with org.json, then parses the whole text with Gson into the type
     * each handleMsg branch expects. Unknown types are ignored, and a missing type throws
     * JSONException, which is caught and printed; no parsing exception other than JSONException is
     * caught.
     */
    @Override
    public void onStringAvailable(String mess) {
        HNUtil.log(TAG, "用户直播间yWebSocket接收信息：" + mess);
        Gson gson = new Gson();
        if (mess != null) {
            try {
                JSONObject jsonObject = new JSONObject(mess);
                String type = jsonObject.getString("type");
                if (type.equals(MESSAGE_JOIN)) {
                    HNUtil.log(TAG, "连接上聊天室");
                    ReceivedSockedBean joinInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                    mWelcomeMessage = handler.obtainMessage();
                    mWelcomeMessage.what = WELCOME;
                    mWelcomeMessage.obj = joinInfo;
                    handler.sendMessage(mWelcomeMessage);
                } else if (type.equals(MESSAGE_LEAVE)) {
                    HNUtil.log(TAG, "离开直播间");
                    ReceivedSockedBean leaveInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                    mOnlineNumber = handler.obtainMessage();
                    mOnlineNumber.what = ONLINENUMBER_REDUCE;
                    mOnlineNumber.obj = leaveInfo;
                    handler.sendMessage(mOnlineNumber);
                } else if (type.equals(MESSAGE_PUBLIC)) {
                    mMessageData = gson.fromJson(mess, ReceivedSockedBean.class);
                    messageNotify = handler.obtainMessage();
                    messageNotify.what = PUBLIC_MESSAGE;
                    messageNotify.obj = mMessageData;
                    handler.sendMessage(messageNotify);
                } else if (type.equals(MESSAGE_DANMU)) {
                    mDanmuData = gson.fromJson(mess, DanmuMessageInfo.class);
                    DanmuMessageInfo.DataBean fuser = mDanmuData.getData();
                    danmuMessage = handler.obtainMessage();
                    danmuMessage.what = DANMU;
                    danmuMessage.obj = fuser;
                    handler.sendMessage(danmuMessage);
                } else if (type.equals(MESSAGE_GAG)) {
                    ReceivedSockedBean gag = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGagMsg = handler.obtainMessage();
                    mGagMsg.what = GAG;
                    mGagMsg.obj = gag;
                    handler.sendMessage(mGagMsg);
                } else if (type.equals(MESSAGE_KLICKOUT)) {
                    ReceivedSockedBean klcik = gson.fromJson(mess, ReceivedSockedBean.class);
                    mKlickOutMsg = handler.obtainMessage();
                    mKlickOutMsg.what = KLICKOUT;
                    mKlickOutMsg.obj = klcik;
                    handler.sendMessage(mKlickOutMsg);
                } else if (type.equals(MESSAGE_SENDGUARD)) {
                    ReceivedSockedBean sendGuardSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendGuardMessage = handler.obtainMessage();
                    sendGuardMessage.what = SEND_GUARD;
                    sendGuardMessage.obj = sendGuardSocket;
                    handler.sendMessage(sendGuardMessage);
                } else if (type.equals(SEND_LUCKYMONEY)) {
                    ReceivedSockedBean sendLuckyMoneySocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendLuckyMoneyMessage = handler.obtainMessage();
                    sendLuckyMoneyMessage.what = LUCKYMONEY;
                    sendLuckyMoneyMessage.obj = sendLuckyMoneySocket;
                    handler.sendMessage(sendLuckyMoneyMessage);
                } else if (type.equals(SEND_PRAISE)) {
                    ReceivedSockedBean sendPraiseSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendPraiseMessage = handler.obtainMessage();
                    sendPraiseMessage.what = SENDPRAISE;
                    sendPraiseMessage.obj = sendPraiseSocket;
                    handler.sendMessage(sendPraiseMessage);
                } else if (type.equals(SEND_PRAISE_1)) {
                    // attitude1 carries no parsed payload; its message has no obj.
                    sendPraiseMessage_1 = handler.obtainMessage();
                    sendPraiseMessage_1.what = SENDPRAISE_1;
                    handler.sendMessage(sendPraiseMessage_1);
                } else if (type.equals(SEND_GIFT)) {
                    HNUtil.log(TAG, "收到礼物推送！");
                    ReceivedSockedBean giftInfo = gson.fromJson(mess, ReceivedSockedBean.class);
                    mGiftMsg = handler.obtainMessage();
                    mGiftMsg.what = SENDGIFT;
                    mGiftMsg.obj = giftInfo;
                    handler.sendMessage(mGiftMsg);
                } else if (type.equals(ADD_ADMIN)) {
                    ReceivedSockedBean admin = gson.fromJson(mess, ReceivedSockedBean.class);
                    mAddAdminMsg = handler.obtainMessage();
                    mAddAdminMsg.what = ADDADMIN;
                    mAddAdminMsg.obj = admin;
                    handler.sendMessage(mAddAdminMsg);
                } else if (type.equals(ROOM_ONLINES)) {
                    RoomOnlinesSocket roomOnlinesSocket = gson.fromJson(mess, RoomOnlinesSocket.class);
                    Message onlines = handler.obtainMessage();
                    onlines.what = ONLINE;
                    onlines.obj = roomOnlinesSocket;
                    handler.sendMessage(onlines);
                } else if (type.equals(ANCHOR_STOP_LIVE)) {//主播停播
                    Message stopMessage = handler.obtainMessage();
                    stopMessage.what = STOP_LIVE;
                    handler.sendMessage(stopMessage);
                } else if (type.equals(ANCHOR_FORBIDDEN_LIVE)) {//主播封停
                    Message forbiddenMessage = handler.obtainMessage();
                    forbiddenMessage.what = FORBIDDEN_LIVE;
                    handler.sendMessage(forbiddenMessage);
                } else if (type.equals(ADD_FOLLOW)) {
                    ReceivedSockedBean followSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message followMessage = handler.obtainMessage();
                    followMessage.what = ADDFOLLOW;
                    followMessage.obj = followSocket;
                    handler.sendMessage(followMessage);
                } else if (type.equals(ANCHOR_TEMP_LEAVE)) {
                    ReceivedSockedBean tempLeaveSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message tempLeaveMessage = handler.obtainMessage();
                    tempLeaveMessage.what = TEMPLEAVE;
                    tempLeaveMessage.obj = tempLeaveSocket;
                    handler.sendMessage(tempLeaveMessage);
                } else if (type.equals(ANCHOR_BACK_ROOM)) {
                    ReceivedSockedBean backToRoomSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    Message backToRoomMessage = handler.obtainMessage();
                    backToRoomMessage.what = BACK_TO_ROOM;
                    backToRoomMessage.obj = backToRoomSocket;
                    handler.sendMessage(backToRoomMessage);
                } else if (type.equals(ROBOTS)) {
                    RobotSocket robotSocket = gson.fromJson(mess, RobotSocket.class);
                    Message robotMessage = handler.obtainMessage();
                    robotMessage.what = ROBOT;
                    robotMessage.obj = robotSocket;
                    handler.sendMessage(robotMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A drop of the bottom edge by more than keyHeight means the keyboard opened: the top area
        // is hidden and the gift layout gets a -60 dp bottom margin. For example, on a 1920 px
        // screen the bottom edge must move up more than 640 px.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            animateToHide();
            if (mGiftLl != null) {
                setMargins(mGiftLl, 0, 0, 0, SystemUtils.dip2px(-60));
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            if (mMessageContainer.getVisibility() == View.VISIBLE) {
                mBottomCon.setVisibility(View.VISIBLE);
                mMessageContainer.setVisibility(View.GONE);
                if (haveLine) {
                    dialogLayout.setVisibility(View.VISIBLE);
                }
                if (haveShop) {
                    shopButton.setVisibility(View.VISIBLE);
                }
            }
            animateToShow();
            if (mGiftLl != null) {
                setMargins(mGiftLl, 0, 0, 0, 0);
            }
        }
    }

    //动态设置view的外边距
    public void setMargins(View v, int l, int t, int r, int b) {
        // Changes the margins only when the view has margin layout params; otherwise it does
        // nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * The room id is read from saved data under "roomId", not from roomInfo. The response is
     * parsed again with FastJsonUtil as a RoomInfoBean, and all product handling is skipped when
     * there is no product.
     */
    public void initRoomData() {
        String roomId = ToolSaveData.getData(mActivity, "roomId");
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", roomId);
        CommonUtil.request(mActivity, "/app/1/enterroom", param, TAG, new HNResponseHandler<RoomModel>(this, RoomModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }

            @Override
            public void hnSuccess(String response) {
                RoomInfoBean b = FastJsonUtil.stringToObject(response, RoomInfoBean.class);
                if (b.getD().getProduct() != null) {
                    // have equal to 0 hides the shop icon; any other value shows it and sets
                    // haveShop.
                    if (b.getD().getProduct().getHave() == 0) {
                        shopButton.setVisibility(View.GONE);
                    } else {
                        haveShop = true;
                        shopButton.setVisibility(View.VISIBLE);
                    }

                    String id = b.getD().getProduct().getId();
                    // A null or empty product id leaves the card unfilled and haveLine false.
                    if (id != null && !"".equals(id)) {

                        productId = b.getD().getProduct().getId();
                        String productUri = b.getD().getProduct().getImgUrl();
                        String productPrice = b.getD().getProduct().getSalePrice();
                        String productTitle = b.getD().getProduct().getTitle();
                        productWebUrl = b.getD().getProduct().getWebUrl();

                        ToolImage.glideDisplayImage(mActivity, productUri, iv_shop_img);
                        if (!TextUtils.isEmpty(productTitle)) {
                            tv_shop_name.setText(productTitle);
                        }
                        if (!TextUtils.isEmpty(productPrice)) {
                            // The price is taken as hundredths; for example "1990" shows ￥19.9. It
                            // must parse as a number.
                            Double p = Double.parseDouble(productPrice);
                            tv_shop_price.setText("￥" + (p / 100));
                        }
                        // The card animation starts 3000 ms after the response; haveLine is set
                        // straight away so that closing the keyboard can show the card again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnim();
                            }
                        }, 3000);
                        haveLine = true;
                    }
                }
            }
        });
    }

    /**
     * Parts of the product card, filled by initRoomData.
     */
    @BindView(R.id.iv_shop_img)
    ImageView iv_shop_img;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_price)
    TextView tv_shop_price;

    /**
     * Makes the card visible, slides it in from -1500 px over 8 seconds, then fades it to alpha 0
     * over 3 seconds. Only when the fade ends does it post a ProductMessage with the product id
     * and web address. The card stays VISIBLE but fully transparent afterwards.
     */
    public void startAnim() {
        dialogLayout.setVisibility(View.VISIBLE);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(dialogLayout, "translationX", -1500, 0);
        translationX.setDuration(8000);
        translationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(dialogLayout, "alpha", 1, 0);
                alphaAnimator.setDuration(3000);
                alphaAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        EventBus.getDefault().post(new ProductMessage(productId, productWebUrl));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                alphaAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationX.start();
    }
}
