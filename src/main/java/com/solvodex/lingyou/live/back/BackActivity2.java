/*
 * Plays a recorded broadcast in a full-screen player and layers the room's social features over
 * it: anchor header, follow, share, gifts, private chat, a shop entry and a product banner. Setup
 * runs through the BaseActivity hooks: getContextViewId reads the intent extras, getInitView sets
 * up audio, gestures and receivers, and getInitData fills the header, prepares the player and
 * requests the playback room, whose response supplies the product data and the chat socket
 * address. Socket text is parsed in onStringAvailable and posted as Messages to the inherited
 * handler, and handleMsg acts on the gift, barrage, experience and stop types. A 10-second timer
 * reconnects whenever the socket state is closed, and player errors either finish the screen or
 * schedule a retry through mHandler. onDestroy restores the saved audio mode and releases timers,
 * receivers, the player and the socket.
 */
package com.solvodex.lingyou.live.back;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PersonalHomeActivity;
import com.solvodex.lingyou.activity.ShopActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.BackBean;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.live.LiveContributionActivity;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.biggift.BigGiftActionManager;
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.danmu.DanmakuActionManager;
import com.solvodex.lingyou.live.gift.GiftDialog;
import com.solvodex.lingyou.live.gift.GiftModel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.gift.LeftGiftsItemLayout;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.DanmuMessageInfo;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.GetXpModel;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;
import com.solvodex.lingyou.live.model.RobotSocket;
import com.solvodex.lingyou.live.model.RoomOnlinesSocket;
import com.solvodex.lingyou.live.model.SocketFuserBean;
import com.solvodex.lingyou.live.receiver.HeadsetReceiver;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.qd.recorder.utils.ToolSaveData;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the websocket connect callback, string callback and closed
 * callback, and as the video view's touch listener. The two onCompleted overloads and
 * onStringAvailable below are therefore socket events.
 */
public class BackActivity2 extends BaseActivity implements AsyncHttpClient.WebSocketConnectCallback, WebSocket.StringCallback, CompletedCallback, View.OnTouchListener {

    private String TAG = "BackActivity2";
    /**
     * Playback address from the back_url extra; used both for the first setVideoPath and for every
     * reconnect attempt in mHandler.
     */
    private String backUrl;
    @BindView(R.id.roomid)
    TextView mRoomid;
    @BindView(R.id.room_star_online)
    TextView mRoomStarOnline;
    @BindView(R.id.room_star_name)
    TextView mRoomStarName;
    @BindView(R.id.coin)
    TextView mVcoin;
    @BindView(R.id.iv_load)
    ImageView mIvLoad;
    @BindView(R.id.room_header_img)
    CircularImageView mRoomHeaderImg;
    @BindView(R.id.room_share_img)
    ImageView mShareView;
    @BindView(R.id.private_letter)
    ImageView privateLetter;
    private String headPath;
    private String mNickName;
    private String mAvator;
    @BindView(R.id.iv_gift)
    ImageView gift;
    @BindView(R.id.vcoin_con)
    LinearLayout mVcoinCon;
    @BindView(R.id.iv_shop)
    ImageView shop;
    @BindView(R.id.room_bottom_rela)
    RelativeLayout mRoomBottomRela;

    private EnterBackRoom roomInfo;
    private String productId;
    @BindView(R.id.tv_shop_price)
    TextView tv_shop_price;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.iv_shop_img)
    ImageView iv_shop_img;
    @BindView(R.id.iv_line_recommend)
    ImageView iv_line_recommend;
    /**
     * When non-empty it replaces liveid, and it is the id sent to enterPlaybackRoom and put into
     * the share link.
     */
    private String playBackId;

    /**
     * A new dialog is created on every gift tap and stored here.
     */
    private GiftDialog mGiftDialog;
    @BindView(R.id.room_star_focus)
    TextView mRoomStarFocus;

    private TimerTask backTask;
    private Timer backTimer;
    private String anchorId;
    private String liveid;
    private PopupWindow popupWindow;
    private AudioManager audioManager;
    private int mOldAudioMode;
    private boolean mOldSpeakerphoneOn;
    private MediaControllerEx mMediaController;
    private int mMaxVolume;
    private HeadsetReceiver receiver;

    /**
     * The only what value that mHandler acts on; any other message is ignored there.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private GestureDetector mGestureDetector;
    /**
     * Overlay shown while a volume or brightness slide is in progress; mDismissHandler hides it
     * 500 ms after the gesture ends.
     */
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;
    private ImageView mOperationFull;
    private TextView tv_progress;

    @BindView(R.id.VideoView)
    PLVideoView mVideoView;

    @BindView(R.id.ll_music)
    LinearLayout mLlMusic;

    /**
     * Five index-aligned lists: each entry added to msg gets one matching entry in the other four,
     * null where a field does not apply, as the notice row in getInitData shows.
     */
    private ArrayList<String> msg = new ArrayList<>();
    private ArrayList<String> userNickList = new ArrayList<>();
    private ArrayList<String> userLvList = new ArrayList<>();
    private ArrayList<ReceivedSockedBean> luckymoney = new ArrayList<>();
    private ArrayList<String> typeList = new ArrayList<>();
    private String mUid;
    private String mRid;
    private String mCoin;
    private String mOwnerid;
    private String mLiveNotice;
    /**
     * Product banner; clicking it opens the product page, and startAnim slides it in and fades it
     * out.
     */
    private RelativeLayout dialogLayout;
    private String productWebUrl;

    /**
     * Refreshed in onStop; onStart reads it to log a return from the background.
     */
    private boolean isCurrentRunningForeground = true;
    private int start = 0;
    private int end = 30;

    /**
     * Besides returning the layout id, reads every intent extra this screen needs. getInitView and
     * getInitData dereference roomInfo, so the roomInfo extra must be present.
     */
    @Override
    public int getContextViewId() {
        mStarRoomId = getIntent().getStringExtra(Constants.Intent.STAR_ROOM_ID);
        roomInfo = (EnterBackRoom) getIntent().getSerializableExtra("roomInfo");
        backUrl = getIntent().getStringExtra("back_url");
        liveid = getIntent().getStringExtra("liveid");
        playBackId = getIntent().getStringExtra("playBackId");
        // A non-empty playback id takes priority over the liveid extra. For example, liveid "7"
        // with playBackId "42" leaves liveid as "42", which is what the contribution screen then
        // receives.
        if (!TextUtils.isEmpty(playBackId)) {
            liveid = playBackId;
        }
        return R.layout.activity_playback2;
    }

    @Override
    public void getInitView() {
        mShareView.setVisibility(View.VISIBLE);
        privateLetter.setVisibility(View.VISIBLE);
        gift.setVisibility(View.VISIBLE);
        mUserId = PreferenceUtils.getString(Constants.SP.USER_ID, "");
        // 监听耳机插拔
        receiver = new HeadsetReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Unregistered in onDestroy together with receiver2; both registrations must have happened
        // before destroy, since unregistering a receiver that was never registered throws.
        registerReceiver(receiver, intentFilter);
        // The detector feeds MyGestureListener, which turns side swipes on the video into volume
        // and brightness changes.
        mGestureDetector  = new GestureDetector(new MyGestureListener());
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Mode and speakerphone state are saved before being overridden so onDestroy can put them
        // back.
        mOldAudioMode = audioManager.getMode();
        mOldSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Writing back the current music volume with flags 0 leaves the level unchanged and shows
        // no system volume UI.
        int mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
        mVideoView.setOnTouchListener(this);
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationFull = (ImageView) findViewById(R.id.operation_full);
        mOperationPercent = (ImageView) findViewById(R.id.operation_percent);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        // Already-followed rooms hide the follow button; otherwise it gets the follow label and
        // style.
        mIsFollowed = roomInfo.isFollowed();
        if (!mIsFollowed) {
            mRoomStarFocus.setText(HnUiUtils.getString(R.string.homepage_follow));
            mRoomStarFocus.setBackgroundResource(R.drawable.tv_cursor_violet_focus_shape);
        } else {
            mRoomStarFocus.setVisibility(View.GONE);
        }
        dialogLayout = (RelativeLayout) findViewById(R.id.dialogLayout);
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the viewer and anchor ids with '&', so productWebUrl, which is set when
                // initBackData receives a product, must already carry a query string.
                String url = productWebUrl + "&userId=" + MyApplication.userId + "&distUserId=" + roomInfo.getAnchor().getId();
                Operation operation = new Operation(mActivity);
                operation.addParameter("url", url);
                operation.addParameter("title", "");
                operation.forward(WebViewActivity2.class);
            }
        });
        // Same destination as the banner click, built the same way.
        iv_line_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = productWebUrl + "&userId=" + MyApplication.userId + "&distUserId=" + roomInfo.getAnchor().getId();
                Operation operation = new Operation(mActivity);
                operation.addParameter("url", url);
                operation.addParameter("title", "");
                operation.forward(WebViewActivity2.class);
            }
        });
        // Slide-in animation played on iv_line_recommend once the banner in startAnim has faded
        // out.
        formRightinAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shop_right_in);
        // Listens for refreshBackData broadcasts, which re-fetch the coin count through
        // sendRequest.
        registBroadcast();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        if (mGestureDetector.onTouchEvent(event)) {
            ret = true;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
                default:
                    break;
            }
            ret =super.onTouchEvent(event);
        }
        return ret;
    }

    @Override
    public void getInitData() {
        if (roomInfo != null) {
            HNUtil.log(TAG, "用户直播间得到的房间信息为：" + roomInfo);
            mRid = roomInfo.getAnchor().getId();
            // mUid and mRid both hold the anchor id, so chat, gifts, the personal page and the
            // experience request all target the anchor.
            mUid = mRid;
            mCoin = roomInfo.getCoin();
            mOwnerid = roomInfo.getOwnerid();
            mLlMusic.setVisibility(View.GONE);
            mLiveNotice = roomInfo.getLive_notice();
            // Seeds the message lists with the room notice as the first row, typed "notice", with
            // null nick, level and red-packet entries.
            if (msg != null) {
                msg.add(mLiveNotice);
                userNickList.add(null);
                userLvList.add(null);
                luckymoney.add(null);
                typeList.add("notice");
            }
            // Starts from the anchor's dot in the room info; gift and barrage events and the
            // refresh broadcast overwrite it later.
            mVcoin.setText(roomInfo.getAnchor().getDot());
            mLiveonlines = roomInfo.getAnchor().getLiveonlines();
            mRoomStarOnline.setText(mLiveonlines + "人");
            mNickName = roomInfo.getAnchor().getNick();
            mRoomStarName.setText(mNickName);
            anchorId = roomInfo.getAnchor().getId();
            mRoomid.setText(roomInfo.getAnchor().getId());
            mAvator = roomInfo.getAnchor().getAvator();
            if (!TextUtils.isEmpty(mAvator)) {
                // Relative avatar paths get the file server prefix; any path containing "http" is
                // used as is.
                headPath = mAvator.contains("http") ? mAvator : HnUrl.FILE_SERVER + mAvator;
                ToolImage.glideDisplayLogoImage(getApplicationContext(), headPath, mRoomHeaderImg);
            }
            mIsFollowed = roomInfo.isFollowed();
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
            // One third of the screen height; for example, 1920 px gives 640.
            keyHeight = screenHeight / 3;
            // Hides private messaging when the viewer is the anchor.
            if (mUid.equals(MyApplication.userId)) {
                privateLetter.setVisibility(View.GONE);
            } else {
                privateLetter.setVisibility(View.VISIBLE);
            }
            // init prepares the player, and initBackData sends the request whose success opens the
            // socket. The big-gift manager that handleMsg uses for three named gifts is then
            // attached to frameView.
            init();
            initBackData();
            mBigGiftActionManager = new BigGiftActionManager();
            frameView.setDanAction(mBigGiftActionManager);
            mBigGiftActionManager.addChannel(frameView);
        }
    }

    /**
     * Configures options, controller and listeners before setVideoPath so they are in place when
     * loading starts. With start-on-prepared off, playback is begun by mVideoView.start() in
     * onResume and in the reconnect handler.
     */
    private void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//不锁屏
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setCoverView(mIvLoad);
        // The controller is kept hidden and is destroyed in onDestroy.
        mMediaController = new MediaControllerEx(getApplicationContext(), false, false);
        mMediaController.setHideController(true);
        mVideoView.setMediaController(mMediaController);
        initPlayer();
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setVideoPath(backUrl);
    }

    /**
     * Prepare and frame reads both time out after 10 s, and those timeouts surface as error codes
     * that onError treats as retryable. Live-streaming mode is off, decoding is software-only, and
     * the cache buffer is capped at 4000 ms.
     */
    private void initPlayer() {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        mVideoView.setAVOptions(options);
    }

    /**
     * Logs only; returning false leaves info events unconsumed.
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            HNUtil.log(TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };

    /**
     * Splits errors into retryable ones (read-frame, prepare and connection timeouts, stream
     * disconnect, I/O error), which go to sendReconnectMessage, and all the rest, which close the
     * screen. MEDIA_ERROR_UNKNOWN finishes without a toast, and any code not listed shows a
     * generic toast and then finishes. Returning true marks the error as handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            HNUtil.log(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    showToastTips("播放资源不存在!");
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("播放的视频流未授权!");
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    showToastTips("空的播放列表!");
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("读取数据超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("播放器准备超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    showToastTips("服务器拒绝连接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    showToastTips("连接超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    showToastTips("与服务器连接断开!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("网络异常!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showToastTips("无效的视频链接!");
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

    /**
     * The end of the recording closes the screen after a toast.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            HNUtil.log(TAG, "Play Completed !");
            showToastTips("视频播放完成!");
            finish();
        }
    };

    /**
     * Buffering percent, seek completion and size changes are only logged.
     */
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
            HNUtil.log(TAG, "onBufferingUpdate: " + precent);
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

    @Override
    public void onStart() {
        Log.e(TAG, "onStart.");
        super.onStart();
        // False only if the last onStop found the app's process no longer in the foreground.
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    /**
     * Clears the pause flag before starting, so toasts and reconnects work again while the screen
     * is visible.
     */
    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        mIsActivityPaused = false;
        mVideoView.start();
    }

    /**
     * Setting the flag makes showToastTips silent and makes a pending reconnect finish the screen
     * instead of retrying.
     */
    @Override
    public void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();
        mIsActivityPaused =true;
        mVideoView.pause();
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop.");
        super.onStop();
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * Tears down in steps: audio is restored, timers are cancelled, playback is stopped, and both
     * receivers are unregistered. isDestroy is then set so the watchdog task stops and a late
     * onCompleted closes rather than keeps the socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 离开页面时恢复进入前的声音模式和扬声器
        if (audioManager != null) {
            audioManager.setMode(mOldAudioMode);
            audioManager.setSpeakerphoneOn(mOldSpeakerphoneOn);
        }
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
        // Both receivers were registered in getInitView.
        unregisterReceiver(receiver);
        unregisterReceiver(receiver2);
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        // Read by the watchdog task on its timer thread and by onCompleted when a connection
        // finishes after the screen is gone.
        isDestroy = true;
        if (socket != null) {
            socket.close();
        }
    }

    private Toast mToast;
    /**
     * Silent while paused. Posts to the UI thread so player callbacks can call it, and each new
     * toast cancels the previous one, so rapid errors replace each other rather than queue.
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
                mToast = Toast.makeText(getApplicationContext(), tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }
    /**
     * Clears every pending message first, so repeated errors collapse into one retry 500 ms after
     * the last call.
     */
    private void sendReconnectMessage() {
        showToastTips("正在重连...");
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }
    /**
     * Runs on the main looper. A retry finishes the screen when it is paused or when
     * Utils.isLiveStreamingAvailable() is false. It reschedules itself every 500 ms while
     * Utils.isNetworkAvailable() is false, and otherwise reloads backUrl and starts playing.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MESSAGE_ID_RECONNECTING) {
                return;
            }
            if (mIsActivityPaused || !Utils.isLiveStreamingAvailable()) {
                finish();
                return;
            }
            if (!Utils.isNetworkAvailable(getApplication())) {
                sendReconnectMessage();
                return;
            }
            mVideoView.setVideoPath(backUrl);
            mVideoView.start();
        }
    };

    /**
     * True only when a process with this app's process name is reported at IMPORTANCE_FOREGROUND;
     * any other state gives false.
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                    Log.d(TAG, "EntryActivity isRunningForeGround");
                    return true;
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }

    /**
     * ButterKnife routes the nine listed views here; close_back and room_star_exit both just
     * finish.
     */
    @OnClick({R.id.close_back, R.id.private_letter, R.id.room_share_img, R.id.iv_gift, R.id.iv_shop, R.id.room_header_img, R.id.room_star_focus, R.id.room_star_exit, R.id.vcoin_con})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_back://关闭
                finish();
                break;
            case R.id.private_letter://私信
                // A non-empty MyApplication.userId opens a chat with the anchor; an empty one
                // opens WXEntryActivity instead.
                if (!"".equals(MyApplication.userId) && !TextUtils.isEmpty(MyApplication.userId)) {
                    Intent i = new Intent(getApplicationContext(), ChatActivity.class);
                    i.putExtra("userId", mUid);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getApplicationContext(), WXEntryActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.room_share_img://分享
                share();
                break;
            case R.id.iv_gift://礼物
                // Red packets are turned off in the gift dialog on this screen.
                mGiftDialog = GiftDialog.newInstance(mUid, mCoin, mUid, mOwnerid, roomInfo.getAvatar(), "gift");
                mGiftDialog.isShowRedBag(false);
                mGiftDialog.show(getSupportFragmentManager(), "gift");
                break;
            case R.id.iv_shop:
                Operation oper = new Operation(this);
                oper.addParameter("retailerId", roomInfo.getAnchor().getId());
                // Request code 1; the result comes back through onActivityResult.
                oper.forward(ShopActivity.class, 1);
                break;
            case R.id.room_header_img://主播头像
                Intent intent = new Intent(getApplicationContext(), PersonalHomeActivity.class);
                intent.putExtra("personal_user_id_param", mUid);
                startActivity(intent);
                break;
            case R.id.room_star_focus://主播关注
                // Uses the same empty-userId rule as private messaging; an anchor who is already
                // followed triggers no request.
                if (TextUtils.isEmpty(MyApplication.userId)) {
                    Intent i = new Intent(getApplicationContext(), WXEntryActivity.class);
                    startActivity(i);
                } else {
                    if (!mIsFollowed) {
                        requestFollow(roomInfo.getAnchor().getId());
                    }
                }
                break;
            case R.id.room_star_exit://退出主播间
                finish();
                break;
            case R.id.vcoin_con:
                Intent intent2 = new Intent(getApplicationContext(), LiveContributionActivity.class);
                // liveid here is the playback id when one was given.
                intent2.putExtra("id", liveid);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Posts uid to /app/1/addFollow. Success hides the follow button if it is still visible and
     * shows a toast; failure toasts the server message.
     */
    private void requestFollow(String id) {
        RequestParam param = RequestParam.builder(getApplicationContext());
        param.put("uid",id);
        CommonUtil.request(getApplicationContext(), "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "关注失败" + msg);
                CommonUtil.ToastShow(msg);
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
     * Builds a new bottom popup on each call. The four options share one link built from
     * playBackId and differ only in their SHARE_MEDIA target. For example, nick N gives the title
     * "N带你体验" followed by MyApplication.anchorTitle, and the content is the first share string
     * followed by the formatted self-introduction.
     */
    private void share() {
        String[] str = new String[]{getResources().getString(R.string.mShareTitle), getResources().getString(R.string.mShareTitle2)};
        final String shareUrl = MyApplication.BASE_WEBVIEW_URL + "/tv/show.html?bid=" + playBackId;
        final String shareTitle = "我是%s，欢迎进入我的直播间关注我。";
        final String mShareContent = str[0] + String.format(shareTitle, mNickName);
        final String shareContent = "%s带你体验%s";
        final String mShareTitle = String.format(shareContent, mNickName, MyApplication.anchorTitle);
        View pop = View.inflate(getApplicationContext(), R.layout.pop_live_share, null);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable lets the outside-touchable popup close on outside taps.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_list);
        popupWindow.showAtLocation(mShareView, Gravity.BOTTOM, 0, 0);
        TextView back = (TextView) pop.findViewById(R.id.pop_live_share_back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDismissPop();
            }
        });
        LinearLayout friendsLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_friends);
        friendsLr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only this option resets flag and stores a shareType preference before sharing.
                flag = 0;
                ToolSaveData.saveData(getApplicationContext(), "shareType", "13");
                UMShareUtils.shareWeb(mActivity, shareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        LinearLayout weChatLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_weixin);
        weChatLr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, shareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
            }
        });
        LinearLayout sinaLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_sina);
        sinaLr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, shareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
            }
        });
        LinearLayout qqLr = (LinearLayout) pop.findViewById(R.id.pop_live_share_qq);
        qqLr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                UMShareUtils.shareWeb(mActivity, shareUrl, mShareTitle, mShareContent, mAvator, R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
            }
        });
    }

    int flag = 0;

    /**
     * Forwards every result to UMShareAPI so the share library can complete its callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only a showing popup is dismissed and cleared; share() builds a fresh one next time.
     */
    private void onDismissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Consumes every key by returning true. Volume keys step the music stream with the system UI
     * and a sound, back finishes, and any other key is swallowed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * -1 means no slide is in progress; the first onVolumeSlide or onBrightnessSlide of a gesture
     * reads the real starting value.
     */
    private float mBrightness = -1f;
    private int mVolume = -1;
    /**
     * Resets both baselines and restarts the 500 ms delay after which mDismissHandler hides the
     * overlay.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Static, with a weak reference, so a pending hide message does not keep a finished activity
     * reachable; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BackActivity2> mWeakReference;
        public MyHandler(BackActivity2 activity) {
            mWeakReference = new WeakReference<BackActivity2>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BackActivity2 activity = mWeakReference.get();
            if (activity != null) {
                activity.mVolumeBrightnessLayout.setVisibility(View.GONE);
            }
        }
    }

    public final MyHandler mDismissHandler = new MyHandler(this);

    /**
     * percent is the total swipe since the gesture began, so the result is baseline plus offset
     * rather than accumulated steps. For example, with max 15, baseline 5 and percent 0.4, index =
     * (int)6.0 + 5 = 11, shown as (int)(11/15*100) = 73%. With percent -0.5, (int)-7.5 = -7, and
     * -7 + 5 = -2 is clamped to 0.
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
            mOperationBg.setImageResource(R.drawable.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume) {
            index = mMaxVolume;
        } else if (index < 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        tv_progress.setText("声音:" + (int) (index / (double) mMaxVolume * 100) + "%");
    }

    /**
     * A window brightness of 0 or below, such as -1 for no override, starts the slide from 0.5.
     * For example, start 0.5 and percent 0.3 give 0.8; with a full bar 200 px wide, the level bar
     * becomes 160 px and the text reads 80%. Results are clamped to 0.01..1.0, and a bar of 2 px
     * or less is drawn with width 0.
     */
    private void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            // Catches stored values between 0 and 0.01, which the previous check lets through.
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lpa);
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = (int) (mOperationFull.getLayoutParams().width * lpa.screenBrightness);
        if (lp.width <= 2) {
            lp.width = 0;
        }
        mOperationPercent.setLayoutParams(lp);
        tv_progress.setText("亮度:" + (int) (lpa.screenBrightness * 100) + "%");
    }

    /**
     * onDown returns true so the detector keeps tracking the gesture and later delivers onScroll.
     */
    public class MyGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public void onShowPress(MotionEvent e) {
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        /**
         * Uses the raw position where the gesture began: starting in the right fifth adjusts
         * volume, the left fifth adjusts brightness, and the middle does nothing. percent is
         * upward travel over screen height. For example, on 1080x1920 a swipe from y 1500 to 1020
         * starting at x 1000 (above 864) passes 480/1920 = 0.25 to onVolumeSlide.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float mOldX = e1.getRawX(), mOldY = e1.getRawY();
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            if (mOldX > windowWidth * 4.0 / 5)// 右边滑动
                onVolumeSlide((mOldY - y) / windowHeight);
            else if (mOldX < windowWidth / 5.0)// 左边滑动
                onBrightnessSlide((mOldY - y) / windowHeight);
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

    private int screenHeight;//获取屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private String mLiveonlines;
    private String mUserId;
    private String mStarRoomId;
    /*** 观众 */
    private Message mWelcomeMessage;
    private BigGiftActionManager mBigGiftActionManager;
    // 弹幕
    private DanmakuActionManager danmakuActionManager;

    private boolean mIsFollowed; // 是否已经关注主播
    private Timer getXpTimer;
    private TimerTask getXpTask;
    private Timer robotTimer;
    private TimerTask robotTask;
    private Message messageNotify;
    /**
     * Starts as true, so toasts are suppressed until the first onResume.
     */
    private boolean mIsActivityPaused = true;
    @BindView(R.id.ani_view)
    BigGiftChannel frameView;
    @BindView(R.id.gift1)
    LeftGiftsItemLayout mGift1;
    @BindView(R.id.giftLl)
    LeftGiftControlLayout mGiftLl;
    @BindView(R.id.gift2)
    LeftGiftsItemLayout mGift2;
    private Message danmuMessage;
    private DanmuMessageInfo mDanmuData;
    private Animation formRightinAnim;


    //**************************** WebSocket
    private int webSocketState = WEB_SOCKET_CONNECTING;
    /**
     * Values held in webSocketState. The watchdog reconnects only on WEB_SOCKET_CLOSE, so
     * CONNECTING and OPEN both block a new attempt.
     */
    public static final int WEB_SOCKET_CLOSE = 0x12;//websocket close
    public static final int WEB_SOCKET_CONNECTING = 0x13;//websocket connecting
    public static final int WEB_SOCKET_OPEN = 0x14;//websocket open
    private WebSocket socket = null;
    /**
     * Socket address from the notify field of the playback room response; while it is null,
     * startWebSocket does nothing.
     */
    private String roomSocket = null;
    private boolean isDestroy = false;//activity销毁标记

    /**
     * Re-posts enterPlaybackRoom and reads only d.anchor.dot from the raw JSON to refresh the coin
     * count; errors are ignored.
     */
    private void sendRequest() {
        RequestParam param = RequestParam.builder(getApplicationContext());
        param.put("playbackid", playBackId);
        CommonUtil.request(getApplicationContext(), "/app/1/enterPlaybackRoom", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {

            }

            @Override
            public void hnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject third = jsonObject.optJSONObject("d");
                    JSONObject anchor =third.optJSONObject("anchor");
                    String dot = anchor.optString("dot");
                    mVcoin.setText(dot);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private BroadcastReceiver receiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("refreshBackData".equals(intent.getAction())) {
                 sendRequest();
            }
        }
    };

    public void registBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshBackData");
        registerReceiver(receiver2, filter);
    }

    /**
     * Everything after the response depends on a non-null product: only then is the socket address
     * taken, the socket opened and the watchdog started. have 0 hides the shop button, and a
     * non-empty product id fills the banner and starts its animation 3 s later.
     */
    public void initBackData() {
        RequestParam param = RequestParam.builder(getApplicationContext());
        param.put("playbackid",playBackId);
        CommonUtil.request(getApplicationContext(), "/app/1/enterPlaybackRoom", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {

            }

            @Override
            public void hnSuccess(String response) {
                BackBean b = FastJsonUtil.stringToObject(response, BackBean.class);
                if (b.getD().getProduct() != null) {
                    roomSocket = b.getD().getNotify();
                    startWebSocket();
                    checkWebSocketState();
                    if (b.getD().getProduct().getHave() == 0) {
                        //没有商品
                        shop.setVisibility(View.GONE);
                    } else {
                        //有商品
                        shop.setVisibility(View.VISIBLE);
                    }
                    String id = b.getD().getProduct().getId();
                    if (id != null && !"".equals(id)) {
                        productId = b.getD().getProduct().getId();
                        String productUri = b.getD().getProduct().getImgUrl();
                        String productPrice = b.getD().getProduct().getSalePrice();
                        String productTitle = b.getD().getProduct().getTitle();
                        productWebUrl = b.getD().getProduct().getWebUrl();

                        ToolImage.glideDisplayImage(getApplicationContext(), productUri, iv_shop_img);
                        if (!TextUtils.isEmpty(productTitle)) {
                            tv_shop_name.setText(productTitle);
                        }
                        if (!TextUtils.isEmpty(productPrice)) {
                            // The price is in hundredths; for example, "2590" shows as ￥25.9.
                            Double p = Double.parseDouble(productPrice);
                            tv_shop_price.setText("￥" + p / 100d);
                        }
                        //广告轮播
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnim();
                            }
                        }, 3000);
                    }

                }

            }
        });
    }

    /**
     * Chains three stages: the banner slides in from -1500 px over 8 s, fades out over 3 s, and
     * then iv_line_recommend appears with the slide-in animation. Counting the 3 s delay in
     * initBackData, the icon shows about 14 s after the response.
     */
    public void startAnim() {
        dialogLayout.setVisibility(View.VISIBLE);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(dialogLayout, "translationX", -1500f, 0f);
        translationX.setDuration(8000);
        translationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(dialogLayout, "alpha", 1f, 0f);
                alphaAnimator.setDuration(3000);
                alphaAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iv_line_recommend.setVisibility(View.VISIBLE);
                        iv_line_recommend.startAnimation(formRightinAnim);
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

    /**
     * 开启WebSocket
     */
    public void startWebSocket() {
        // The state becomes CONNECTING before the asynchronous connect, so the watchdog does not
        // start a second attempt while this one is pending; the result arrives in
        // onCompleted(Exception, WebSocket).
        if (roomSocket != null) {
            HNUtil.log(TAG, "用户直播间收到的聊天地址：" + roomSocket);
            webSocketState = WEB_SOCKET_CONNECTING;
            AsyncHttpClient.getDefaultInstance().websocket(roomSocket, "my-protocol", this);
        }
    }

    private Timer timer;
    private TimerTask task;
    /**
     * 检测socket是否连接的方法
     */
    public void checkWebSocketState(){
        if (timer == null){
            timer = new Timer(true);
        }
        if (task == null){
            task = new TimerTask() {
                @Override
                public void run() {
                    if (isDestroy){//页面销毁
                        return;
                    }
                    if (webSocketState == WEB_SOCKET_CLOSE) {
                        HNUtil.log(TAG, "检测到webSocket已断开,重连中...");
                        //重连
                        startWebSocket();
                    }
                }
            };
        }
        timer.schedule(task, 10000L, 10000L);
    }

    /**
     * Values of the type field in socket messages; onStringAvailable compares each message against
     * them.
     */
    private String SEND_GIFT = "sendgift";
    private String MESSAGE_PUBLIC = "sendpubmsg";
    private String MESSAGE_DANMU = "sendlaba";
    private String MESSAGE_JOIN = "join";
    private String MESSAGE_LEAVE = "leave";
    private String MESSAGE_GAG = "addmute";
    private String MESSAGE_KLICKOUT = "addkick";
    private String MESSAGE_SENDGUARD = "sendguard";
    private String SEND_LUCKYMONEY = "sendluckmoney";
    private String SEND_PRAISE = "attitude";
    private String SEND_PRAISE_1 = "attitude1";
    private String ADD_ADMIN="addadmin";
    private String ROOM_ONLINES = "roomonlines";
    private String ANCHOR_STOP_LIVE = "stopLive";
    private String ANCHOR_FORBIDDEN_LIVE = "ceaseLive";
    private String ADD_FOLLOW = "addfollow";
    private String ANCHOR_TEMP_LEAVE = "leaveanchor";
    private String ANCHOR_BACK_ROOM = "anchortoenter";
    private String ROBOTS = "robots";
    /**
     * what codes for Messages built from socket events; handleMsg acts on SENDGIFT, DANMU, GETXP,
     * STOP_LIVE and FORBIDDEN_LIVE.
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

    private Message sendPraiseMessage;
    private Message sendPraiseMessage_1;

    private ReceivedSockedBean mMessageData;
    private Message mGagMsg;
    private Message mKlickOutMsg;
    private Message mGiftMsg;
    private Message mOnlineNumber;
    private Message mAddAdminMsg;

    /**
     * Reads type first, then parses the whole text again with Gson into the bean for that type and
     * posts it to handler, so handling leaves the socket callback. A missing type throws
     * JSONException, which is caught and logged, and unknown types are dropped. attitude1,
     * stopLive and ceaseLive carry no object.
     */
    @Override
    public void onStringAvailable(String msg) {
        HNUtil.log(TAG, "用户直播间yWebSocket接收信息：" + msg);
        Gson gson = new Gson();
        if (null == msg) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String type = jsonObject.getString("type");
            if (type.equals(MESSAGE_JOIN)) {
                HNUtil.log(TAG, "连接上聊天室");
                ReceivedSockedBean joinInfo = gson.fromJson(msg, ReceivedSockedBean.class);
                mWelcomeMessage = handler.obtainMessage();
                mWelcomeMessage.what = WELCOME;
                mWelcomeMessage.obj = joinInfo;
                handler.sendMessage(mWelcomeMessage);
            }else if (type.equals(MESSAGE_LEAVE)){
                HNUtil.log(TAG, "离开直播间");
                ReceivedSockedBean leaveInfo = gson.fromJson(msg, ReceivedSockedBean.class);
                mOnlineNumber = handler.obtainMessage();
                mOnlineNumber.what = ONLINENUMBER_REDUCE;
                mOnlineNumber.obj = leaveInfo;
                handler.sendMessage(mOnlineNumber);
            } else if (type.equals(MESSAGE_PUBLIC)) {//公聊
                mMessageData = gson.fromJson(msg, ReceivedSockedBean.class);
                messageNotify = handler.obtainMessage();
                messageNotify.what = PUBLIC_MESSAGE;
                messageNotify.obj = mMessageData;
                handler.sendMessage(messageNotify);
            }else if (type.equals(MESSAGE_DANMU)){//弹幕
                // Only the data part of the barrage message is passed to the handler.
                mDanmuData = gson.fromJson(msg, DanmuMessageInfo.class);
                DanmuMessageInfo.DataBean fuser = mDanmuData.getData();
                danmuMessage = handler.obtainMessage();
                danmuMessage.what = DANMU;
                danmuMessage.obj = fuser;
                handler.sendMessage(danmuMessage);
            }else if (type.equals(MESSAGE_GAG)) {//禁言
                ReceivedSockedBean gag = gson.fromJson(msg, ReceivedSockedBean.class);
                mGagMsg = handler.obtainMessage();
                mGagMsg.what = GAG;
                mGagMsg.obj = gag;
                handler.sendMessage(mGagMsg);
            }else if (type.equals(MESSAGE_KLICKOUT)) {//踢人
                ReceivedSockedBean klcik = gson.fromJson(msg, ReceivedSockedBean.class);
                mKlickOutMsg = handler.obtainMessage();
                mKlickOutMsg.what = KLICKOUT;
                mKlickOutMsg.obj = klcik;
                handler.sendMessage(mKlickOutMsg);
            }else if (type.equals(SEND_PRAISE)) {//点赞
                ReceivedSockedBean sendPraiseSocket = gson.fromJson(msg, ReceivedSockedBean.class);
                sendPraiseMessage = handler.obtainMessage();
                sendPraiseMessage.what = SENDPRAISE;
                sendPraiseMessage.obj = sendPraiseSocket;
                handler.sendMessage(sendPraiseMessage);
            } else if (type.equals(SEND_PRAISE_1)) {
                sendPraiseMessage_1 = handler.obtainMessage();
                sendPraiseMessage_1.what = SENDPRAISE_1;
                handler.sendMessage(sendPraiseMessage_1);
            } else if (type.equals(SEND_GIFT)) {//赠送礼物
                HNUtil.log(TAG, "收到礼物推送！");
                ReceivedSockedBean giftInfo = gson.fromJson(msg, ReceivedSockedBean.class);
                mGiftMsg = handler.obtainMessage();
                mGiftMsg.what = SENDGIFT;
                mGiftMsg.obj = giftInfo;
                handler.sendMessage(mGiftMsg);
            } else if (type.equals(ADD_ADMIN)) {
                ReceivedSockedBean admin = gson.fromJson(msg, ReceivedSockedBean.class);
                mAddAdminMsg = handler.obtainMessage();
                mAddAdminMsg.what = ADDADMIN;
                mAddAdminMsg.obj = admin;
                handler.sendMessage(mAddAdminMsg);
            } else if (type.equals(ROOM_ONLINES)) {
                RoomOnlinesSocket roomOnlinesSocket = gson.fromJson(msg, RoomOnlinesSocket.class);
                Message onlines = handler.obtainMessage();
                onlines.what = ONLINE;
                onlines.obj = roomOnlinesSocket;
                handler.sendMessage(onlines);
            }else if (type.equals(ANCHOR_STOP_LIVE)) {//主播下播
                Message stopMessage = handler.obtainMessage();
                stopMessage.what = STOP_LIVE;
                handler.sendMessage(stopMessage);
            }else if (type.equals(ANCHOR_FORBIDDEN_LIVE)) {//主播被禁播
                Message forbiddenMessage = handler.obtainMessage();
                forbiddenMessage.what = FORBIDDEN_LIVE;
                handler.sendMessage(forbiddenMessage);
            }else if (type.equals(ADD_FOLLOW)) {//主播被关注
                ReceivedSockedBean followSocket = gson.fromJson(msg, ReceivedSockedBean.class);
                Message followMessage = handler.obtainMessage();
                followMessage.what = ADDFOLLOW;
                followMessage.obj = followSocket;
                handler.sendMessage(followMessage);
            }else if (type.equals(ANCHOR_TEMP_LEAVE)) {//主播暂时离开
                ReceivedSockedBean followSocket = gson.fromJson(msg, ReceivedSockedBean.class);
                Message tempLeaveMessage = handler.obtainMessage();
                tempLeaveMessage.what = TEMPLEAVE;
                tempLeaveMessage.obj = followSocket;
                handler.sendMessage(tempLeaveMessage);
            }else if (type.equals(ANCHOR_BACK_ROOM)) {//主播返回
                ReceivedSockedBean followSocket = gson.fromJson(msg, ReceivedSockedBean.class);
                Message backToRoomMessage = handler.obtainMessage();
                backToRoomMessage.what = BACK_TO_ROOM;
                backToRoomMessage.obj = followSocket;
                handler.sendMessage(backToRoomMessage);
            }else if (type.equals(ROBOTS)){
                RobotSocket robotSocket = gson.fromJson(msg, RobotSocket.class);
                Message robotMessage = handler.obtainMessage();
                robotMessage.what = ROBOT;
                robotMessage.obj = robotSocket;
                handler.sendMessage(robotMessage);
            }
        }catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Acts on five what codes; every other code, including those posted for join, leave, chat,
     * mute and kick, falls through with no effect here.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == SENDGIFT) {
            ReceivedSockedBean giftInfo = (ReceivedSockedBean) msg.obj;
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
                HNUtil.log(TAG, "礼物数量：" + num + "用户昵称：" + fuserNick + "   用户头像：" + fuserAvatar +
                        "  用户id：" + fuserId + "  用户等级：" + fuserLv + "  礼物名称：" + giftName + "  礼物id:" + gid + "  礼物头像：" + giftAvatar);
                // Three gift names, compared against string resources, play in the big-gift
                // channel; all other gifts go to the left-side gift list as a GiftModel.
                if (giftName.equals(HnUiUtils.getString(R.string.biggift_hj)) || giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt)) || giftName.equals(HnUiUtils.getString(R.string.biggift_lbjj))) {
                    mBigGiftActionManager.addDanmu(giftInfo.getData());
                } else {
                    if (mGiftLl != null) {
                        mGiftLl.loadGift(GiftModel.create(gid, giftName, num, giftAvatar, fuserId, fuserNick, fuserAvatar, fuserLv));
                    }
                }

                //更新坤币数量
                float dot = giftInfo.getData().getTuser().getDot();
                // The coin count comes from the receiving user's dot and is shown as a float
                // string, for example 120.0.
                if (mVcoin != null) {
                    mVcoin.setText(String.valueOf(dot));
                }

            }

        }else if (msg.what == DANMU) {
            DanmuMessageInfo.DataBean data = (DanmuMessageInfo.DataBean) msg.obj;
            // 回放页的布局没有弹幕弹道，danmakuActionManager 不创建：弹幕不显示，只更新坤币
            if (danmakuActionManager != null) {
                danmakuActionManager.addDanmu(data);
            }
            String dot = ((DanmuMessageInfo.DataBean) msg.obj).getTuser().getDot();
            if (mVcoin != null) {
                mVcoin.setText(dot);
            }
        }else if (msg.what == GETXP) {
            requestGetXp();
        }else if (msg.what == STOP_LIVE) {
            // Shows the alert, then finishes the screen 3 s later.
            alert(HnUiUtils.getString(R.string.live_anchor_end));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }else if (msg.what == FORBIDDEN_LIVE) {
            alert(HnUiUtils.getString(R.string.live_prohibit_anchor));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * Posts rid to /app/1/readexp; a false d means no more experience is available, and the
     * experience timer and task are cancelled.
     */
    private void requestGetXp() {
        RequestParam param = RequestParam.builder(getApplicationContext());
        param.put("rid",mUid);
        CommonUtil.request(getApplicationContext(), "/app/1/readexp", param, TAG, new HNResponseHandler<GetXpModel>(this, GetXpModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获得经验失败");
            }
            @Override
            public void hnSuccess(String response) {
                boolean xp = model.getD();
                if (!xp) {//获得经验值完毕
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
     * WebSocket连接回调方法
     * @param ex
     * @param webSocket
     */
    @Override
    public void onCompleted(Exception ex, WebSocket webSocket) {
        // A failed connect only marks the state as closed; the watchdog retries within 10 s.
        if (ex != null) {
            HNUtil.log(TAG, "连接聊天室失败!");
            ex.printStackTrace();
            webSocketState = WEB_SOCKET_CLOSE;
            return;
        }
        HNUtil.log(TAG, "成功连接聊天室!");
        // A connection that completes after destroy is closed at once and never stored.
        if (isDestroy) {
            webSocket.close();
            return;
        }
        socket = webSocket;
        webSocket.setStringCallback(this);
        // Routing close events to onCompleted(Exception) sets the state back to CLOSE, so the
        // watchdog reconnects.
        webSocket.setClosedCallback(this);
        webSocketState = WEB_SOCKET_OPEN;
    }

    /**
     * WebSocket关闭回调方法
     * @param e
     */
    @Override
    public void onCompleted(Exception e) {
        HNUtil.log(TAG, "WebSocket已关闭!");
        webSocketState = WEB_SOCKET_CLOSE;
    }
}
