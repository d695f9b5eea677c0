/*
 * Plays a live stream in a PLVideoView, using the live URL from the RoomInfo argument, with the
 * screen kept on and the activity locked to portrait. initData configures the player and sets the
 * path. Errors that call for a retry go through sendReconnectMessage to a main-looper Handler,
 * which reloads the stream and arms a timer that finishes the host activity. mIsActivityPaused is
 * shared by the lifecycle callbacks, the toasts and the handler, and it blocks toasts and
 * reconnects while the fragment is paused. A headset receiver is registered on the first prepare
 * and unregistered in onDestroy.
 */
package com.solvodex.lingyou.live.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.model.RoomInfo;
import com.solvodex.lingyou.live.receiver.HeadsetReceiver;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.StreamUtils;
import com.solvodex.lingyou.live.widget.ScrollListener;
import com.solvodex.lingyou.util.ToolLog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.List;

public class HnAudienceLiveFragment extends BaseFragment{

    /**
     * These four views are assigned by HnAudienceLiveFragment_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.VideoView)
    PLVideoView mVideoView;
    @BindView(R.id.audience_close)
    ImageView mAudienceClose;
    @BindView(R.id.live_frame)
    RelativeLayout mLiveFrame;
    @BindView(R.id.iv_load)
    ImageView mIvLoad;
    /**
     * This is the only message code handleMessage acts on; any other code is ignored.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    public static final String TAG = "HnAudienceLiveFragment";
    private RoomInfo mRoomInfo;
    private String mVideoPath;
    private String mAnchorAvatar;
    private AnimationDrawable mAnim;
    private Activity act;
    private HeadsetReceiver receiver;

    // 判断程序是否在前台运行
    private boolean isCurrentRunningForeground = true;

    /**
     * Starts true, so toasts and reconnect handling stay off until the first onResume sets it
     * false; onPause sets it back to true.
     */
    private boolean mIsActivityPaused = true;
    private ScrollListener listener;

    /**
     * The room travels in the arguments Bundle under "roomInfo", which is the key onCreate reads
     * it back with.
     */
    public static HnAudienceLiveFragment newInstance(RoomInfo roomInfo) {
        HnAudienceLiveFragment fragment = new HnAudienceLiveFragment();
        Bundle b = new Bundle();
        b.putSerializable("roomInfo",roomInfo);
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached once here, and initData, showToastTips and isRunningForeground
        // use it later.
        act = getActivity();
        mRoomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.layout_live_fragment, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // These two window settings apply to the whole host activity, not only to this fragment's
        // view.
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initda();
    }
    private void initda() {
        mVideoPath = mRoomInfo.getLive();
        mAnchorAvatar = mRoomInfo.getAnchor().getAvator();

        // Playback starts with automatic codec choice; the error listener can later rebuild the
        // player with software decoding.
        initQiNiuView(AVOptions.MEDIA_CODEC_AUTO);

    }

    // 初始化七牛视频播放组件
    private void initQiNiuView(int codeType) {
        // The prepare timeout and the frame-read timeout are each set to 10 * 1000 = 10 000 ms.
        AVOptions options = new AVOptions();
        // Timeout config
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_DELAY_OPTIMIZATION, 1);
        options.setInteger(AVOptions.KEY_MEDIACODEC,codeType);
        // Start-on-prepared is 0, so playback begins only through the explicit mVideoView.start()
        // calls in onResume and in the reconnect handler.
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        mVideoView.setCoverView(mIvLoad);
        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_PAVED_PARENT);
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                // 流已就绪，取消重连时定下的 15 秒结束计时
                mHandler.removeCallbacksAndMessages(null);
                //add headset listener
                if (receiver != null) return;
                // This line runs only while receiver is null, so later prepares after reconnects
                // or a codec switch never register a second receiver.
                receiver = new HeadsetReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                getActivity().registerReceiver(receiver, intentFilter);
            }
        });

        // The listeners are attached before setVideoPath so that they are in place when loading
        // begins.
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);

        // Because the error listener calls initQiNiuView again, each call re-applies the options
        // and listeners to the same view and then reloads this path.
        mVideoView.setVideoPath(mVideoPath);
    }
    private void showToastTips(final String tips) {
        // Tips raised while paused are dropped, not queued.
        if (!mIsActivityPaused) {
            Toast.makeText(act, tips, Toast.LENGTH_SHORT).show();
        }
    }
    private void sendReconnectMessage() {
        showToastTips("正在努力加载中,请稍后...");
        // Every pending message and runnable is cleared before the new one is posted 500 ms out,
        // so a burst of errors collapses into a single pending reconnect.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    @Override
    protected void initEvent() {

    }

    // 七牛视频播放相关监听...
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            // Only logs the info code; returning false leaves the info unconsumed by this
            // listener.
            HNUtil.log(TAG,"："+what);
            ToolLog.e("main", what+" : what");
            return false;
        }
    };
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Six cases set this flag: connection timeout, stream disconnected, -2003, IO error,
            // prepare timeout and read-frame timeout; every other code only shows its message, or
            // nothing for MEDIA_ERROR_UNKNOWN, and no retry follows.
            boolean isNeedReconnect = false;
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
                    HnAudienceLiveFragment.this.alert("主播暂时不在直播间");
                    isNeedReconnect = true;
                    break;
                case -2003:
                    // 切换为软解重新初始化
                    HnAudienceLiveFragment.this.initQiNiuView(AVOptions.MEDIA_CODEC_SW_DECODE);
                    // Even after the rebuild, the regular reconnect is still scheduled, so the
                    // path is set again 500 ms later.
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("网络异常!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("播放的视频流未授权!");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("连接超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("读取数据超时!");
                    isNeedReconnect = true;
                    break;
                default:
                    showToastTips("未知错误!");
                    break;
            }
            if (isNeedReconnect) {
                HnAudienceLiveFragment.this.sendReconnectMessage();
            }
            // Every error code is reported as handled, including those that get no retry.
            return true;
        }
    };
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showToastTips("Play Completed !");
        }
    };
    /**
     * Bound to the main looper, so reconnect work touches the video view on the UI thread
     * whichever thread posts. Example: an IO error at t = 0 posts a message for t = 500 ms; if the
     * network is up, the tip shows, the finish runnable is armed for t = 15.5 s, and the stream
     * reloads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID_RECONNECTING){
                // A reconnect that arrives while paused is dropped; onResume calls start() but
                // does not post the message again.
                if (mIsActivityPaused){
                    return;
                }
                // With no network the message is posted again, so connectivity is polled every 500
                // ms until it returns or the fragment pauses.
                if (!StreamUtils.isNetworkAvailable(getActivity())) {
                    HnAudienceLiveFragment.this.sendReconnectMessage();
                    return;
                }

                if (msg.what == MESSAGE_ID_RECONNECTING) {
                    // Shows the tip, then finishes the host activity 15 s later (1000 * 15 ms)
                    // unless the stream prepares or a newer sendReconnectMessage clears this
                    // runnable first.
                    showToastTips("正在努力加载中,请稍后...");
                //新建一个延迟的runnable，第一个参数是runnable，第二个参数是延时时间，单位是毫秒
                    postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        if(activity != null && !activity.isFinishing()){
                            activity.finish();
                        }
                    }
                }, 1000 * 15);
                }
                // Reconnect with the url
                mVideoView.setVideoPath(mVideoPath);
                mVideoView.start();
            }
    }
};

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before start(), so reconnects and toasts are active as soon as
        // playback resumes.
        mIsActivityPaused = false;
        // 播放器
        mVideoView.start();
        Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
    }
    @Override
    public void onStart() {
        Log.e(TAG,"onStart.");
        super.onStart();
    }
    @Override
    public void onPause() {
        Log.e(TAG,"onPause.");
        super.onPause();
        // From here on, any reconnect message that fires returns early.
        mIsActivityPaused = true;
    }
    @Override
    public void onStop() {
        Log.e(TAG,"onStop.");
        super.onStop();
        // Checked in onStop, this tells leaving the app apart from moving to another activity of
        // the same app; the player is paused in both cases.
        isCurrentRunningForeground = isRunningForeground();
        mVideoView.pause();
        if (!isCurrentRunningForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        // Releases the receiver that onPrepared registered, if a prepare ever happened.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * 程序是否在前台运行
     */
    public boolean isRunningForeground() {
        // Returns true only if a running process with IMPORTANCE_FOREGROUND has this app's process
        // name; a null list or no match counts as background.
        ActivityManager activityManager = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        // 枚举进程
        if (appProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcessInfo.processName.equals(act.getApplicationInfo().processName)) {
                        Log.d(TAG, "EntryActivity isRunningForeGround");
                        return true;
                    }
                }
            }
        }
        Log.d(TAG, "EntryActivity isRunningBackGround");
        return false;
    }
}
