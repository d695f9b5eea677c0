/*
 * Runs the overlay a live-streaming anchor sees on top of the camera: the chat list, the
 * online-viewer avatars, gift and danmaku animations, the unread private-letter badge, the share
 * sheet and the exit prompts. onCreate reads the room from the arguments packed by newInstance and
 * registers for EventBus and the broadcasts. initData binds views from the host activity, opens
 * the chat WebSocket, starts a 10-second reconnect check and a 10-second heartbeat, and then loads
 * robots or online users. Socket frames arrive in onStringAvailable off the UI thread, are parsed
 * by their type field and reach the views through handler messages read in handleMsg, or through
 * runOnUiThread. messageList, onlineList, robotList and allList are shared by those paths, and
 * onDestroyView stops the timers, closes the socket and unregisters.
 */
package com.solvodex.lingyou.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.live.LiveContributionActivity;
import com.solvodex.lingyou.live.StopLiveActivity;
import com.solvodex.lingyou.live.adapter.AnchorRoomMessageAdapter;
import com.solvodex.lingyou.live.adapter.OnlineRecyclerAdapter;
import com.solvodex.lingyou.live.adapter.holder.LuckyHolder;
import com.solvodex.lingyou.live.adapter.holder.MessageHolder;
import com.solvodex.lingyou.live.adapter.holder.SendGiftHolder;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.biggift.BigGiftActionManager;
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.danmu.DanmakuActionManager;
import com.solvodex.lingyou.live.danmu.DanmakuChannel;
import com.solvodex.lingyou.live.dialog.GuardSuccessDialog;
import com.solvodex.lingyou.live.dialog.InviteDialog;
import com.solvodex.lingyou.live.dialog.UserDetailDialog;
import com.solvodex.lingyou.live.gift.GiftHeaderClickEvent;
import com.solvodex.lingyou.live.gift.GiftManage;
import com.solvodex.lingyou.live.gift.GiftModel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.hongbao.LuckyClickEvent;
import com.solvodex.lingyou.live.hongbao.LuckyControl;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.DanmuMessageInfo;
import com.solvodex.lingyou.live.model.MessageModel;
import com.solvodex.lingyou.live.model.OnlineBean;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.model.RobotModel;
import com.solvodex.lingyou.live.model.RobotSocket;
import com.solvodex.lingyou.live.model.RoomOnlinesSocket;
import com.solvodex.lingyou.live.model.SocketFuserBean;
import com.solvodex.lingyou.live.model.StartLive;
import com.solvodex.lingyou.live.model.UserDetail;
import com.solvodex.lingyou.live.model.UserDetailModel;
import com.solvodex.lingyou.live.music.LocalMp3Activity;
import com.solvodex.lingyou.live.music.MusicStartEvent;
import com.solvodex.lingyou.live.music.MusicStopEvent;
import com.solvodex.lingyou.live.privateLetter.PrivateLetterDialog;
import com.solvodex.lingyou.live.utils.AnchorPressBackEvent;
import com.solvodex.lingyou.live.utils.AudienceCloseEvent;
import com.solvodex.lingyou.live.utils.ClearUnreadEvent;
import com.solvodex.lingyou.live.utils.DanmuClickEvent;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HeaderLoadMoreEvent;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.LiveIgnoreEvent;
import com.solvodex.lingyou.live.utils.OnlineHeaderEvent;
import com.solvodex.lingyou.live.utils.OpenGlCallBackEvent;
import com.solvodex.lingyou.live.utils.OpenGlEvent;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.utils.ReceivedPrivateEvent;
import com.solvodex.lingyou.live.utils.SwitchCameraEvent;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;
import com.solvodex.lingyou.live.widget.HnExitDialogView;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.SystemUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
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
 * 主播地直播信息片段
 */

public class AnchorInfoFragment extends BaseFragment implements AsyncHttpClient.WebSocketConnectCallback
                                        ,WebSocket.StringCallback, CompletedCallback, View.OnLayoutChangeListener {
	/**
	 * Log tag, also passed with every CommonUtil.request call in this class.
	 */
	private String TAG = "AnchorInfoFragment";
	private View mRootView;
	private BaseActivity mActivity;
	private LinearLayout mMessageContainer;
	private ListView mMessageListView;
	private ImageButton mMessageIcon,mInvite,mPrivateLetter;
	private ToggleButton mMessageTalkTb;
	private TextView mSend;
	private ImageButton mOpenGl,mShare;
	private HnEditTextNoImg mMessageInput;
	private LinearLayout mBottomContainer,mVCoinCon;
	private RelativeLayout mRoomTopContainer;
	private CircularImageView mHeaderImg;
	private RecyclerView mOnlineRecyclerView;
	private OnlineRecyclerAdapter mOnlineRecyclerAdapter;
	private AnchorRoomMessageAdapter mMessageAdapter;
	/**
	 * Backing list of the chat ListView adapter. msgTemplate caps it at 31 entries by dropping the
	 * oldest, and the room notices added in initData count toward that cap.
	 */
	private ArrayList<ReceivedSockedBean> messageList = new ArrayList<>();
	private boolean isOpenGl = false;
	public static final String ON_RECEIVED_SHUT_DOWN_MSG = "on_received_shut_down_msg";
	public static final String ON_RECEIVED_RECONNECTION = "on_received_reconnection";
	/**
	 * Handles the two actions added in registerBroadcast. A shut-down notice waits 30 seconds and
	 * then shows the non-cancelable disconnect dialog, but only if AnchorLiveFragment.disconnected
	 * is still set. A reconnection notice dismisses that dialog if it is showing.
	 */
	private BroadcastReceiver onReceiverNotification = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ON_RECEIVED_SHUT_DOWN_MSG.equals(action)){
				// new Handler() binds to the thread running onReceive. For a receiver registered
				// through registerReceiver without a scheduler, that is the main thread, so the
				// dialog is built there.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(AnchorLiveFragment.disconnected){
							exitLiveRoom();
						}
					}
				},30000);

			}else if (ON_RECEIVED_RECONNECTION.equals(action)){
				if (null != mShowExitDialog && mShowExitDialog.isShowing()){
					mShowExitDialog.dismiss();
				}

			}
		}
	};
	/**
	 * Created by exitLiveRoom and kept so that the reconnection broadcast can dismiss it.
	 */
	private AlertDialog mShowExitDialog;
	private TextView mOnlines,mSwitchBtn;
	private DanmakuChannel mDanA, mDanB;
	private TextView mVCoin;//我的星币
	private String mCount;// 在线人数统计
	/**
	 * States stored in webSocketState. startWebSocket sets CONNECTING, and the connect and close
	 * callbacks set OPEN or CLOSE. The send button and the reconnect task act only on CLOSE.
	 */
	public static final int WEB_SOCKET_CLOSE = 18;
	public static final int WEB_SOCKET_CONNECTING = 19;
	public static final int WEB_SOCKET_OPEN = 20;
	private WebSocket socket = null;
	/**
	 * Starts as CONNECTING, so the reconnect task does nothing until a connect attempt has failed
	 * or the socket has closed.
	 */
	private int webSocketState = WEB_SOCKET_CONNECTING;
	private  Timer timer = null;
	private TimerTask task = null;
	/**
	 * Set by recycleData. It stops the reconnect task from reconnecting, and it makes a connection
	 * that completes after teardown close at once.
	 */
	private boolean isDestroy = false;
	/**
	 * Values of the type field of incoming socket JSON, compared one by one in onStringAvailable.
	 */
	private String MESSAGE_JOIN = "join";
	private String MESSAGE_LEAVE = "leave";
	private String MESSAGE_PUBLIC = "sendpubmsg";
	private String ROBOTS = "robots";
	private String SEND_GIFT = "sendgift";
	private String MESSAGE_DANMU = "sendlaba";
	private String MESSAGE_SENDGUARD = "sendguard";
	private String SEND_LUCKYMONEY = "sendluckmoney";
	private String SEND_PRAISE = "attitude";
	private String SEND_PRAISE_1 = "attitude1";
	private String ADD_ADMIN = "addadmin";
	private String MESSAGE_GAG = "addmute";
	private String MESSAGE_KLICKOUT = "addkick";
	private String ROOM_ONLINES = "roomonlines";
	private String ANCHOR_FORBIDDEN_LIVE ="ceaseLive";
	private String ADD_FOLLOW = "addfollow";
	/**
	 * what codes for handler messages, read back in handleMsg. Each value from 1 to 17 is used
	 * exactly once.
	 */
	private int PUBLIC_MESSAGE = 1;
	private int BEAT = 2;
	private int SENDGIFT = 3;
	private int DANMU = 4;
	private int SEND_GUARD = 5;
    private int LUCKYMONEY = 6;
    private int SENDPRAISE = 7;
    private int ADDADMIN = 8;
    private int GAG = 9;
	private int KLICKOUT = 10;
	private int ONLINENUMBER_REDUCE = 11;
    private int FORBIDDEN_LIVE = 12;
    private int ADDFOLLOW = 13;
    private int ADD_PRI_MSG = 14;
    private int REDUCE_PRI_MSG = 15;
	private int SENDPRAISE_1 = 16;
	private int CLEAR_PRI_MSG = 17;
	/**
	 * Anchor id taken from the room info. It is sent as the room id in room requests and passed as
	 * both ids to the detail dialog and to the red-packet grab.
	 */
	private String mUid;
	private String mNick;
	private Timer beatTimer;
	private TimerTask beatTask;
	/**
	 * Chat WebSocket address copied from mChatUrl. recycleData sets it to null, so startWebSocket
	 * does nothing afterwards.
	 */
	private String roomSocket;
	private String mUserId;
	private String amchorNick;
	private DanmakuActionManager danmakuActionManager;
	private BigGiftChannel frameView;
	private BigGiftActionManager mBigGiftActionManager;
	private UserDetailDialog mUserDetailDialog;
    private FragmentManager mFragmentManager;
	private GuardSuccessDialog mGuardSuccessDialog;
	private DanmuMessageInfo mDanmuData;
	private ReceivedSockedBean mMessageData;
	private Message messageNotify;
	private int flag;
	private Message danmuMessage;
	private Message addPrimsg,reducePrimsg,clearPrimsg;
    private ImageView mCloseLive;
    private TextView mUnreadTv;
    private boolean mIsPrivateLive;
    private int mUnreadmsg;
    /**
     * Gate for grabbing a red packet from the chat list. A tap clears it, and it takes the isClick
     * value of a LuckyClickEvent 500 ms after that event arrives.
     */
    private boolean isLuckyClick = true;
	private PrivateLetterDialog mprivateLetterDialog;
	private FragmentManager mPrivateLetterFragmentManager;
	private InviteDialog mInviteDialog;
	private FragmentManager mInviteFragmentManager;
    private String mChatUrl;
    private Message mAddAdminMsg,mGagMsg,mKlickOutMsg,mGiftMsg,mOnlineNumber;
    private String title;
    private StartLive.AnthorBean mAnchorInfo;
    private boolean isOpen;// 顶部栏动画进行中
    private int keyHeight;// 判断是否有虚拟键盘
    private RelativeLayout mRoot;
    private int screenHeight;
    private StartLive startLiveInfo;
    /**
     * Two share-title prefixes; value picks one of them in initPopShare.
     */
    private String[] shareTitles;
    private PopupWindow sharePopupWindow;
    private UserDetail mDetailInfo;
    private LeftGiftControlLayout mGiftLl;
	private PeriscopeLayout mReceiveStar;
    private LinearLayoutManager mManager;
	private Message sendPraiseMessage,sendPraiseMessage_1;
	private Message sendGuardMessage,sendLuckyMoneyMessage;
	private ImageView mIvMusic;
	private ImageView mIvMusicClose;
	private LocalMp3Activity mPlayMp3Dialog;

    /**
     * Packs the arguments that onCreate reads back: the serializable room info, the chat socket
     * URL, the invite and share title, and the private-live flag. onCreate reads getArguments
     * without a null check, so the fragment has to be created through this method.
     */
    public static AnchorInfoFragment newInstance(StartLive roomInfo, String chaturl, boolean isPrivateLive,
                                                 String title){
        AnchorInfoFragment  fragment = new AnchorInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        bundle.putString("chaturl", chaturl);
        bundle.putString("title", title);
        bundle.putBoolean("isPrivateLive", isPrivateLive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroyView.
        EventBus.getDefault().register(this);
        startLiveInfo = (StartLive) getArguments().getSerializable("roomInfo");
        mUid = startLiveInfo.getAnthor().getId();
        mNick = startLiveInfo.getAnthor().getNick();
        // Room notices are kept for initData, which shows them as the first chat entries.
        mLiveNotice = startLiveInfo.getLive_notice();
        mUnreadmsg = startLiveInfo.getUnreadmsg();

        mChatUrl = getArguments().getString("chaturl");
        title = getArguments().getString("title");
        mIsPrivateLive = getArguments().getBoolean("isPrivateLive");
        HNUtil.log(TAG, "title:" + title);

        // startWebSocket connects to roomSocket. Registering the receiver needs getActivity, which
        // is available by the time onCreate runs.
        roomSocket = mChatUrl;
        registerBroadcast();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated layout supplies only root_view to this class. Most controls below are
        // looked up in the host activity through mActivity.
        mRootView = inflater.inflate(R.layout.anchorroom_info, null);
        return mRootView;
    }

    @Override
    protected void initData() {
        mActivity = (BaseActivity) getActivity();

        // value is 0 or 1 and picks the share-title prefix in initPopShare.
        Random random=new Random();
        value=random.nextInt(2);
        Log.e("随机产生的标题值是====",value+"");
        shareTitles  = new String[2];
        shareTitles[0] = mActivity.getResources().getString(R.string.mShareTitle);
        shareTitles[1]= mActivity.getResources().getString(R.string.mShareTitle2);
        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        mMessageListView = (ListView) mActivity.findViewById(R.id.message_listview);

        /** 添加直播间公告*/
        if (null != messageList && null != mLiveNotice && mLiveNotice.size() > 0){
            for (int i = 0 ; i < mLiveNotice.size() ; i ++){
                ReceivedSockedBean bean = new ReceivedSockedBean();
                String notice = mLiveNotice.get(i);
                bean.setNotice(notice);
                bean.setType("notice");
                messageList.add(bean);
            }
        }
        // The adapter is built once over messageList and reused if initData runs again.
        if (mMessageAdapter == null) {
            mMessageAdapter = new AnchorRoomMessageAdapter(mActivity, messageList);
        }
        if (null != mMessageListView){
            mMessageListView.setAdapter(mMessageAdapter);
        }
        /** 设置软键盘监听*/
        mRoot = (RelativeLayout) mRootView.findViewById(R.id.root_view);
        // Touches on the root close the message box. The layout listener watches the root's bottom
        // edge to detect the soft keyboard.
        setUI(mRoot);
        mRoot.addOnLayoutChangeListener(this);
        screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // A bottom-edge change larger than a third of the screen height counts as the keyboard
        // opening or closing. On a 1920 px screen the threshold is 640 px.
        keyHeight = screenHeight / 3;

        // Order of startup: connect, start the 10-second reconnect check, start the heartbeat,
        // then load viewers. A public room asks for robots first, and getOnlines follows from the
        // robot response. A private room asks for the online list directly.
        startWebSocket();
        checkWebSocketState();
        startBeat();
        if (!mIsPrivateLive){
            requestRobotEnter(mPage);
        }else {
            requestOnlines(mUid);
        }
        GiftManage.init(mActivity);
        mAnchorInfo = startLiveInfo.getAnthor();
        mActivity.findViewById(R.id.room_star_focus).setVisibility(View.GONE);
        mRoomTopContainer = (RelativeLayout) mActivity.findViewById(R.id.room_top_container);
        mBottomContainer = (LinearLayout) mActivity.findViewById(R.id.bottom_container);
        mMessageContainer = (LinearLayout) mActivity.findViewById(R.id.audience_message_container);
        mMessageInput = (HnEditTextNoImg) mActivity.findViewById(R.id.message_input_et);
        mOnlineRecyclerView = (RecyclerView) mActivity.findViewById(R.id.room_star_online_recy);
        mOnlines = (TextView) mActivity.findViewById(R.id.room_star_online);
        mDanA = (DanmakuChannel) mActivity.findViewById(R.id.danA);
        mDanB = (DanmakuChannel) mActivity.findViewById(R.id.danB);
        mGiftLl = (LeftGiftControlLayout) mActivity.findViewById(R.id.giftLl);
        // Both danmaku lanes are given the same manager, and the manager holds both lanes, so
        // messages can go to either one.
        danmakuActionManager = new DanmakuActionManager();
        mDanA.setDanAction(danmakuActionManager);
        mDanB.setDanAction(danmakuActionManager);
        danmakuActionManager.addChannel(mDanA);
        danmakuActionManager.addChannel(mDanB);

        TextView nick = (TextView) mActivity.findViewById(R.id.room_star_name);
        if (null != nick){
            amchorNick = mAnchorInfo.getNick();
            nick.setText(amchorNick);
        }
        TextView roomId = (TextView) mActivity.findViewById(R.id.roomid);
        if (null != roomId){
            roomId.setText(mAnchorInfo.getId());
        }

        mVCoin = (TextView) mActivity.findViewById(R.id.coin);
        // The coin counter starts from the anchor's dot value in the room info. Danmaku, guard and
        // gift frames overwrite it later.
        mVCoin.setText(startLiveInfo.getAnthor().getDot());
        mVCoinCon = (LinearLayout) mActivity.findViewById(R.id.vcoin_con);
        mUnreadTv = (TextView) mActivity.findViewById(R.id.tv_unread_pri);
        // The unread badge is hidden when the count is zero and shows the count otherwise.
        if (mUnreadTv != null){
            if(mUnreadmsg == 0){
                mUnreadTv.setVisibility(View.GONE);
            }else {
                mUnreadTv.setVisibility(View.VISIBLE);
                mUnreadTv.setText(""+mUnreadmsg);
            }
        }
        mHeaderImg = (CircularImageView) mActivity.findViewById(R.id.room_header_img);
        HNUtil.log(TAG, "直播间主播头像路径：" + mAnchorInfo.getAvatar());
        ToolImage.glideDisplayLogoImage(getActivity(), mAnchorInfo.getAvatar(), mHeaderImg);
        mSwitchBtn = (TextView) mActivity.findViewById(R.id.switchBtn);
        mMessageIcon = (ImageButton) mActivity.findViewById(R.id.message_icon);
        mIvMusic = (ImageView) act.findViewById(R.id.iv_music);
        mIvMusicClose = (ImageView) act.findViewById(R.id.iv_music_close);
        mMessageTalkTb = (ToggleButton) mActivity.findViewById(R.id.message_talk_tb);
        mSend = (TextView) mActivity.findViewById(R.id.message_send_tv);
        mOpenGl = (ImageButton) mActivity.findViewById(R.id.opengl);
        mPrivateLetter = (ImageButton) mActivity.findViewById(R.id.private_letter);
        mShare = (ImageButton) mActivity.findViewById(R.id.share);
        // The big-gift animation view is the only channel of its manager; handleMsg feeds it the
        // three named big gifts.
        frameView = (BigGiftChannel) mActivity.findViewById(R.id.ani_view);
        mBigGiftActionManager = new BigGiftActionManager();
        frameView.setDanAction(mBigGiftActionManager);
        mBigGiftActionManager.addChannel(frameView);
        mCloseLive = (ImageView) mActivity.findViewById(R.id.close_live);
        mInvite = (ImageButton) mActivity.findViewById(R.id.invite);

        // The invite button is made visible only for a private live.
        if (mIsPrivateLive && mInvite != null){
            if (mInvite.getVisibility() == View.GONE){
                mInvite.setVisibility(View.VISIBLE);
            }
        }

        requestPush();

        mReceiveStar = (PeriscopeLayout) mActivity.findViewById(R.id.receive_star);
    }

    //请求推送
    private void requestPush() {
        // Asks the server to send the start-live push for this anchor. Both outcomes only log.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("uid", mUid);
        CommonUtil.request(mActivity, "/app/1/startLivePush",
                param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HNUtil.log(TAG, "请求推送成功");
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HNUtil.log(TAG, "请求推送失败");
                    }
                });
    }

    /**   借助EditText 隐藏虚拟键盘*/
    private void setUI(View view) {
        // EditTexts are skipped, so touching the input does not close the box. For any other view,
        // a touch while the message box is visible brings back the bottom bar, hides the keyboard
        // and slides the top bar in. Returning false leaves the event unconsumed, so the view's
        // own touch handling still runs.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (mMessageContainer.getVisibility() == View.VISIBLE){
                        mBottomContainer.setVisibility(View.VISIBLE);
                        mMessageContainer.setVisibility(View.GONE);
                        hideSoftKeyBoard();
                        animateToShow();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void initEvent() {

        // Opens the contribution list for this anchor's id.
        mVCoinCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,LiveContributionActivity.class);
                intent.putExtra("id",mUid);
                startActivity(intent);
            }
        });

        mHeaderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAnchorOrAudiDetail(mUid);
            }
        });
        mSwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Camera switching is done by the subscriber of SwitchCameraEvent.
				EventBus.getDefault().post(new SwitchCameraEvent());
            }
        });

        // The toggle chooses between danmaku and public chat. Only the hint changes here; the send
        // button reads the toggle state.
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

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Input is trimmed, so whitespace-only text counts as empty. A closed socket
                // blocks sending and keeps the text. Otherwise the text goes over HTTP to the
                // danmaku or the public-message endpoint, and then the box and the toggle are
                // reset.
                String messageContent = mMessageInput.getText().toString().trim();
                if (TextUtils.isEmpty(messageContent)) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_input_barrage));
                } else {
                    if (webSocketState == WEB_SOCKET_CLOSE) {
                        CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_again_connected));
                        return;
                    }
                    HNUtil.log(TAG, "输入的内容为：" + messageContent);
                    mIsDanmu = mMessageTalkTb.isChecked();
                    if (mIsDanmu) {
                        requestDanMuMsg(messageContent);
                    } else {
                        requestPublicMsg(messageContent);
                    }
                    mMessageInput.setText("");
                    mMessageTalkTb.setChecked(false);
                }
            }
        });

        mMessageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageSendLayout();
            }
        });

        mPrivateLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToPrivateLetterContainer();
            }
        });

        // Posts the current filter state. isOpenGl changes only when the OpenGlCallBackEvent
        // answer comes back.
        mOpenGl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenGlEvent(isOpenGl));
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopShare(v);
            }
        });

        // Chat rows are told apart by the holder type in the view tag. Message and gift rows open
        // the detail of the sending user. A red-packet row starts one grab and then ignores taps
        // until isLuckyClick is set again.
        mMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view.getTag() instanceof MessageHolder) {
                    MessageHolder holder = (MessageHolder) view.getTag();
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        ReceivedSockedBean fuserBean = holder.getData();
                        String userId = fuserBean.getData().getFuser().getId();
                        requestAnchorOrAudiDetail(userId);
                    }
                } else if (view.getTag() instanceof SendGiftHolder) {

                    SendGiftHolder holder = (SendGiftHolder) view.getTag();
                    ReceivedSockedBean data = holder.getData();
                    if (data != null) {
                        ReceivedSockedBean fuserBean = holder.getData();
                        String userId = fuserBean.getData().getFuser().getId();
                        requestAnchorOrAudiDetail(userId);
                    }
                } else if (view.getTag() instanceof LuckyHolder){
                    // The gate is cleared before the request, so several quick taps start only one
                    // grab.
                    if (isLuckyClick){
                        /** 点击直接抢红包*/
                        isLuckyClick = false;
                        LuckyHolder holder = (LuckyHolder) view .getTag();
                        ReceivedSockedBean data = holder.getData();
                        if (null != data){
                            // The anchor id is passed for both id arguments.
                            LuckyControl control = new LuckyControl(mActivity,data
                                                                    ,mUid,mUid);
                            control.requestIsRob();
                        }
                    }
                }
            }
        });

        mCloseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoProject();
            }
        });

        mInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite dialog and its manager are created on the first tap and shown again
                // on later taps.
                if (null == mInviteDialog){
                    mInviteDialog = InviteDialog.newInstance(mUid,mNick,title);
                    mInviteFragmentManager = mActivity.getSupportFragmentManager();
                }
                mInviteDialog.show(mInviteFragmentManager,"invite");
            }
        });

        mIvMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new music picker dialog is made on each tap; getMusicStartEvent closes it once
                // playback starts.
                mPlayMp3Dialog = new LocalMp3Activity(act);
                mPlayMp3Dialog.show();
            }
        });

        mIvMusicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the music swaps the close icon back to the music icon.
                EventBus.getDefault().post(new MusicStopEvent());

                if (mIvMusicClose != null){
                    if (mIvMusicClose.getVisibility() == View.VISIBLE){
                        mIvMusicClose.setVisibility(View.GONE);
                    }
                }
                if (null != mIvMusic){
                    if (mIvMusic.getVisibility() == View.GONE){
                        mIvMusic.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * When playback starts, the music icon is swapped for the close icon, and the picker is closed
     * if one was opened.
     */
    @Subscribe
    public void getMusicStartEvent(MusicStartEvent event){
        if (null != mIvMusicClose){
            if (mIvMusicClose.getVisibility() == View.GONE){
                mIvMusicClose.setVisibility(View.VISIBLE);
            }
        }
        if (null != mIvMusic){
            if (mIvMusic.getVisibility() == View.VISIBLE){
                mIvMusic.setVisibility(View.GONE);
            }
        }
		if (null != mPlayMp3Dialog){
			mPlayMp3Dialog.closeSearchDialog();
			mPlayMp3Dialog.dismiss();
        }
    }

	/**
	 * Shows the exit confirmation in anchor mode. It is used by the close button, and by back when
	 * the message box is not open.
	 */
	private void showNoProject() {
        HnExitDialogView exitDialogView = new HnExitDialogView(mActivity, "anchor");
        exitDialogView.show(mActivity.getSupportFragmentManager(), "exitDialogView");
    }

    //跳转到私信页面
    private void ToPrivateLetterContainer() {
        // A new private-letter dialog is built on each call.
        mprivateLetterDialog = PrivateLetterDialog.newInstance(mUid);
        mPrivateLetterFragmentManager = mActivity.getSupportFragmentManager();
        mprivateLetterDialog.show(mPrivateLetterFragmentManager,"privateletter");
    }

    //分享
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private int value;
    /**
     * Builds the share texts, then shows a full-width popup at the bottom of the screen with a
     * back row and four share targets. Every click of the share button creates a new window.
     */
    private void initPopShare(View view) {

        // The link points at the web room of MyApplication.anchorID. The title is the prefix
        // chosen by value followed by the fixed sentence, with amchorNick filling its %s.
        mShareUrl = MyApplication.BASE_WEBVIEW_URL + "tv/show.html?rid=" + MyApplication.anchorID;
		String myTitle = "我是%s，欢迎进入我的直播间关注我。";
		mShareTitle = shareTitles[value] + String.format(myTitle, amchorNick);
        mShareContent = amchorNick + "正在领游直播：" + MyApplication.anchorTitle;

        View pop = View.inflate(getContext(), R.layout.pop_live_share, null);
        // The window is focusable. Being outside-touchable with a background drawable lets a tap
        // outside it dismiss it.
        sharePopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setAnimationStyle(R.style.pop_list);
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPop();
            }
        });

        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        // The moments row uses Parameters.imageurl as its image, and the other three rows use the
        // anchor avatar. The sina row shares to QZONE.
        friendsLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent,
                        Parameters.imageurl, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent,
                        mAnchorInfo.getAvatar(), R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
            }
        });

        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent,
                        mAnchorInfo.getAvatar(), R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
            }
        });
        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, mShareUrl, mShareTitle, mShareContent,
                        mAnchorInfo.getAvatar(), R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * Dismisses the window only if it is showing, and drops the reference.
     */
    private void onDismissPop() {
        if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
            sharePopupWindow.dismiss();
            sharePopupWindow = null;
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

    }

	private boolean mIsDanmu;
    /**
     * 请求公屏
     */
    private void requestPublicMsg(String messageContent) {
        // Posts the text to the room given by mUid. Success does nothing here, and an error shows
        // the server's message.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);
        param.put("msg", messageContent);

        CommonUtil.request(mActivity, "/app/1/sendPubmsg", param, TAG, new HNResponseHandler<MessageModel>(this, MessageModel.class) {
            @Override
            public void hnSuccess(String response) {
            }

            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
            }
        });
    }

    /**
     * 请求弹幕消息
     */
    private void requestDanMuMsg(String messageContent) {
        // Danmaku sends the text in a word field, with the anchor id from the room info, which is
        // the same value as mUid.
        HNUtil.log(TAG, "mUid为：" + startLiveInfo.getAnthor().getId());
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", startLiveInfo.getAnthor().getId());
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
     * Swaps the bottom bar for the message box and focuses the input before opening the keyboard.
     */
    private void showMessageSendLayout() {
        mBottomContainer.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }

    private void openSoftKeyBoard() {
        // toggleSoftInput flips the keyboard state, so this relies on the keyboard being closed
        // when the box opens.
        InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager m = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(mMessageContainer.getWindowToken(), 0); //强制隐藏键盘
    }


    /**
     * Slides the top bar from above its place back down in 300 ms. For a 150 px bar and 20 dp
     * equal to 60 px, it moves from -210 to 0. isOpen is true while either slide runs, so a call
     * made during an animation does nothing.
     */
    private void animateToShow() {
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY",
                -(mRoomTopContainer.getHeight() + HNUtil.dip2px(mActivity, 20)), 0);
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

    /**
     * Reverse of animateToShow: moves from 0 to minus the bar height minus 20 dp. It is skipped
     * while another slide is running.
     */
    private void animateToHide() {
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY",
                0, -(mRoomTopContainer.getHeight() + HNUtil.dip2px(mActivity, 20)));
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

    /**
     * 开始 心跳
     */

    private void startBeat() {
        // The timer thread only queues BEAT, and handleMsg makes the heartbeat request. The first
        // beat comes after 1 s and then every 10 s. Timer(true) runs on a daemon thread, and
        // recycleData cancels it.
        beatTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(BEAT);
            }
        };
        beatTimer = new Timer(true);
        beatTimer.schedule(beatTask, 1000, 10 * 1000);
    }

    /**
     * 请求直播间心跳接口
     */
    private void requestHeartBeat() {
        // Adds no parameters of its own to the builder. Both outcomes only log.
        RequestParam param = RequestParam.builder(mActivity);
        CommonUtil.request(mActivity, "/app/1/heartbeatAnchor", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求心跳直播接口失败");
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "请求心跳直播接口成功");
            }
        });
    }

    /**
     * Page of the robot list. loadEvent raises it, and an empty result lowers it only while it is
     * above 2.
     */
    private int mPage = 1;
    /**
     * Set by the first load-more and never cleared. After that, robot responses no longer trigger
     * getOnlines, and robots frames rebuild allList entirely.
     */
    private boolean isLoad = false;

    /**
     * 请求进入机器人
     */
    private void requestRobotEnter(int page) {
        // Requests are skipped until initData has set mActivity.
        if (mActivity != null) {
            RequestParam param = RequestParam.builder(mActivity);
            param.put("rid", mUid);
            param.put("page", page + "");
            CommonUtil.request(mActivity, "/app/1/getRobot", param, TAG, new HNResponseHandler<RobotModel>(this, RobotModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    HNUtil.log(TAG, "请求机器人进入接口失败");
                }

                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG, "请求机器人进入接口成功:  " + response);
                    // With d == 1, the first load goes on to request the online list. With d == 0,
                    // the page steps back but not below 2. For example, after two load-more events
                    // mPage is 3 and drops to 2, so the next load-more asks for page 3 again.
                    int d = model.getD();
                    if (d == 1) {
                        if (!isLoad){
                            requestOnlines(mUid);
                        }

                    }else if (d == 0){

                       if (mPage > 2){
                           mPage --;
                       }
                    }


                }
            });
        }
    }

    /**
     * 请求在线人数列表
     */
    private void requestOnlines(String uid) {
        if (mActivity != null) {
            RequestParam param = RequestParam.builder(mActivity);
            param.put("rid", uid);
            // The response only logs; the avatar list is filled when a roomonlines socket frame
            // arrives.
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
    }

    /**
     * 请求用户或者主播详情
     *
     * @param userId 用户与主播ID
     */
    private void requestAnchorOrAudiDetail(String userId) {
        // rid is always the anchor and uid is the clicked user, who is the anchor for the header
        // tap. On success a new UserDetailDialog is shown in anchor mode; errors only log.
        RequestParam param = RequestParam.builder(mActivity);
        param.put("rid", mUid);   //主播Id
        param.put("uid", userId);    //用户的Id

        CommonUtil.request(mActivity, "/app/1/getRoomUserInfo", param, TAG, new HNResponseHandler<UserDetailModel>(this, UserDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求数据失败..." + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "用户详情返回数据：" + response);
                mDetailInfo = model.getD();
                mUserDetailDialog = UserDetailDialog.newInstance(mDetailInfo,mUid,mUid,"","","anchor",true);
                mFragmentManager = mActivity.getSupportFragmentManager();
                mUserDetailDialog.show(mFragmentManager, "detail");
            }
        });
    }

    /**
     * 守护成功弹窗
     *
     * @param data 守护数据
     */
    private void showGuardWindow(ReceivedSockedBean data) {
        // Reads the level, expiry and sender nick from the guard frame and shows the success
        // dialog in anchor mode.
        int lvl = data.getData().getLvl();
        String expi = data.getData().getExpire();
        String userNick = data.getData().getFuser().getNick();
        mGuardSuccessDialog = GuardSuccessDialog.newInstance(lvl, expi, userNick,"anchor");
        mFragmentManager = mActivity.getSupportFragmentManager();
        mGuardSuccessDialog.show(mFragmentManager, "guard");
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop the timers and the socket, notify the audience and music
        // subscribers, then unregister from EventBus and remove the broadcast receiver registered
        // in onCreate.
        super.onDestroyView();
        HNUtil.log(TAG, "主播退出直播间，上层界面清除数据");
        recycleData();
        EventBus.getDefault().post(new AudienceCloseEvent());
		EventBus.getDefault().post(new MusicStopEvent());
        EventBus.getDefault().unregister(this);
        if (onReceiverNotification !=null){
            mActivity.unregisterReceiver(onReceiverNotification);
        }

    }

    private void recycleData() {
        // isDestroy is set first, so the reconnect task and a late connect callback both see that
        // teardown has begun.
        isDestroy = true;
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
        if (beatTimer != null) {
            beatTimer.cancel();
            beatTimer = null;
        }
        if (beatTask != null) {
            beatTask.cancel();
            beatTask = null;
        }
        if (mGiftLl != null) {
            mGiftLl.cleanAll();
        }
        // With roomSocket set to null, any later startWebSocket call does nothing.
        roomSocket = null;
        socket = null;
    }

    /**
     * 在线人数加载更多
     */

    @Subscribe
    public void loadEvent(HeaderLoadMoreEvent event){
        // Asks for the next robot page and marks that paging has started, which changes how robots
        // frames update allList.
        HNUtil.log(TAG, "在线人数列表头像加载更多");
        mPage ++;
        isLoad = true;
        requestRobotEnter(mPage);
    }

	@Subscribe
	public void openEvent(OpenGlCallBackEvent event){
		// Keeps the filter state reported back, so the next tap on the button posts it.
		isOpenGl = event.isOpenGl();
	}

    /**
     *  头像事件
     */

    @Subscribe
    public void onlineHeaderEvent(OnlineHeaderEvent event){
        // The position indexes allList, the list the avatar adapter was built on.
        int position = event.getPosition();
        String uid = allList.get(position).getId();
        requestAnchorOrAudiDetail(uid);
    }

    /**
     * 弹幕头像事件
     */

    @Subscribe
    public void danMuHeaderEvent(DanmuClickEvent event) {
        DanmuMessageInfo.DataBean dataBean = event.getEntity();
        requestAnchorOrAudiDetail(dataBean.getFuser().getId());
    }

    /**
     * 礼物头像点击事件
     */
    @Subscribe
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        GiftModel gift = event.getGift();
        requestAnchorOrAudiDetail(gift.getSendUserId());
    }

    /**
     * 按返回键
     */
    @Subscribe
    public void onBackPress(AnchorPressBackEvent event){
        // Back first closes an open message box. Only when the box is closed does it ask whether
        // to leave the live.
        if (mMessageContainer.getVisibility() == View.VISIBLE && mBottomContainer.getVisibility() == View.GONE){
            HNUtil.log(TAG,"按返回键，发送消息容器是显示的");
            mMessageContainer.setVisibility(View.GONE);
            mBottomContainer.setVisibility(View.VISIBLE);
        }else {
            HNUtil.log(TAG,"按返回键，发送消息容器是不显示的，弹出是否退出直播间提示");
            showNoProject();
        }
    }


    /**
     * 注册广播
     */
    private void registerBroadcast() {

        // Both actions share one receiver, registered on the same activity that onDestroyView
        // unregisters it from.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ON_RECEIVED_SHUT_DOWN_MSG);
        filter.addAction(ON_RECEIVED_RECONNECTION);
        getActivity().registerReceiver(onReceiverNotification, filter);
    }

    /**
     * 退出直播间
     */

    private void exitLiveRoom(){
        // The dialog is non-cancelable, so the only way out is the confirm button, which goes to
        // the stop-live screen. A reconnection broadcast can still dismiss it.
        mShowExitDialog = new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("与服务器断开连接!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       exitRoom();
                    }
                })
                .show();
    }

    private void exitRoom() {
        // The host activity is finished after the stop-live screen has been started.
        Intent intent = new Intent(mActivity,StopLiveActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * 主播已读私信，减少未读数
     */

    @Subscribe
    public void anchorReducePri(ClearUnreadEvent event){
        // The count read arrives as a string and is subtracted. With 5 unread and 2 read, the
        // total becomes 3 and is sent to the handler to update the badge.
        String unread = event.getUnread();
        mUnreadmsg -=Integer.parseInt(unread);

        reducePrimsg = handler.obtainMessage();
        reducePrimsg.what = REDUCE_PRI_MSG;
        reducePrimsg.obj = mUnreadmsg;
        handler.sendMessage(reducePrimsg);
    }

    @Subscribe
    public void ignoreEvent(LiveIgnoreEvent event){
        // Clears the count and hides the badge through CLEAR_PRI_MSG.
        mUnreadmsg = 0;

        clearPrimsg = handler.obtainMessage();
        clearPrimsg.what = CLEAR_PRI_MSG;
        handler.sendMessage(clearPrimsg);
    }

    @Subscribe
    public void receivePrivateEvent(ReceivedPrivateEvent event){
        HNUtil.log(TAG,"主播直播间收到新的私信");
        // Each new letter adds one to the count, and the new total is sent with ADD_PRI_MSG.
        mUnreadmsg ++;

        addPrimsg = handler.obtainMessage();
        addPrimsg.what = ADD_PRI_MSG;
        addPrimsg.obj = mUnreadmsg;
        handler.sendMessage(addPrimsg);
    }

    @Subscribe
    public void luckyClick(LuckyClickEvent event){
        // The gate stays closed for another 500 ms before taking the event's value.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLuckyClick = event.isClick();
            }
        },500);
    }


	public void startWebSocket() {

		// Does nothing once roomSocket is null. The state becomes CONNECTING before connecting,
		// and the result arrives in the two-argument onCompleted.
		if (roomSocket != null) {
			HNUtil.log(TAG, "开始启动Websocket");
			HNUtil.log(TAG, "聊天室地址：" + roomSocket);
			webSocketState = WEB_SOCKET_CONNECTING;
			AsyncHttpClient.getDefaultInstance().websocket(roomSocket, "my-protocol", this);
		}
	}

	public void checkWebSocketState() {
		// The timer and the task are created once. A TimerTask can be scheduled only once, so this
		// method is called once per fragment. The task runs first after 10 s and then every 10 s,
		// and it reconnects only when the state is CLOSE and teardown has not begun; an attempt
		// still CONNECTING is left alone.
		if (timer == null) {
			timer = new Timer(true);
		}
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					if (!isDestroy && webSocketState == WEB_SOCKET_CLOSE) {
						HNUtil.log(TAG, "检测到webSocket已断开,重连中...");
						startWebSocket();
					}
				}
			};
		}
		timer.schedule(task, 10 * 1000, 10 * 1000);
	}

	@Override
	public void onCompleted(Exception ex, WebSocket webSocket) {
		// A failed connect sets CLOSE, which the reconnect task picks up within 10 s.
		if (ex != null) {
			HNUtil.log(TAG, "连接聊天室失败!");
			ex.printStackTrace();
			webSocketState = WEB_SOCKET_CLOSE;
			return;
		} else {
			HNUtil.log(TAG, "成功连接聊天室!");
			// A connection that completes after teardown is closed at once and never stored.
			if (isDestroy) {
				webSocket.close();
				return;
			}
			socket = webSocket;
			// This fragment receives both the text frames and the close notice. The closed
			// callback sets CLOSE, so the check task reconnects.
			webSocket.setStringCallback(this);
			webSocket.setClosedCallback(this);
			webSocketState = WEB_SOCKET_OPEN;
		}
	}

	@Override
	public void onCompleted(Exception e) {
		HNUtil.log(TAG, "WebSocket已关闭!");
		webSocketState = WEB_SOCKET_CLOSE;
	}

	/**
	 * Routes each text frame by its type field. Most types are parsed with Gson and handed to
	 * handleMsg with their what code. Join, roomonlines and robots frames update views through
	 * runOnUiThread instead. An unknown type is ignored, and a frame without a type field ends in
	 * the JSONException catch.
	 */
	@Override
	public void onStringAvailable(String mess) {
		HNUtil.log(TAG, "主播直播间WebSocket接收信息：" + mess);
		Gson gson = new Gson();
		if (mess != null) {

			JSONObject jsonObject;

			try {
				jsonObject = new JSONObject(mess);
				String type = jsonObject.getString("type");


				// A join only adds a chat line; the avatar list changes through roomonlines
				// frames.
				if (type.equals(MESSAGE_JOIN)) {
					final ReceivedSockedBean joinInfo = gson.fromJson(mess, ReceivedSockedBean.class);
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							msgTemplate(joinInfo);
						}
					});
				} else if (type.equals(MESSAGE_LEAVE)) {
					final ReceivedSockedBean leaveInfo = gson.fromJson(mess, ReceivedSockedBean.class);

					// A leave is queued as ONLINENUMBER_REDUCE, which posts the chat line and
					// removes the user from the avatar lists.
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
					// Only the data part of the danmaku frame goes to the handler.
					DanmuMessageInfo.DataBean fuser = mDanmuData.getData();

					danmuMessage = handler.obtainMessage();
					danmuMessage.what = DANMU;
					danmuMessage.obj = fuser;
					handler.sendMessage(danmuMessage);

				} else if (type.equals(MESSAGE_SENDGUARD)) {
					final ReceivedSockedBean sendGuardSocket = gson.fromJson(mess, ReceivedSockedBean.class);
                    sendGuardMessage = handler.obtainMessage();
                    sendGuardMessage.what = SEND_GUARD;
                    sendGuardMessage.obj = sendGuardSocket;
                    handler.sendMessage(sendGuardMessage);
				}else if (type.equals(SEND_LUCKYMONEY)){
                    final ReceivedSockedBean sendLuckyMoneySocket = gson.fromJson(mess,ReceivedSockedBean.class);
                    sendLuckyMoneyMessage = handler.obtainMessage();
                    sendLuckyMoneyMessage.what = LUCKYMONEY;
                    sendLuckyMoneyMessage.obj = sendLuckyMoneySocket;
                    handler.sendMessage(sendLuckyMoneyMessage);
                } else if(type.equals(SEND_PRAISE)){
                    final ReceivedSockedBean sendPraiseSocket = gson.fromJson(mess,ReceivedSockedBean.class);
                    sendPraiseMessage = handler.obtainMessage();
                    sendPraiseMessage.what = SENDPRAISE;
                    sendPraiseMessage.obj = sendPraiseSocket;
                    handler.sendMessage(sendPraiseMessage);
                } else if (type.equals(SEND_PRAISE_1)){
					// attitude1 has no payload to parse and only floats a heart, whereas attitude
					// also adds a chat line.
					sendPraiseMessage_1 = handler.obtainMessage();
					sendPraiseMessage_1.what = SENDPRAISE_1;
					handler.sendMessage(sendPraiseMessage_1);
				} else if (type.equals(ADD_ADMIN)){
                    ReceivedSockedBean admin = gson.fromJson(mess,ReceivedSockedBean.class);
                    mAddAdminMsg = handler.obtainMessage();
                    mAddAdminMsg.what = ADDADMIN;
                    mAddAdminMsg.obj = admin;
                    handler.sendMessage(mAddAdminMsg);
                } else if (type.equals(MESSAGE_GAG)){
                    ReceivedSockedBean gag = gson.fromJson(mess,ReceivedSockedBean.class);
                    mGagMsg = handler.obtainMessage();
                    mGagMsg.what = GAG;
                    mGagMsg.obj = gag;
                    handler.sendMessage(mGagMsg);
                } else if (type.equals(MESSAGE_KLICKOUT)){
                    ReceivedSockedBean klcik = gson.fromJson(mess,ReceivedSockedBean.class);
                    mKlickOutMsg = handler.obtainMessage();
                    mKlickOutMsg.what = KLICKOUT;
                    mKlickOutMsg.obj = klcik;
                    handler.sendMessage(mKlickOutMsg);
                } else if (type.equals(SEND_GIFT)){
                    ReceivedSockedBean giftInfo = gson.fromJson(mess,ReceivedSockedBean.class);
                    mGiftMsg = handler.obtainMessage();
                    mGiftMsg.what = SENDGIFT;
                    mGiftMsg.obj = giftInfo;
                    handler.sendMessage(mGiftMsg);
                } else if (type.equals(ROOM_ONLINES)){
                    final RoomOnlinesSocket roomOnlinesSocket = gson.fromJson(mess,RoomOnlinesSocket.class);
                    // The count arrives as a string and is parsed only when displayed.
                    mCount = roomOnlinesSocket.getData().getCount();
                    final List<RoomOnlinesSocket.DataBean.OnlinesBean> onlines = roomOnlinesSocket.getData().getOnlines();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The previous real users are taken out of allList before the new
                                // snapshot is added; robots stay.
                                if (onlineList != null && onlineList.size() > 0){
                                    HNUtil.log(TAG,"已经存在用户长度："+onlineList.size());
                                    allList.removeAll(onlineList);
                                    onlineList.clear();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                                // When the frame lists no users, the old ones are only removed,
                                // and the adapter and the count text are left as they were.
                                if (null != onlines && onlines.size() > 0){
                                    HNUtil.log(TAG,"添加在线人数");
                                    for (int i = 0; i < onlines.size(); i ++){
                                        RoomOnlinesSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                                        String avatar = onlinesBean.getAvatar();
                                        int uid = onlinesBean.getUid();
                                        String guardlvl = onlinesBean.getGuardlvl();
                                        // Numeric uids are stored as strings, which match the
                                        // string ids that removeTemplate compares.
                                        onlineList.add(new OnlineBean(""+uid,avatar,guardlvl));
                                    }
                                    // allList is rebuilt with users first, then robots. With 2
                                    // users and 3 robots, the users sit at 0 and 1 and the robots
                                    // at 2 to 4.
                                    allList.removeAll(robotList);
                                    allList.addAll(0,onlineList);
                                    allList.addAll(onlineList.size(),robotList);

                                    if (null != mOnlineRecyclerView){
                                        // A new horizontal layout manager is set for each frame
                                        // and kept in mManager for robots frames to reuse.
                                        mManager = new LinearLayoutManager(mActivity);
                                        mOnlineRecyclerView.setLayoutManager(mManager);
                                        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    }
                                    if (mOnlineRecyclerAdapter == null && mOnlineRecyclerView != null){
                                        mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity,allList);
                                        mOnlineRecyclerView.setAdapter(mOnlineRecyclerAdapter);
                                    }else {
                                        if (mOnlineRecyclerAdapter != null){
                                            mOnlineRecyclerAdapter.notifyDataSetChanged();
                                        }

                                    }

                                    /** 显示人数*/
                                    if (mCount != null){
                                        // A count below 1 shows 0; a count of 12 shows 12 followed
                                        // by the person string.
                                        int count = Integer.parseInt(mCount);
                                        if (null != mOnlines){
                                            if (count < 1){
                                                mOnlines.setText("0"+HnUiUtils.getString(R.string.person));
                                            }else {
                                                mOnlines.setText(count+HnUiUtils.getString(R.string.person));
                                            }
                                        }
                                    }


                                }

                        }
                    });

                } else if (type.equals(ROBOTS)){
                    // The robots of each frame are appended to robotList, so pages already
                    // received are kept.
                    RobotSocket robotSocket = gson.fromJson(mess,RobotSocket.class);
                    final List<RobotSocket.DataBean.OnlinesBean> onlines = robotSocket.getData().getOnlines();

                        if (onlines != null && onlines.size() > 0){
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != onlines && onlines.size() > 0){
                                        HNUtil.log(TAG,"添加机器人");
                                        for (int i = 0; i < onlines.size(); i ++){
                                            RobotSocket.DataBean.OnlinesBean onlinesBean = onlines.get(i);
                                            String avatar = onlinesBean.getAvatar();
                                            int uid = onlinesBean.getUid();
                                            robotList.add(new OnlineBean(""+uid,avatar,"0"));
                                        }

                                        // isLoad is set only by loadEvent. Once paging has
                                        // started, allList is rebuilt as onlineList followed by
                                        // the whole robotList. Before that, the robots in
                                        // allList are replaced by the whole robotList at its end.
                                        if (isLoad){
                                            if (null != allList && allList.size() > 0){
                                                allList.clear();
                                            }
                                            if (null != allList){
                                                allList.addAll(0,onlineList);
                                                allList.addAll(robotList);
                                            }

                                            if (null != mOnlineRecyclerView && mManager != null){
                                                mOnlineRecyclerView.setLayoutManager(mManager);
                                                mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                            }
                                            if (mOnlineRecyclerAdapter == null){
                                                mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity,allList);
                                                mOnlineRecyclerView.setAdapter(mOnlineRecyclerAdapter);
                                            }else {
                                                mOnlineRecyclerAdapter.notifyDataSetChanged();
                                            }

                                        }else {
                                            if (allList != null){
                                                allList.removeAll(robotList);
                                                allList.addAll(robotList);
                                            }
                                            if (mOnlineRecyclerAdapter != null){
                                                mOnlineRecyclerAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                } else if (type.equals(ANCHOR_FORBIDDEN_LIVE)){
                    // A cease-live frame only shows a toast.
                    Message forbiddemMessage = handler.obtainMessage();
                    forbiddemMessage.what = FORBIDDEN_LIVE;
                    handler.sendMessage(forbiddemMessage);
                } else if (type.equals(ADD_FOLLOW)){
                    ReceivedSockedBean followSocket = gson.fromJson(mess,ReceivedSockedBean.class);
                    Message followMessage = handler.obtainMessage();
                    followMessage.what = ADDFOLLOW;
                    followMessage.obj = followSocket;
                    handler.sendMessage(followMessage);
                }


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Runs the view updates for the what codes queued by onStringAvailable, the beat timer and the
     * unread-letter subscribers.
     */
    @Override
    public void handleMsg(Message message) {

        if (message.what == PUBLIC_MESSAGE) {
            final  ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            msgTemplate(data);
        }else if (message.what == BEAT) {
            requestHeartBeat();
        }else if (message.what == DANMU) {
            DanmuMessageInfo.DataBean data = (DanmuMessageInfo.DataBean) message.obj;
			danmakuActionManager.addDanmu(data);
            // The danmaku frame carries the anchor's new coin total as a string.
            String dot = data.getTuser().getDot();
            if (null != mVCoin){
                mVCoin.setText(dot);
            }
        } else if (message.what == ONLINENUMBER_REDUCE) {
            ReceivedSockedBean joinInfo = (ReceivedSockedBean) message.obj;
            // For a leave, the id removed from the lists is the sender's; for a kick further down,
            // it is the target's.
            SocketFuserBean fuser = joinInfo.getData().getFuser();
			msgTemplate(joinInfo);
            String klickedId = fuser.getId();
            removeTemplate(klickedId);
        }else if (message.what == SEND_GUARD){
            final ReceivedSockedBean data = (ReceivedSockedBean) message.obj;
            // The guard frame's dot is a float, so a total of 1200 shows as 1200.0.
            float dot = data.getData().getTuser().getDot();
            if (null != mVCoin){
                mVCoin.setText(String.valueOf(dot));
            }
            if (data != null) {
				showGuardWindow(data);
			}

			msgTemplate(data);
        }else if (message.what == LUCKYMONEY){
            final ReceivedSockedBean luckyMoney = (ReceivedSockedBean) message.obj;
            msgTemplate(luckyMoney);
        }else if (message.what == SENDPRAISE){
            ReceivedSockedBean sendPraise = (ReceivedSockedBean) message.obj;
			if (null != mReceiveStar){
				mReceiveStar.addHeart();
			}

            msgTemplate(sendPraise);
		}else if (message.what == SENDPRAISE_1){
			if (null != mReceiveStar){
				mReceiveStar.addHeart();
			}
		}else if (message.what == ADDADMIN){
            final ReceivedSockedBean addAdmin = (ReceivedSockedBean) message.obj;
            msgTemplate(addAdmin);
        }else if (message.what == KLICKOUT){
            ReceivedSockedBean klick = (ReceivedSockedBean) message.obj;
            ReceivedSockedBean.DataBean.TuserBean tuser = klick.getData().getTuser();
            String klickedId = tuser.getId();
            msgTemplate(klick);
            removeTemplate(klickedId);

        }else if (message.what == GAG){
            ReceivedSockedBean gagSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(gagSocket);
        }else if (message.what == SENDGIFT){
            // The three gifts named by the biggift string resources play in the big-gift view, and
            // every other gift goes to the left gift list. Each gift also adds a chat line and
            // updates the coin total.
            ReceivedSockedBean giftInfo = (ReceivedSockedBean) message.obj;
            if (giftInfo != null){
                SocketFuserBean fuser= giftInfo.getData().getFuser();
                String fuserNick = fuser.getNick();
                String fuserAvatar = fuser.getAvatar();
                String fuserid = fuser.getId();
                String fuserLv = fuser.getRichlvl();
                ReceivedSockedBean.DataBean.GiftBean gift = giftInfo.getData().getGift();
                String giftName = gift.getName();
                String gid = gift.getGid();
                String giftAvatar = gift.getIcon();
                int num = giftInfo.getData().getNum();
                /**按礼物名过滤大礼物**/
                if (giftName.equals(HnUiUtils.getString(R.string.biggift_hj))||
                        giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt))||
                        giftName.equals(HnUiUtils.getString(R.string.biggift_lbjj))
                        ){
                    mBigGiftActionManager.addDanmu(giftInfo.getData());
                }else {
                    if (null != mGiftLl){
                        mGiftLl.loadGift(GiftModel.create(gid,giftName,num,giftAvatar,
                                fuserid,fuserNick,fuserAvatar,fuserLv));
                    }
                }

                msgTemplate(giftInfo);
                float dot = giftInfo.getData().getTuser().getDot();
                if (null != mVCoin){
                    mVCoin.setText(String.valueOf(dot));
                }
            }

        } else if (message.what == ADDFOLLOW){
            ReceivedSockedBean followSocket = (ReceivedSockedBean) message.obj;
            msgTemplate(followSocket);
        } else if (message.what == FORBIDDEN_LIVE){
            CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_anchor_for));
        } else if (message.what == ADD_PRI_MSG){
            // obj carries the total at the time it was sent. The badge hides when the count is
            // zero or below.
            int unread = (int) message.obj;
            if(mUnreadTv != null){
                if(mUnreadmsg <=0){
                    mUnreadTv.setVisibility(View.GONE);
                }else {
                    mUnreadTv.setVisibility(View.VISIBLE);
                    mUnreadTv.setText(unread+"");
                }
            }
        } else if (message.what == REDUCE_PRI_MSG){
            int unread = (int) message.obj;
            if (mUnreadmsg <=0){
                mUnreadTv.setVisibility(View.GONE);
            }else {
                mUnreadTv.setVisibility(View.VISIBLE);
                mUnreadTv.setText(unread+"");
            }
        } else if (message.what == CLEAR_PRI_MSG){
            if (mUnreadTv != null && mUnreadTv.getVisibility() == View.VISIBLE){
                mUnreadTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Real users from the latest roomonlines frame.
     */
    private ArrayList<OnlineBean> onlineList = new ArrayList<>();
    /**
     * Robots collected from robots frames, across all pages received.
     */
    private ArrayList<OnlineBean> robotList = new ArrayList<>();
    /**
     * What the avatar adapter shows: users first, then robots. onlineHeaderEvent indexes into it.
     */
    private ArrayList<OnlineBean> allList = new ArrayList<>();
    /**
     * Room notices from the start info, read by initData.
     */
    private List<String> mLiveNotice;
    /**从在线列表中移除用户*/
    private void removeTemplate(String klickedId) {
        // Removes every entry with this id from all three lists. The index steps back after each
        // removal so that the entry shifted into that slot is checked too: with ids a, b, b and b
        // removed, only a is left.
        if (null != allList && allList.size() > 0){
            for (int i = 0; i < allList.size(); i ++){
                OnlineBean onlineBean = allList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)){
                    allList.remove(i);
                    i --;
                }
            }

        }
        if (null != onlineList && onlineList.size() > 0){
            for (int i = 0; i < onlineList.size(); i ++){
                OnlineBean onlineBean = onlineList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)){
                    onlineList.remove(i);
                    i --;
                }
            }

        }
        if (null != robotList && robotList.size() > 0){
            for (int i = 0; i < robotList.size(); i ++){
                OnlineBean onlineBean = robotList.get(i);
                String id = onlineBean.getId();
                if (id.equals(klickedId)){
                    robotList.remove(i);
                    i --;
                }
            }

        }

        // Builds the adapter if no frame has built it yet; otherwise refreshes it.
        if (mOnlineRecyclerAdapter == null && mOnlineRecyclerView != null){
            mOnlineRecyclerAdapter = new OnlineRecyclerAdapter(mActivity,allList);
            mOnlineRecyclerView.setAdapter(mOnlineRecyclerAdapter);
        }else {
            if (mOnlineRecyclerAdapter != null){
                mOnlineRecyclerAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Appends the entry and refreshes the list. Once the list is over 30 entries, the oldest is
     * dropped first, so it holds at most 31: an add at 30 gives 31, and at 31 one entry is removed
     * and one is added.
     */
    private void msgTemplate(ReceivedSockedBean bean){
        if (null != messageList){
            if (messageList.size() > 30 ){
                messageList.remove(0);
                messageList.add(bean);
            }else {
                messageList.add(bean);
            }
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms, as on the first layout, are ignored. A drop of the bottom edge by more
        // than keyHeight means the keyboard opened, for example 1920 to 1100 against a threshold
        // of 640. The top bar then slides away and the gift list's bottom margin becomes -60 dp. A
        // rise of the same size closes the message box, brings the top bar back and resets the
        // margin.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {//键盘打开
            animateToHide();

            if (null != mGiftLl){
                setMargins(mGiftLl, 0, 0, 0, SystemUtils.dip2px(-60));
            }

        }else if (oldBottom != 0 && bottom != 0 &&  (bottom - oldBottom > keyHeight)){
            if (mMessageContainer.getVisibility() == View.VISIBLE){
                mBottomContainer.setVisibility(View.VISIBLE);
                mMessageContainer.setVisibility(View.GONE);
            }
            animateToShow();
            if (null != mGiftLl){
                setMargins(mGiftLl, 0, 0, 0, 0);
            }
        }
    }

    /**
     * Only views whose layout params carry margins are changed, and requestLayout applies the new
     * values.
     */
    public void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }

    }
}
