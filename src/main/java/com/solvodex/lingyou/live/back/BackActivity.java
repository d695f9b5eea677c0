/*
 * Plays back a recorded room session in a full-screen PLVideoView and overlays the room UI: anchor
 * header, message list, gift and big-gift channels, and popups for user details, reports, guard
 * purchases and red packets. getContextViewId reads the intent extras before the layout exists,
 * and getInitView registers EventBus, the headset receiver and the touch gesture detector.
 * getInitData then fills the UI from roomInfo and calls init(), which configures the player and
 * hands it backUrl. Player errors either finish the activity or schedule a reconnect through
 * mHandler, and the lifecycle callbacks pause, resume and finally release the player and the
 * registrations. Server calls go through CommonUtil.request with HNResponseHandler callbacks, and
 * their success branches open the popups; the red-packet flow runs EventBus event → isRob → open,
 * detail or failed window → split animation → robMoney → result window.
 */
package com.solvodex.lingyou.live.back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.BackRoomMessageAdapter;
import com.solvodex.lingyou.live.HnAnchorInfoActivity;
import com.solvodex.lingyou.live.adapter.ReportAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.biggift.BigGiftActionManager;
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.danmu.DanmakuActionManager;
import com.solvodex.lingyou.live.gift.GiftDialog;
import com.solvodex.lingyou.live.gift.GiftHeaderClickEvent;
import com.solvodex.lingyou.live.gift.GiftManage;
import com.solvodex.lingyou.live.gift.GiftModel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.gift.LeftGiftsItemLayout;
import com.solvodex.lingyou.live.hongbao.LuckyMoneyAdapter;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.DanmuMessageInfo;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.IsRob;
import com.solvodex.lingyou.live.model.IsRobModel;
import com.solvodex.lingyou.live.model.LuckyMoneyDetail;
import com.solvodex.lingyou.live.model.LuckyMoneyDetailModel;
import com.solvodex.lingyou.live.model.LuckyMoneyResult;
import com.solvodex.lingyou.live.model.LuckyMoneyResultModel;
import com.solvodex.lingyou.live.model.MessageModel;
import com.solvodex.lingyou.live.model.PublicMessageInfo;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.model.ReportModel;
import com.solvodex.lingyou.live.model.SendGuardSocket;
import com.solvodex.lingyou.live.model.UserDetail;
import com.solvodex.lingyou.live.model.UserDetailModel;
import com.solvodex.lingyou.live.receiver.HeadsetReceiver;
import com.solvodex.lingyou.live.utils.DisplayUtils;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.LuckyMoneyEvent;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.widget.BackPlayExitDialogView;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnTouchListener so touches on the video view reach mGestureDetector, which adjusts
 * brightness. Implements OnLayoutChangeListener so size changes of the bottom bar can be read as
 * the soft keyboard opening or closing.
 */
public class BackActivity extends BaseActivity implements View.OnTouchListener,
        View.OnLayoutChangeListener {


    /**
     * Used both as the log tag and as the tag argument that every CommonUtil.request call in this
     * class receives.
     */
    private String TAG = "BackActivity";


    /**
     * Big-gift animation channel; getInitData registers it with mBigGiftActionManager and gives it
     * that manager as its action source.
     */
    @BindView(R.id.ani_view)
    BigGiftChannel mAniView;

    @BindView(R.id.close_live)
    ImageView mCloseLive;
    @BindView(R.id.lv_message)
    ListView mLvMessage;
    @BindView(R.id.audience_message_container)
    RelativeLayout mMessageContainer;
    @BindView(R.id.message_talk_tb)
    ToggleButton mMessageTalkTb;
    @BindView(R.id.message_input_et)
    HnEditTextNoImg mMessageInput;
    @BindView(R.id.message_send_tv)
    TextView mMessageSendTv;
    @BindView(R.id.bottom_con)
    RelativeLayout mBottomCon;
    @BindView(R.id.room_header_img)
    FrescoImageView mRoomHeaderImg;
    @BindView(R.id.room_star_name)
    TextView mRoomStarName;
    @BindView(R.id.room_star_online)
    TextView mRoomStarOnline;
    @BindView(R.id.room_star_online_recy)
    RecyclerView mRoomStarOnlineRecy;
    @BindView(R.id.room_star_liner)
    LinearLayout mRoomStarLiner;
    @BindView(R.id.room_star_focus)
    TextView mRoomStarFocus;
    @BindView(R.id.room_star_exit)
    ImageView mRoomStarExit;
    @BindView(R.id.room_star_info)
    RelativeLayout mRoomStarInfo;
    @BindView(R.id.room_star_rela)
    RelativeLayout mRoomStarRela;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @BindView(R.id.room_gift_img)
    ImageView mRoomGiftImg;
    @BindView(R.id.room_share_img)
    ImageView mRoomShareImg;
    @BindView(R.id.room_bottom_rela)
    RelativeLayout mRoomBottomRela;
    @BindView(R.id.roomid)
    TextView mRoomid;
    @BindView(R.id.coin)
    TextView mDotCoin;
    /**
     * Registered with mSynchActionManager in getInitData, the same way mAniView is wired to the
     * big-gift manager.
     */
    @BindView(R.id.synch_view)
    SynchChannel mSynchView;
    @BindView(R.id.msg_controller)
    FrameLayout mMsgController;
    @BindView(R.id.close_back)
    RelativeLayout mCloseBack;
    @BindView(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    /**
     * Set to null in onDestroy right after stopPlayback, so the player must not be touched after
     * the activity is destroyed.
     */
    @BindView(R.id.VideoView)
    PLVideoView mVideoView;
    @BindView(R.id.ll_music)
    LinearLayout mLlMusic;
    @BindView(R.id.room_top_container)
    RelativeLayout mRoomTopContainer;
    /**
     * Anchor id from roomInfo, passed as the ANCHOR_ID extra when the header image opens
     * HnAnchorInfoActivity.
     */
    private String anchorId;
    private DanmakuActionManager danmakuActionManager;
    private BigGiftActionManager mBigGiftActionManager;
    private String mOnlineId;
    private GiftDialog mGiftDialog;
    private FragmentManager mFragmentManager;
    private DanmuMessageInfo mDanmuData;
    private String mLiveonlines;
    private String mAvator;
    private PublicMessageInfo mMessageData;
    private boolean mIsDanmu;
    private String mCount;
    private String mCoin;
    private String mRid;
    /**
     * Copied from mRid in getInitData; it is sent as "rid" to getRoomUserInfo and robMoney, and as
     * the "ownerId" extra for the anchor info screen.
     */
    private String mUid;
    /**
     * Read from roomInfo and only checked before requestFollow on the focus button; a successful
     * follow does not change it.
     */
    private boolean mIsFollowed;
    private SynchActionManager mSynchActionManager;
    private UserDetail mDetailInfo;
    private PopupWindow mAnchorDetailPop;
    /**
     * Label in the user-detail popup, kept as a field so the requestFollow success callback can
     * switch it to the followed text and grey colour.
     */
    private TextView mTvIsFollowed;
    private String mOwnerid;
    private EnterBackRoom roomInfo;
    private RelativeLayout mLuckyMoney_shangCon;
    /**
     * Created lazily in LuckyMoneyDoAnima and set back to null when the animation ends, so every
     * opening builds a new set with a single listener.
     */
    private AnimatorSet animatorSetHide;
    /**
     * True while the red-packet split animation runs; LuckyMoneyDoAnima returns early while it is
     * set, so repeated taps do not start it twice.
     */
    private boolean luckyAni_isOpen;
    private ImageView mLuckyMoney_xia;
    private String mLiveNotice;
    private HeadsetReceiver receiver;
    private String mUserId;
    private AudioManager audioManager;
    private String backUrl;
    /**
     * One third of screenHeight; onLayoutChange treats a change in the bottom bar's bottom edge
     * larger than this as the keyboard appearing or disappearing.
     */
    private int keyHeight;
    private int screenHeight;
    private Timer backTimer;
    private TimerTask backTask;
    private String liveId;
    private String playBackId;
    private String mStarRoomId;
    private boolean isFirstUser;
    private AnimationDrawable mAnim;

    /**
     * Besides naming the layout, reads every intent extra the later setup needs: room id, the
     * serialized room info, the playback URL and the two ids. If "roomInfo" is missing,
     * getInitData skips all UI and player setup.
     */
    @Override
    public int getContextViewId() {
        Intent intent = getIntent();
        mStarRoomId = intent.getStringExtra(Constants.Intent.STAR_ROOM_ID);
        roomInfo = (EnterBackRoom) intent.getSerializableExtra("roomInfo");
        backUrl = intent.getStringExtra("back_url");
        liveId = intent.getStringExtra("liveid");
        playBackId = intent.getStringExtra("playBackId");
        return R.layout.activity_playback;
    }

    /**
     * Makes the registrations that onDestroy undoes: the EventBus subscription for the red-packet
     * and gift-header events, and the HeadsetReceiver for headset plug broadcasts.
     */
    @Override
    public void getInitView() {

        EventBus.getDefault().register(this);
        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        receiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        registerReceiver(receiver, intentFilter);

        // The detector only reports what MyGestureListener handles (mainly onScroll for
        // brightness) and is fed from onTouch below.
        mGestureDetector = new GestureDetector(new MyGestureListener());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mVideoView.setOnTouchListener(this);
    }

    private GestureDetector mGestureDetector;

    /**
     * Returns the detector's answer; because MyGestureListener.onDown returns true, the video view
     * claims the whole touch sequence and receives the following moves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    /**
     * Runs only when roomInfo arrived in the intent. It fills the header and message list, sets up
     * gift animation managers and finally starts the player via init().
     */
    @Override
    public void getInitData() {

        if (roomInfo != null) {
            HNUtil.log(TAG, "用户直播间得到的房间信息为：" + roomInfo);
            roomInfo.getNotify();
            mRid = roomInfo.getAnchor().getId();
            mUid = mRid;
            mCoin = roomInfo.getCoin();
            mOwnerid = roomInfo.getOwnerid();

            mLlMusic.setVisibility(View.GONE);
            mLiveNotice = roomInfo.getLive_notice();
            // msg is created with the field, so this always runs; it appends the live notice and
            // keeps the five parallel lists the same length by adding null to the nickname, level
            // and red-packet lists and "notice" to the type list.
            if (msg != null) {
                msg.add(mLiveNotice);
                userNickList.add(null);
                userLvList.add(null);
                luckymoney.add(null);
                typeList.add("notice");
            }
            // The adapter is created only once and receives the same list objects, so later
            // appends to these lists are what it displays.
            if (mMessageAdapter == null) {
                mMessageAdapter = new BackRoomMessageAdapter(this, msg, luckymoney, userNickList, userLvList, typeList);
                CommonUtil.log(TAG, "第一次在初始化中，创建Adapter");
            }
            mLvMessage.setAdapter(mMessageAdapter);

            //显示主播信息
            mLiveonlines = roomInfo.getAnchor().getLiveonlines();
            mRoomStarOnline.setText(mLiveonlines + "人");
            mRoomStarName.setText(roomInfo.getAnchor().getNick());
            anchorId = roomInfo.getAnchor().getId();


            mRoomid.setText(roomInfo.getAnchor().getId());              //显示房间号
            mDotCoin.setText(roomInfo.getAnchor().getDot());            //显示猪币个数


            mAvator = roomInfo.getAnchor().getAvator();
            if (!TextUtils.isEmpty(mAvator)) {
                // An avatar that already contains "http" is used as is; any other value is treated
                // as a relative path, e.g. "img/a.jpg" becomes HnUrl.FILE_SERVER + "img/a.jpg".
                Uri uri = Uri.parse(mAvator.contains("http") ? mAvator : HnUrl.FILE_SERVER + mAvator);
                mRoomHeaderImg.setImageURI(uri);
            }
            mIsFollowed = roomInfo.isFollowed();
            //回放中不显示关注按钮
            if (mRoomStarFocus != null) mRoomStarFocus.setVisibility(View.GONE);
            // The talk toggle is hidden as well, so in playback there is no button here that opens
            // the message input.
            mMessageTalkTb.setVisibility(View.GONE);
            // Touching the bottom bar closes an open message input again; see setUI.
            setUI(mRoomBottomRela);
            // This listener drives onLayoutChange, which compares the bar's bottom edge before and
            // after each layout pass.
            mRoomBottomRela.addOnLayoutChangeListener(this);


            //布局高度变化超过屏幕三分之一时视为软键盘弹出或收起
            screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            // Worked example: a 1920 px high display gives keyHeight 640, so a keyboard that moves
            // the bar's bottom by 700 px counts, while a change of 300 px does not.
            keyHeight = screenHeight / 3;


            // Gift definitions are loaded here, before any gift dialog or gift animation can be
            // shown.
            GiftManage.init(this);  //初始化所有礼物

            //大礼物动画效果初始化
            mBigGiftActionManager = new BigGiftActionManager();
            mAniView.setDanAction(mBigGiftActionManager);
            mBigGiftActionManager.addChannel(mAniView);


            //同步动画效果炫耀
            mSynchActionManager = new SynchActionManager();
            mSynchView.setDanAction(mSynchActionManager);
            mSynchActionManager.addChannel(mSynchView);


            // Player setup runs last, after the overlay views are ready.
            init();
        }

    }

    /**
     * Configures the player view, attaches a hidden controller and the listeners, then hands it
     * backUrl; playback itself starts through mVideoView.start() in onResume or in the reconnect
     * handler.
     */
    private void init() {
        //设置屏幕为常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Fills the parent view with the video, per the PLVideoView paved-parent aspect mode.
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        // A controller is attached but told to stay hidden; onDestroy releases it with
        // destroyController.
        mMediaController = new MediaControllerEx(this, false, false);
        mMediaController.setHideController(true);
        mVideoView.setMediaController(mMediaController);


        // Options go in before setVideoPath below, so the stream opens with these timeouts and
        // decoder settings.
        initPlayer();
        // 设置回调
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setVideoPath(backUrl);
    }

    // 设置拉流播放参数
    private void initPlayer() {
        // Both timeouts are 10000 ms, KEY_LIVE_STREAMING 0 marks the source as on-demand rather
        // than live, decoding is software only, and up to 4000 ms of data is buffered. With
        // KEY_START_ON_PREPARED 0 the player does not begin on its own once prepared.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 1000 * 10);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 1000 * 10);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        // 1 -> hw codec enable, 0 -> disable
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        // whether start play automatically after prepared
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        mVideoView.setAVOptions(options);
    }

    /**
     * Buffering progress is only logged; nothing in the UI reacts to it.
     */
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
            HNUtil.log(TAG, "onBufferingUpdate: " + precent);
        }
    };

    private Message mSynchDanMu;
    private Message mSynchGift;
    private Message mGiftMsg;
    private Message mSycnchMsg;
    private String mUserMsg;
    private Message mGagMsg;
    private Message mAddAdminMsg;
    private PopupWindow mLuckyMoneyPop;

    private int mMaxVolume;
    private int mVolume = -1;
    private float mBrightness = -1f;
    private boolean mPaused = false;
    /**
     * Created in init and destroyed in onDestroy; nothing else uses it.
     */
    private MediaControllerEx mMediaController;
    private Message mKlickOutMsg;
    /**
     * When playback reaches the end, the activity closes. The toast only appears if the activity
     * is not paused, because showToastTips checks mIsActivityPaused.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            HNUtil.log(TAG, "Play Completed !");
            showToastTips("视频播放完成!");
            finish();

        }
    };

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            HNUtil.log(TAG, "onSeekComplete !");
        }
    };
    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            HNUtil.log(TAG, "onVideoSizeChanged: " + width + "," + height);
        }
    };
    /**
     * Returning false leaves every info event to the player's default handling; this callback only
     * logs.
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            HNUtil.log(TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };
    /**
     * Sorts errors into two groups: connection timeout, stream disconnect, IO error, prepare
     * timeout and read-frame timeout schedule a reconnect, and every other code ends the activity.
     * MEDIA_ERROR_UNKNOWN shows no toast but still finishes. Returning true marks the error as
     * handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            HNUtil.log(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showToastTips("无效的视频链接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    showToastTips("播放资源不存在!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    showToastTips("服务器拒绝连接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    showToastTips("连接超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    showToastTips("空的播放列表!");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    showToastTips("与服务器连接断开!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("网络异常!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("播放的视频流未授权!");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("播放器准备超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("读取数据超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    break;
                default:
                    showToastTips("未知错误!");
                    break;
            }
            if (isNeedReconnect) {
                sendReconnectMessage();
            } else {
                finish();

            }
            return true;
        }
    };
    private Message mOnlineNumber;
    private Message mRobotMsg;
    private Message messageNotify;
    private Message messageAdapter;
    private Message onlineAdapter;
    /**
     * Starts as true, so toasts are suppressed and the reconnect handler finishes the activity
     * until the first onResume clears it.
     */
    private boolean mIsActivityPaused = true;
    private Message danmuMessage;
    private boolean isOpen;
    private Message sendGuardMessage;
    private Message sendLuckyMoneyMessage;
    /**
     * Holds the last shown toast so showToastTips can cancel it; the newest message replaces the
     * old one instead of queuing behind it.
     */
    private Toast mToast = null;

    /**
     * The only message code mHandler acts on; any other code is ignored.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;

    /**
     * Drops the message while the activity is paused. Otherwise it posts to the UI thread, which
     * lets it be called from any thread, cancels the previous toast and shows a short one.
     */
    private void showToastTips(final String tips) {
        if (mIsActivityPaused) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(BackActivity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Bound to the main looper, so the player view is restarted on the UI thread. A reconnect
     * finishes the activity if it is paused or Utils.isLiveStreamingAvailable() is false, tries
     * again in 500 ms while Utils.isNetworkAvailable() is false, and otherwise reloads backUrl and
     * starts playback.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID_RECONNECTING) {
                if (mIsActivityPaused || !Utils.isLiveStreamingAvailable()) {
                    finish();
                    return;
                }

                if (!Utils.isNetworkAvailable(BackActivity.this)) {
                    sendReconnectMessage();
                    return;
                }

                mVideoView.setVideoPath(backUrl);
                mVideoView.start();
            }
        }
    };


    /**
     * Logs the return to the foreground when the previous onStop recorded that the app process had
     * left it.
     */
    @Override
    public void onStart() {
        Log.e(TAG, "onStart.");
        super.onStart();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }

    }


    /**
     * The flag is cleared before start(), so toasts from the resumed player are shown and a
     * pending reconnect no longer finishes the activity.
     */
    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();

        mIsActivityPaused = false;
        mVideoView.start();


    }


    /**
     * Setting the flag makes a reconnect that fires while paused finish the activity instead of
     * restarting playback.
     */
    @Override
    public void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();
        mIsActivityPaused = true;
        mVideoView.pause();

    }

    /**
     * Written in onStop from isRunningForeground and read in onStart; starts as true.
     */
    private boolean isCurrentRunningForeground = true;

    @Override
    public void onStop() {
        Log.e(TAG, "onStop.");
        super.onStop();

        // Checked here because by onStop another activity or app may already be in front.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }

    }

    /**
     * Releases resources in order: timers, then the player and its controller, then gift views.
     * The EventBus and receiver registrations from getInitView are removed last; each one made
     * there must be undone here once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backTimer != null) {
            backTimer.cancel();
            backTimer = null;
        }
        if (backTask != null) {
            backTask.cancel();
            backTask = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        if (mMediaController != null) {
            mMediaController.destroyController();
        }
        mMediaController = null;
        mVideoView = null;
        recycleData();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    /**
     * Passing null to removeCallbacksAndMessages clears everything pending on mHandler, so only
     * one reconnect is ever queued. For example, three retriable errors within 200 ms lead to a
     * single reconnect 500 ms after the last one.
     */
    private void sendReconnectMessage() {
        showToastTips("正在重连...");
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    /**
     * Scans the running processes and returns true only when one marked IMPORTANCE_FOREGROUND has
     * the same process name as this application; otherwise false.
     */
    public boolean isRunningForeground() {

        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {

            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                if (appProcessInfo.processName.equals(this.getApplicationInfo().processName)) {
                    Log.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }

        }

        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;

    }


    /**
     * EditText views are left alone so typing in the input does not close it. For other views, a
     * touch while the message container is visible swaps back to the bottom bar, hides the
     * keyboard and slides the top bar in. Returning false lets the touch continue to the view's
     * normal handling.
     */
    private void setUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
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


    //观众进行点击弹出信息

    @OnClick({R.id.close_back, R.id.room_share_img, R.id.room_gift_img, R.id.room_header_img, R.id.room_star_focus, R.id.room_star_exit, R.id.close_live})
    public void onClick(View view) {
        switch (view.getId()) {
            // The on-screen close button and the back key both go through showNoProject, so the
            // exit dialog is the only way out from these two.
            case R.id.close_back:
                showNoProject();

                break;
            case R.id.room_share_img: //分享
                initPopShare(view);
                break;
            case R.id.room_gift_img://礼物
                // Opens the gift dialog for this room with the current coin balance;
                // ToGuardContainer uses the same factory with "guard" instead of "gift".
                mGiftDialog = GiftDialog.newInstance(mRid, mCoin, mUid, mOwnerid, roomInfo.getAvatar(), "gift");
                mFragmentManager = getSupportFragmentManager();
                mGiftDialog.show(mFragmentManager, "gift");
                break;
            case R.id.room_header_img:
                Intent intent = new Intent(this, HnAnchorInfoActivity.class);
                // NEW_TASK starts the anchor profile as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.Intent.ANCHOR_ID, anchorId);
                intent.putExtra("ownerId", mUid);
                startActivity(intent);
                break;

            case R.id.room_star_focus://关注主播
                // A follow request is only sent while roomInfo reported not followed; on success
                // requestFollow hides this button.
                if (!mIsFollowed) {
                    requestFollow(roomInfo.getAnchor().getId());
                }

                break;
            case R.id.room_star_exit://点击退出主播个人信息：

                // Disabled before finish so a second tap during closing fires no second click.
                mRoomStarExit.setEnabled(false);
                this.finish();
                break;

        }
    }


    private PopupWindow mguardPop;

    /**
     * 成功购买守护后弹出此弹窗
     */

    private void showGuardWindow(SendGuardSocket data) {
        // The popup is 80% of the screen width (e.g. 1080 px gives 864) and shown centred over the
        // bottom bar. The window is dimmed to alpha 0.5 while it is open, and the dismiss listener
        // restores 1.
        View popView = View.inflate(this, R.layout.layout_guard_success, null);
        mguardPop = new PopupWindow(popView);

        mguardPop.setOutsideTouchable(true);
        int Screenwidth = DisplayUtils.getWidthPx(this);
        mguardPop.setWidth((int) (Screenwidth * 0.8));
        mguardPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mguardPop.setFocusable(true);
        mguardPop.setBackgroundDrawable(new BitmapDrawable());

        mguardPop.showAtLocation(mRoomBottomRela, Gravity.CENTER, 0, 0);

        //设置窗口背景色变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        //设置窗口恢复原来的颜色
        mguardPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams p = getWindow().getAttributes();
                p.alpha = 1f;
                getWindow().setAttributes(p);
            }
        });
        ImageView guardImg = (ImageView) popView.findViewById(R.id.guard_img);
        TextView guardMonth = (TextView) popView.findViewById(R.id.guard_month);
        TextView guardLevel = (TextView) popView.findViewById(R.id.guard_level);
        TextView guardEnsure = (TextView) popView.findViewById(R.id.guard_ensure);
        TextView expire = (TextView) popView.findViewById(R.id.tv_expire);
        // Levels 1, 2 and 3 each pick a title and banner; any other level leaves the layout's
        // default text and image.
        int lvl = data.getData().getLvl();
        int num = data.getData().getNum();
        String expi = data.getData().getExpire();
        HNUtil.log(TAG, "用户守护等级：" + lvl + "  月份：" + num);
        guardMonth.setText("恭喜，你已成功守护主播");
        expire.setText("到期时间为：" + expi);
        if (lvl == 1) {
            guardLevel.setText("青铜守护");
            guardImg.setImageResource(R.mipmap.banner_qingtong);
        } else if (lvl == 2) {
            guardLevel.setText("白银守护");
            guardImg.setImageResource(R.mipmap.banner_baiyin);
        } else if (lvl == 3) {
            guardLevel.setText("黄金守护");
            guardImg.setImageResource(R.mipmap.banner_huangjing);
        }


        guardEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mguardPop != null) mguardPop.dismiss();
            }
        });
    }


    /**
     * 主播或者观众的详情请求
     */
    private void requestAnchorOrAudiDetail(View view, final String flag, String id) {
        // Asks getRoomUserInfo for the user with "rid" set to this room and "uid" to the tapped
        // user. On success the result is kept in mDetailInfo, so requestFollow can update it, and
        // the popup is built with it; failures are only logged.
        RequestParam param = RequestParam.builder(this);
        param.put("rid", mUid);//房间ID
        param.put("uid", id);//点击用户的ID

        CommonUtil.request(this, "/app/1/getRoomUserInfo", param, TAG, new HNResponseHandler<UserDetailModel>(this, UserDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "请求详情数据失败..." + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "详情返回数据：" + response);
                mDetailInfo = model.getD();
                showAnchorOrAudiDetail(view, mDetailInfo, flag);
            }
        });
    }

    /**
     * 显示主播或者观众详情
     */
    private void showAnchorOrAudiDetail(final View view, final UserDetail detailInfo, final String flag) {

        // windowCommonParam shows the popup right away, and the views below are filled afterwards
        // on the already visible window.
        final View popView = View.inflate(this, R.layout.layout_live_user_detail, null);
        mAnchorDetailPop = new PopupWindow(popView);
        mAnchorDetailPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAnchorDetailPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        windowCommonParam(mAnchorDetailPop);
        //判断当前用户是否有关注主播
        mTvIsFollowed = (TextView) popView.findViewById(R.id.tv_isfollowed);
        // Followed and not-followed states differ in both text and colour; requestFollow sets the
        // same followed style on success.
        if (detailInfo.isIsfollow()) {
            mTvIsFollowed.setText("已关注");
            mTvIsFollowed.setTextColor(Color.parseColor("#B3B3B3"));

        } else {
            mTvIsFollowed.setText("关注");
            mTvIsFollowed.setTextColor(Color.parseColor("#fb9b00"));
        }
        mTvIsFollowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the detail's follow state at tap time; after a successful follow
                // requestFollow has set it to true on mDetailInfo, so a second tap sends nothing.
                if (!detailInfo.isIsfollow()) {
                    requestFollow(detailInfo.getId());
                }
            }
        });
        //举报功能
        TextView report = (TextView) popView.findViewById(R.id.room_report_tv);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HNUtil.log(TAG, "举报");
                // Loads the report reasons first; its success callback closes this popup and opens
                // the report list anchored to the same view.
                requestGetReport(view, detailInfo);
            }
        });


        ImageView dLogDismissImg = (ImageView) popView.findViewById(R.id.room_dismiss_img);
        dLogDismissImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showing = mAnchorDetailPop.isShowing();
                if (showing) mAnchorDetailPop.dismiss();
            }
        });

        FrescoImageView header = (FrescoImageView) popView.findViewById(R.id.anchor_head_img);
        // The avatar path is always put after HnUrl.FILE_SERVER here, unlike the room header,
        // which first checks for "http".
        header.setImageURI(Uri.parse(HnUrl.FILE_SERVER + detailInfo.getAvatar()));

        TextView dLogNickNameTv = (TextView) popView.findViewById(R.id.room_nickname_tv);
        dLogNickNameTv.setText(detailInfo.getNick());

        TextView level = (TextView) popView.findViewById(R.id.level);
        level.setText(detailInfo.getRichlvl());
        TextView dLogVnumberTv = (TextView) popView.findViewById(R.id.room_vnumber_tv);
        dLogVnumberTv.setText("小河号：" + detailInfo.getId());

        TextView dLogApproveTv = (TextView) popView.findViewById(R.id.room_approve_tv);

        // A livename of "0" gets the unverified label and any other non-empty value the verified
        // one; an empty value leaves the layout text unchanged.
        if (!TextUtils.isEmpty(detailInfo.getLivename())) {
            if ("0".equals(detailInfo.getLivename())) {
                dLogApproveTv.setText("未认证：");
            } else {
                dLogApproveTv.setText("认证：");
            }

        }

        TextView dLogApproveNickTv = (TextView) popView.findViewById(R.id.room_approve_nick);
        // Empty rank names and intros both fall back to the same placeholder text.
        if (!TextUtils.isEmpty(detailInfo.getLvlname())) {
            dLogApproveNickTv.setText(detailInfo.getLvlname());
        } else {
            dLogApproveNickTv.setText("无");
        }
        TextView dLogIntroTv = (TextView) popView.findViewById(R.id.room_intro_tv);
        if (!TextUtils.isEmpty(detailInfo.getIntro())) {
            dLogIntroTv.setText(detailInfo.getIntro());
        } else {
            dLogIntroTv.setText("无");
        }

        TextView dLogPutGiftTv = (TextView) popView.findViewById(R.id.room_put_gift_tv);
        dLogPutGiftTv.setText("收礼：" + detailInfo.getReceived());


        TextView dLogPullGiftTv = (TextView) popView.findViewById(R.id.room_pull_gift_tv);
        dLogPullGiftTv.setText("送礼：" + detailInfo.getSend());


        TextView dLogFocusTv = (TextView) popView.findViewById(R.id.room_focus_tv);
        dLogFocusTv.setText("关注：" + detailInfo.getFollowings());


        TextView dLogFansTv = (TextView) popView.findViewById(R.id.room_fans_tv);
        dLogFansTv.setText("粉丝：" + detailInfo.getFollowers());

        TextView guard = (TextView) popView.findViewById(R.id.guard);
        // Opens the guard purchase flow; see ToGuardContainer.
        guard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToGuardContainer();
            }
        });

        TextView dLogPrivacyTv = (TextView) popView.findViewById(R.id.private_letter);
        // The private-message entry is hidden whenever this popup is built, so it never shows
        // here.
        if (dLogPrivacyTv.getVisibility() == View.VISIBLE)
            dLogPrivacyTv.setVisibility(View.GONE);


        TextView dLogHomePageTv = (TextView) popView.findViewById(R.id.room_homepage_tv);
        dLogHomePageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToHomepage(detailInfo);
            }
        });

    }

    /**
     * Closes the detail popup, then opens the gift dialog in "guard" mode with this room's ids,
     * not those of the user whose detail was shown.
     */
    private void ToGuardContainer() {

        mAnchorDetailPop.dismiss();
        mGiftDialog = GiftDialog.newInstance(mRid, mCoin, mUid, mOwnerid, roomInfo.getAvatar(), "guard");
        mFragmentManager = getSupportFragmentManager();
        mGiftDialog.show(mFragmentManager, "gift");
    }

    /**
     * Only closes the detail popup; no home page is opened.
     */
    private void ToHomepage(UserDetail detailInfo) {
        mAnchorDetailPop.dismiss();
    }

    /**
     * 点击红包进行弹出窗口
     */
    @Subscribe
    public void luckyMoneyClickEvent(LuckyMoneyEvent event) {

        // EventBus subscriber registered in getInitView: a tap on a red packet first asks the
        // server whether this user has already grabbed it.
        ReceivedSockedBean lucky = event.getLucky();
        requestIsRob(lucky);

    }

    /**
     * 请求是否抢过红包
     */
    private void requestIsRob(final ReceivedSockedBean lucky) {
        // Sends the packet id as "lmid". With no response data nothing happens. If not grabbed,
        // the open window appears. If grabbed, state "0" opens the detail window in "success" mode
        // (isrob is already true there), "1" shows the failed window, and "2" does nothing.
        final String id = lucky.getData().getLuckMoeny().getId();
        RequestParam param = RequestParam.builder(this);
        param.put("lmid", id);
        CommonUtil.request(this, "/app/1/isRob", param, TAG, new HNResponseHandler<IsRobModel>(this, IsRobModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "是否抢过红包失败：" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                IsRob data = model.getD();
                if (data != null) {
                    boolean isrob = data.isIsrob();
                    if (isrob) {
                        String state = data.getState();
                        if (state.equals("0")) {
                            if (isrob) {
                                requestLuckyMoneyDetail(id, "success");
                            } else {
                                requestLuckyMoneyDetail(id, "failed");
                            }


                        } else if (state.equals("1")) {//失败显示失败框+点击查看显示红包详情框

                            showLuckyMoneyFailedWindow(lucky);
                        } else if (state.equals("2")) {

                        }

                    } else {//第一次来没有抢过红包
                        showLuckyMoneyWindow(lucky);
                    }
                }
            }
        });
    }

    //收到红包后弹出红包弹窗
    private void showLuckyMoneyWindow(final ReceivedSockedBean luckyMoney) {
        // Shows the sender's name and avatar; tapping the upper half starts the split animation,
        // and that leads to the actual grab request.
        View popView = View.inflate(this, R.layout.layout_receive_luckymoney, null);
        mLuckyMoneyPop = new PopupWindow(popView);

        mLuckyMoneyPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLuckyMoneyPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        windowCommonParam(mLuckyMoneyPop);

        String nick = luckyMoney.getData().getFuser().getNick();
        String avatar = luckyMoney.getData().getFuser().getAvatar();

        popView.findViewById(R.id.receive_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyMoneyPop != null && mLuckyMoneyPop.isShowing()) {
                    mLuckyMoneyPop.dismiss();
                    mLuckyMoneyPop = null;
                }

            }
        });
        FrescoImageView header = (FrescoImageView) popView.findViewById(R.id.receive_header);
        header.setImageURI(Uri.parse(HnUrl.FILE_SERVER + avatar));
        TextView senderNick = (TextView) popView.findViewById(R.id.receive_nick);
        senderNick.setText(nick + "发了一个红包");
        //红包动画
        mLuckyMoney_shangCon = (RelativeLayout) popView.findViewById(R.id.receive_shangcontainer);
        popView.findViewById(R.id.receive_shang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyMoneyDoAnima(luckyMoney);
            }
        });
        mLuckyMoney_xia = (ImageView) popView.findViewById(R.id.receive_xia);
    }


    //抢红包成功弹出窗口
    private void showLuckyMoneySuccessWindow(LuckyMoneyResult result) {
        // Sized at 80% of the width and 60% of the height, e.g. 864 x 1152 on a 1080 x 1920
        // screen. The window shows the grabbed amount and the list of grabbers from the result.
        View popView = View.inflate(this, R.layout.layout_luckymoney_success, null);
        mLuckyMoneySuccessPop = new PopupWindow(popView);

        int Screenwidth = DisplayUtils.getWidthPx(this);
        mLuckyMoneySuccessPop.setWidth((int) (Screenwidth * 0.8));
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        mLuckyMoneySuccessPop.setHeight((int) (screenHeight * 0.6));
        windowCommonParam(mLuckyMoneySuccessPop);
        TextView successCoin = (TextView) popView.findViewById(R.id.success_coin);
        ListView successListView = (ListView) popView.findViewById(R.id.success_listview);

        successCoin.setText(result.getRob_money());
        LuckyMoneyAdapter adapter = new LuckyMoneyAdapter(this, result.getList());
        successListView.setAdapter(adapter);
        popView.findViewById(R.id.success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyMoneySuccessPop != null && mLuckyMoneySuccessPop.isShowing()) {
                    mLuckyMoneySuccessPop.dismiss();
                    mLuckyMoneySuccessPop = null;
                }
            }
        });
    }

    //用户已抢过红包时点击红包弹出此窗口
    private void showLuckyMoneyDetailWindow(List<LuckyMoneyDetail> list, String flag) {

        // Reuses the success layout. In "failed" mode it hides the amount container and shows the
        // failed text; otherwise it shows the user's own amount, taken from the list.
        View popView = View.inflate(this, R.layout.layout_luckymoney_success, null);
        mLuckyMoneyDetailPop = new PopupWindow(popView);

        int Screenwidth = DisplayUtils.getWidthPx(this);
        mLuckyMoneyDetailPop.setWidth((int) (Screenwidth * 0.8));
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        mLuckyMoneyDetailPop.setHeight((int) (screenHeight * 0.6));
        windowCommonParam(mLuckyMoneyDetailPop);
        TextView successCoin = (TextView) popView.findViewById(R.id.success_coin);
        LinearLayout container = (LinearLayout) popView.findViewById(R.id.success_container);
        TextView failed = (TextView) popView.findViewById(R.id.failed);
        TextView tvSuccOrFailed = (TextView) popView.findViewById(R.id.tv_succ_or_failed);
        ListView successListView = (ListView) popView.findViewById(R.id.success_listview);

        if (flag.equals("failed")) {//如果用户没有抢过红包列表无数据就只显示failed的布局
            if (container.getVisibility() == View.VISIBLE) container.setVisibility(View.GONE);
            if (failed.getVisibility() == View.GONE) failed.setVisibility(View.VISIBLE);
            tvSuccOrFailed.setText("红包详情");
        } else {
            tvSuccOrFailed.setText("抢到红包");

            //根据列表找到当前自己的金额是多少
            for (int i = 0; i < list.size(); i++) {
                LuckyMoneyDetail detail = list.get(i);
                if ((detail.getUid().equals(mOwnerid))) {
                    successCoin.setText(detail.getRob_money());
                }
            }
        }


        LuckyMoneyAdapter adapter = new LuckyMoneyAdapter(this, list);
        successListView.setAdapter(adapter);
        popView.findViewById(R.id.success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyMoneyDetailPop != null && mLuckyMoneyDetailPop.isShowing()) {
                    mLuckyMoneyDetailPop.dismiss();
                    mLuckyMoneyDetailPop = null;
                }
            }
        });
    }

    private PopupWindow mLuckyMoneyFailedPop;

    //抢红包失败时弹出失败窗口
    private void showLuckyMoneyFailedWindow(final ReceivedSockedBean luckyMoney) {
        // Same sizing and dimming as the other red-packet windows: 80% width, content height,
        // centred.
        View popView = View.inflate(this, R.layout.layout_luckymoney_failed, null);
        mLuckyMoneyFailedPop = new PopupWindow(popView);

        int Screenwidth = DisplayUtils.getWidthPx(this);
        mLuckyMoneyFailedPop.setWidth((int) (Screenwidth * 0.8));
        mLuckyMoneyFailedPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        windowCommonParam(mLuckyMoneyFailedPop);


        FrescoImageView header = (FrescoImageView) popView.findViewById(R.id.failed_header);
        TextView nick = (TextView) popView.findViewById(R.id.failed_nick);

        String SenderNick = luckyMoney.getData().getFuser().getNick();
        String avatar = luckyMoney.getData().getFuser().getAvatar();

        header.setImageURI(Uri.parse(HnUrl.FILE_SERVER + avatar));
        nick.setText(SenderNick + "发了一个红包");


        popView.findViewById(R.id.failed_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLuckyMoneyFailedPop != null && mLuckyMoneyFailedPop.isShowing()) {
                    mLuckyMoneyFailedPop.dismiss();
                    mLuckyMoneyFailedPop = null;
                }

            }
        });
        // Opens the details in "failed" mode; the request's success callback closes this failed
        // window before showing them.
        popView.findViewById(R.id.failed_showdetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLuckyMoneyDetail(luckyMoney.getData().getLuckMoeny().getId(), "failed");
            }
        });
    }


    /**
     * 获取红包抢到红包的详情信息列表
     */
    private void requestLuckyMoneyDetail(final String id, final String flag) {
        // Fetches the grabber list for a packet and shows it in the mode given by flag. A failed
        // window that is still open is dismissed first, so the two do not overlap; errors are only
        // logged.
        RequestParam param = RequestParam.builder(this);
        param.put("lmid", id);
        CommonUtil.request(this, "/app/1/getLuckMoney", param, TAG, new HNResponseHandler<LuckyMoneyDetailModel>(this, LuckyMoneyDetailModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取红包详情失败：" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                List<LuckyMoneyDetail> list = model.getD();
                if (mLuckyMoneyFailedPop != null && mLuckyMoneyFailedPop.isShowing()) {
                    mLuckyMoneyFailedPop.dismiss();
                    mLuckyMoneyFailedPop = null;
                }
                showLuckyMoneyDetailWindow(list, flag);

            }
        });
    }

    //设置popupWindow显示

    public void windowCommonParam(final PopupWindow window) {
        // Shared setup for the centred popups: the background drawable lets outside touches
        // dismiss the window, it is shown over mRoomBottomRela at once, and the activity window is
        // dimmed to alpha 0.5. Callers must set width and height before calling, because the
        // window is shown here. The dismiss listener set here restores full alpha.
        window.setOutsideTouchable(true);

        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());

        window.showAtLocation(mRoomBottomRela, Gravity.CENTER, 0, 0);

        //设置窗口背景色变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        //设置窗口恢复原来的颜色
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams p = getWindow().getAttributes();
                p.alpha = 1f;
                getWindow().setAttributes(p);
            }
        });

    }

    private void LuckyMoneyDoAnima(final ReceivedSockedBean luckyMoney) {
        ObjectAnimator topAnim;
        ObjectAnimator bottomAnim;
        // The top half moves up by its own height and the bottom half down by its own, e.g. a 300
        // px top slides from 0 to -300 while a 200 px bottom goes from 0 to 200, both over 500 ms.
        topAnim = ObjectAnimator.ofFloat(mLuckyMoney_shangCon, "translationY", 0f, -mLuckyMoney_shangCon.getHeight());

        bottomAnim = ObjectAnimator.ofFloat(mLuckyMoney_xia, "translationY", 0f, mLuckyMoney_xia.getHeight());

        // Returns while an opening animation runs, so a second tap does not add another grab
        // request.
        if (luckyAni_isOpen) return;
        if (animatorSetHide == null) animatorSetHide = new AnimatorSet();

        animatorSetHide.playTogether(topAnim, bottomAnim);
        animatorSetHide.setDuration(500);
        animatorSetHide.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                luckyAni_isOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                luckyAni_isOpen = false;
                // Once the halves have moved apart the popup is closed and the grab request is
                // sent, so robMoney is called only after the animation ends.
                if (mLuckyMoneyPop != null) mLuckyMoneyPop.dismiss();
                if (animatorSetHide != null) animatorSetHide = null;
                requestLuckyMoneyResult(luckyMoney);
            }


        });

        if (!luckyAni_isOpen) animatorSetHide.start();
    }

    private PopupWindow mLuckyMoneySuccessPop;
    private PopupWindow mLuckyMoneyDetailPop;

    //请求抢红包
    private void requestLuckyMoneyResult(final ReceivedSockedBean luckyMoney) {
        // Grabs the packet with "lmid" and this room's "rid". A request error shows the failed
        // window. A successful response with data shows the success window; without data nothing
        // is shown.
        String id = luckyMoney.getData().getLuckMoeny().getId();
        RequestParam param = RequestParam.builder(this);
        param.put("lmid", id);
        param.put("rid", mUid);
        CommonUtil.request(this, "/app/1/robMoney", param, TAG, new HNResponseHandler<LuckyMoneyResultModel>(this, LuckyMoneyResultModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "抢红包失败，请稍后重试：" + msg);
                showLuckyMoneyFailedWindow(luckyMoney);
            }

            @Override
            public void hnSuccess(String response) {
                if (model.getD() != null) {
                    LuckyMoneyResult result = model.getD();
                    showLuckyMoneySuccessWindow(result);

                }
            }
        });

    }


    /**
     * 关注主播
     */
    private void requestFollow(String id) {

        // Used by both the room header button and the detail popup. On success it hides the header
        // button, marks mDetailInfo followed, switches the popup label to the followed style and
        // shows a toast; errors are only logged.
        RequestParam param = RequestParam.builder(this);
        param.put("uid", id);
        CommonUtil.request(this, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "关注失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {

                if (mRoomStarFocus.getVisibility() == View.VISIBLE) mRoomStarFocus.setVisibility(View.GONE);
                if (mDetailInfo != null) mDetailInfo.setIsfollow(true);
                if (mTvIsFollowed != null) {
                    mTvIsFollowed.setText("已关注");
                    mTvIsFollowed.setTextColor(Color.parseColor("#B3B3B3"));
                }

                CommonUtil.ToastShow("关注成功");

            }
        });

    }

    private PopupWindow reportpopupWindow;

    private void requestGetReport(final View v, final UserDetail detailInfo) {

        // Sends no extra parameters. On success the detail popup is closed and the returned
        // reasons are listed in the report window.
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getReport", param, TAG, new HNResponseHandler<ReportModel>(this, ReportModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取举报内容接口失败" + msg);
            }


            @Override
            public void hnSuccess(String response) {

                HNUtil.log(TAG, "获取举报内容接口成功:  " + response);
                List<String> list = model.getD();
                mAnchorDetailPop.dismiss();

                showReportWindow(v, list, detailInfo);
            }
        });

    }


    private void requestCommitReport(String content, UserDetail detailInfo) {
        // Reports the user with the chosen reason as "word"; on success the server's message from
        // model.getM() is shown as a toast.
        RequestParam param = RequestParam.builder(this);
        param.put("uid", detailInfo.getId());
        param.put("word", content);

        CommonUtil.request(this, "/app/1/reportUser", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "举报失败" + msg);
            }


            @Override
            public void hnSuccess(String response) {

                CommonUtil.ToastShow(model.getM());
            }
        });

    }


    private boolean isGag = false;


    //发送公共消息

    private void messageSend() {
        // The input is trimmed, so whitespace-only text counts as empty and only gets a prompt.
        // The field is cleared in every case, whether or not a request was sent.
        String messageContent = mMessageInput.getText().toString().trim();
        if (isGag) {
            CommonUtil.ToastShow("您已被禁言！");
        }

        if (TextUtils.isEmpty(messageContent)) {
            CommonUtil.ToastShow("请输入内容！");
        } else {
            HNUtil.log(TAG, "输入的内容为：" + messageContent);
            HNUtil.log(TAG, "请求公共消息接口");
            requestPublicMsg(messageContent);
        }
        mMessageInput.setText("");
    }

    /**
     * Sends the message to the anchor's room id; both outcomes are only logged, and nothing is
     * added to the local message list here.
     */
    private void requestPublicMsg(String messageContent) {
        HNUtil.log(TAG, "mUid为：" + roomInfo.getAnchor().getId());
        RequestParam param = RequestParam.builder(this);
        param.put("rid", roomInfo.getAnchor().getId());
        param.put("msg", messageContent);


        CommonUtil.request(this, "/app/1/sendPubmsg", param, TAG, new HNResponseHandler<MessageModel>(this, MessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "公共消息提交到服务器成功");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "公共消息提交到服务器失败");
            }
        });
    }

    /**
     * Swaps the bottom bar for the input row, focuses the input and opens the keyboard; setUI and
     * onLayoutChange perform the reverse swap.
     */
    private void showMessageSendLayout() {
        mBottomCon.setVisibility(View.GONE);
        mMessageContainer.setVisibility(View.VISIBLE);
        mMessageInput.setFocusable(true);
        mMessageInput.setFocusableInTouchMode(true);
        mMessageInput.requestFocus();
        openSoftKeyBoard();
    }

    private void openSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // open hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Needs a focused view in the window, because the window token is taken from
        // getCurrentFocus().
        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    //弹出显示信息
    private void animateToShow() {
        // Slides the top bar down from above the screen to its resting place in 300 ms. The start
        // offset is its height plus 20 dp, e.g. 200 px + 60 px at density 3 gives -260. isOpen is
        // shared with animateToHide, so neither starts while the other is running.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", -(mRoomTopContainer.getHeight() + HNUtil.dip2px(this, 20)), 0);
        topAnim.setDuration(300);
        topAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }


        });
        if (!isOpen) topAnim.start();
    }

    //隐藏信息
    private void animateToHide() {
        // Mirror of animateToShow: moves the top bar from 0 to minus (height + 20 dp) in 300 ms,
        // guarded by the same isOpen flag.
        ObjectAnimator topAnim = ObjectAnimator.ofFloat(mRoomTopContainer, "translationY", 0, -(mRoomTopContainer.getHeight() + HNUtil.dip2px(this, 20)));
        topAnim.setDuration(300);
        topAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }


        });
        if (!isOpen) topAnim.start();
    }

    //显示举报窗口
    private void showReportWindow(View v, List<String> list, final UserDetail detailInfo) {
        // A focusable popup at full width, sliding up from the bottom with the pop_list style.
        View pop = View.inflate(this, R.layout.pop_report, null);
        // The true argument makes the popup focusable.
        reportpopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reportpopupWindow.setOutsideTouchable(true);
        reportpopupWindow.setBackgroundDrawable(new BitmapDrawable());


        ListView reportListView = (ListView) pop.findViewById(R.id.report_listview);
        TextView reportCancel = (TextView) pop.findViewById(R.id.report_cancel);
        reportListView.setAdapter(new ReportAdapter(list, this));
        reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reason text is read from the row's view holder tag; the report is sent and
                // the popup closed.
                ReportAdapter.ReportViewHolder holder = (ReportAdapter.ReportViewHolder) view.getTag();
                String content = holder.getContent();
                HNUtil.log(TAG, "举报内容点击为：" + content);
                requestCommitReport(content, detailInfo);
                reportpopupWindow.dismiss();
            }
        });

        reportCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportpopupWindow.dismiss();
            }
        });
        reportpopupWindow.setAnimationStyle(R.style.pop_list);
        reportpopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 分享弹窗
     */
    private PopupWindow popupWindow;

    /**
     * The share targets only call onDismissPup; the back button also sets popupWindow to null.
     */
    private void initPopShare(View view) {
        View pop = View.inflate(this, R.layout.pop_live_share, null);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.pop_list);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

            }
        });
        LinearLayout friendsImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        friendsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPup();
            }
        });

        LinearLayout weChatImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPup();
            }
        });

        LinearLayout sinaImg = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPup();
            }
        });

        LinearLayout qq = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismissPup();
            }
        });
    }


    /**
     * Adds nothing to the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * These lists are parallel and handed to BackRoomMessageAdapter; every append in getInitData
     * adds one entry to each, so the same index describes one row.
     */
    private ArrayList<String> msg = new ArrayList<>();
    private ArrayList<String> userNickList = new ArrayList<>(); //用户昵称列表
    private BackRoomMessageAdapter mMessageAdapter;
    private ArrayList<String> userLvList = new ArrayList<>();


    private ArrayList<ReceivedSockedBean> luckymoney = new ArrayList<>();
    private ArrayList<String> typeList = new ArrayList<>();
    private ArrayList<String> avatarList = new ArrayList<>();
    private ArrayList<String> guardList = new ArrayList<>();
    private ArrayList<String> userIdList = new ArrayList<>();


    private boolean isFirstGift = true;

    private boolean isPausePlayer =false;

    private int start = 0;
    private int end = 30;
    private int synchGiftNum = 0;

    /**
     * EventBus subscriber: a tap on a gift sender's header loads that user's detail popup,
     * anchored to the bottom bar.
     */
    @Subscribe
    public void giftHeaderEvent(GiftHeaderClickEvent event) {
        GiftModel gift = event.getGift();
        requestAnchorOrAudiDetail(mRoomBottomRela, "audience", gift.getSendUserId());
    }


    /**
     * Clears the left-side gift layout during onDestroy.
     */
    private void recycleData() {
        if (mGiftLl != null) mGiftLl.cleanAll();
    }


    //按键触发的事件处理

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream with a sound and the system volume UI, and back
        // opens the exit dialog. Every key returns true, so keys not listed here are consumed too.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_BACK:
                showNoProject();
                break;
        }
        return true;
    }

    /**
     * The exit dialog is created in "audience" mode each time it is requested.
     */
    private void showNoProject() {

        BackPlayExitDialogView exitDialogView = new BackPlayExitDialogView(this, "audience");
        exitDialogView.show(getSupportFragmentManager(), "exitDialogView");
    }

    /**
     * Closes the share popup but keeps the reference, unlike the popup's back button, which also
     * clears it.
     */
    private void onDismissPup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 当本Activity上面的，覆盖本Activity的消息 Dialog弹出来时，本Activity就会变小
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom edge on either side is skipped, since it only means a layout pass without
        // a measured size. With keyHeight 640, a move from 1920 to 1100 (820 smaller) hides the
        // top bar; a move back by more than 640 restores the bottom bar if the input is showing
        // and slides the top bar back in.
        if (oldBottom == 0 || bottom == 0) return;
        if (oldBottom - bottom > keyHeight) {
            animateToHide();
        } else if (bottom - oldBottom > keyHeight) {
            if (mMessageContainer.getVisibility() == View.VISIBLE) {
                mBottomCon.setVisibility(View.VISIBLE);
                mMessageContainer.setVisibility(View.GONE);
            }
            animateToShow();
        }
    }

    /**
     * Only FLAG_SHOW_UI is passed, so unlike onKeyDown no feedback sound plays.
     */
    private void setVoiceVolume(boolean volumeUp){
        if (volumeUp){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }else {
          audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                  AudioManager.FLAG_SHOW_UI);
        }
    }

    private void setScreenBrightness(float percent) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Each call moves brightness by percent/255, e.g. 20 adds about 0.078, and the result is
        // clamped to 0.2..1. The default window brightness of -1 (follow system) plus 0.078 is
        // below 0.2, so the first adjustment jumps to 0.2.
        lp.screenBrightness += percent / 255;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.2) {
            lp.screenBrightness = (float) 0.2;
        }
        getWindow().setAttributes(lp);
    }


    /**
     * Only onDown and onScroll do work; taps, long presses and flings are passed over.
     */
    private class MyGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here is what makes the detector deliver the later scroll events.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is where the gesture began and e2 the current point. Once the finger is more than
            // 0.5 px above the start and this step moved more than 0.5 px, brightness goes up by
            // 20/255, e.g. start y 800 and current y 700. Each scroll callback adds another step.
            if (e1.getY() - e2.getY() > 0.5 && Math.abs(distanceY) > 0.5) {
                setScreenBrightness(20);
            }
            // Covers the opposite case: current point below, or within 0.5 px of, the start, with
            // a step larger than 0.5 px, so dragging down lowers brightness by 20/255 per
            // callback.
            if (e1.getY() - e2.getY() < 0.5 && Math.abs(distanceY) > 0.5) {
                setScreenBrightness(-20);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
