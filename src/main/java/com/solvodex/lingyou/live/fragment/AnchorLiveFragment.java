/*
 * Runs the anchor side of a live room: it sets up camera, microphone and push-stream settings for
 * the Qiniu streaming SDK and drives the stream's lifecycle. The fragment lifecycle resumes,
 * pauses and destroys the streaming manager. Entering and leaving the foreground also tells the
 * server that the anchor has come back or stepped away. Streaming-state callbacks start the push
 * once the stream is ready and broadcast reconnection or shutdown intents. EventBus events from
 * elsewhere toggle face beauty and cycle the camera.
 */
package com.solvodex.lingyou.live.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.StartLive;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.OpenGlCallBackEvent;
import com.solvodex.lingyou.live.utils.OpenGlEvent;
import com.solvodex.lingyou.live.utils.SwitchCameraEvent;
import com.solvodex.lingyou.util.ToolLog;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播界面
 */
public class AnchorLiveFragment extends BaseFragment implements StreamingStateChangedListener, AudioSourceCallback {


    /**
     * -----------------七牛SDK属性
     */
    private static final String TAG = "AnchorLiveFragment";

    /**
     * Shared across instances. It is set true when the stream reports DISCONNECTED and reset to
     * false whenever a CONNECTING or STREAMING state is broadcast.
     */
    protected static boolean disconnected = false;

    private StreamingProfile mProfile;

    private MediaStreamingManager mMediaStreamingManager;

    private BaseActivity act;

    private View mRootView;

    /**
     * Room data passed in through the arguments; only the anchor id is read from it here.
     */
    private StartLive startLiveInfo;

    private String pushUrl;

    /**
     * Anchor id, sent as "rid" in the enter-room and leave-room requests. When it is empty, both
     * requests are skipped.
     */
    private String mUid;

    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private boolean isOpenGl = false; //是否打开了美颜

    /**
     * Packs the room info and push URL into the arguments that onCreate reads back under the same
     * keys, so instances should be built through this method.
     */
    public static AnchorLiveFragment newInstance(StartLive startLiveInfo, String liveUrl) {
        AnchorLiveFragment fragment = new AnchorLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", startLiveInfo);
        bundle.putString("liveurl", liveUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here but unregistration happens in onDestroyView, so subscriptions
        // exist only between those two callbacks.
        EventBus.getDefault().register(this);
        startLiveInfo = (StartLive) getArguments().getSerializable("roomInfo");
        pushUrl = getArguments().getString("liveurl");
        // Also publishes the push URL application-wide, overwriting any previous value.
        MyApplication.playUrl = pushUrl;
        mUid = startLiveInfo.getAnthor().getId();
        act = (BaseActivity) getActivity();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.anchorroom_live, null);
        return mRootView;
    }


    @Override
    protected void initData() {
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //竖屏
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //初始化七牛SDK
        initQiNiuSDK();

    }

    private void initQiNiuSDK() {
        // The intent extra picks the starting camera: 0 selects the front camera, and any other
        // value, including the default 1 when the extra is absent, selects the back camera.
        int orientation = getActivity().getIntent().getIntExtra("camera_orientation", 1);


        CameraStreamingSetting.CAMERA_FACING_ID cameraFacingId;
        if (orientation == 0) {
            //前置摄像头
            cameraFacingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            //后置摄像头
            cameraFacingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
        ToolLog.e("main", cameraFacingId + " : cameraFacingId , ordinal : " + cameraFacingId.ordinal());
        ToolLog.e("main", orientation + " : cameraOrientation ");


        // The starting ordinal becomes the base that switchCamera advances from, so the first
        // switch moves to the next index after the camera actually in use.
        mCurrentCamFacingIndex = cameraFacingId.ordinal();

        AspectFrameLayout afl = (AspectFrameLayout) mRootView.findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        GLSurfaceView glSurfaceView = (GLSurfaceView) mRootView.findViewById(R.id.cameraPreview_surfaceView);


        // Any exception in this block is only printed, which leaves mMediaStreamingManager null;
        // the lifecycle methods null-check it for that reason.
        try {
            mProfile = new StreamingProfile();
            mProfile.setPublishUrl(pushUrl)
                    .setVideoQuality(11)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.BITRATE_PRIORITY)
                    .setDnsManager(getMyDnsManager())
                    .setAdaptiveBitrateEnable(true)
                    .setFpsControllerEnable(true)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

            CameraStreamingSetting setting = new CameraStreamingSetting();
            setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                    .setContinuousFocusModeEnabled(true)
                    .setRecordingHint(false)
                    .setCameraFacingId(cameraFacingId)
                    .setResetTouchFocusDelayInMs(3000) // 触屏对焦复位时间,3秒
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM) // 设置预览尺寸(屏幕尺寸)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9) // 设置视频宽高比
                    .setBuiltInFaceBeautyEnabled(true) // 使用SDK内置的美颜功能
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 1.0f))  //美颜等级
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY); // SDK内置滤镜类型
            mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
            mMicrophoneStreamingSetting.setBluetoothSCOEnabled(true); //蓝牙

            // Software encoding is used for both video and audio. prepare must run before the
            // listeners are set and before the READY state can trigger startStreaming.
            mMediaStreamingManager = new MediaStreamingManager(act, afl, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            mMediaStreamingManager.prepare(setting, mMicrophoneStreamingSetting, mProfile);
            mMediaStreamingManager.setStreamingStateListener(this);
            mMediaStreamingManager.setAudioSourceCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the resolver chain for the stream's host lookup, listed in this order: DnspodFree,
     * the device's default resolver, then a resolver at a fixed address.
     */
    private static DnsManager getMyDnsManager() {

        IResolver d0 = new DnspodFree();

        IResolver d1 = AndroidDnsServer.defaultResolver();

        IResolver d2 = null;
        // If building the fixed-address resolver throws, d2 stays null and is still placed in the
        // array.
        try {
            d2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();

        }

        return new DnsManager(NetworkInfo.normal, new IResolver[]{d0, d1, d2});
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onResume() {
        super.onResume();
        HNUtil.log(TAG, "主播直播间走到onResume中");
        // The manager is resumed before the enter-room request is sent. onPause pauses it before
        // calling super.
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.resume();
        }
        //主播回到直播间
        requestAnchorComeToRoom();
    }

    @Override
    public void onStart() {
        super.onStart();
        HNUtil.log(TAG, "主播直播间走到onstart中");
    }


    @Override
    public void onPause() {
        HNUtil.log(TAG, "主播直播间走到pause方法中");
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // This is paired with requestAnchorComeToRoom in onResume, so every trip to the background
        // and back sends one leave request and one enter request.
        requestAnchorLeaveRoom();
        HNUtil.log(TAG, "主播直播间走到stop方法中");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        HNUtil.log(TAG, "主播直播间走到onDestory中");
        super.onDestroy();
        // The manager is released only here, after super.onDestroy, and not in onDestroyView.
        if (mMediaStreamingManager != null) {
            mMediaStreamingManager.destroy();
        }
    }


    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        Log.e(TAG, "StreamingState streamingState:" + streamingState + ",extra:" + extra);
        switch (streamingState) {
            // startStreaming runs on a new thread rather than on the thread delivering this
            // callback. The null check covers a manager whose setup failed.
            case READY:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaStreamingManager != null) {
                            mMediaStreamingManager.startStreaming();
                        }
                    }
                }).start();
                break;
            case CONNECTING:
                sendConnectionTag();
                break;
            case STREAMING:
                sendConnectionTag();
                break;
            // The flag is set before the shutdown broadcast so receivers of the broadcast can
            // already see it.
            case DISCONNECTED:
                disconnected = true;
                exitLiveRoom();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the disconnected flag and broadcasts "on_received_reconnection". It is sent on both
     * CONNECTING and STREAMING, so a single connect can produce two broadcasts.
     */
    private void sendConnectionTag() {
        disconnected = false;
        Intent intent = new Intent();
        intent.setAction("on_received_reconnection"); //主播重新连接上
        getContext().sendBroadcast(intent);
    }

    /**
     * Broadcasts "on_received_shut_down_msg"; closing the room is left to whatever receives it.
     */
    private void exitLiveRoom() {
        Intent itShutDown = new Intent();
        itShutDown.setAction("on_received_shut_down_msg");
        getContext().sendBroadcast(itShutDown);
    }


    /**
     * 切换美颜
     */
    @Subscribe
    public void openGlEvent(OpenGlEvent e) {
        HNUtil.log(TAG, "视频Fragment收到美颜切换事件");
        // The event carries the current beauty state, and this handler flips it. True sets all
        // three beauty levels to 0 and reports the new state as off; false applies 0.7, 0.4 and
        // 0.8 and reports it as on. Listeners learn the result through OpenGlCallBackEvent.
        boolean isOnCliect = e.isOpenGl();
        if (isOnCliect) {
            mMediaStreamingManager.updateFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.0f, 0.0f, 0.0f));
            isOpenGl = false;
            EventBus.getDefault().post(new OpenGlCallBackEvent(isOpenGl));
            CommonUtil.ToastShow("美颜关闭");
        } else {
            mMediaStreamingManager.updateFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.4f, 0.8f));
            isOpenGl = true;
            EventBus.getDefault().post(new OpenGlCallBackEvent(isOpenGl));
            CommonUtil.ToastShow("美颜打开");
        }
    }

    /**
     * 切换摄像头事件
     */
    @Subscribe
    public void switchCameraEvent(SwitchCameraEvent e) {
        HNUtil.log(TAG, "视频Fragment收到切换摄像头事件");

        switchCamera();
    }

    /**
     * Tracks the camera in use as a CAMERA_FACING_ID ordinal. It is seeded by initQiNiuSDK and
     * advanced by switchCamera.
     */
    private int mCurrentCamFacingIndex;
    private void switchCamera() {
        // Steps to the next index and wraps at the device's camera count. With two cameras the
        // index alternates between 0 and 1; with one camera it stays at 0. The index is then
        // mapped back to whichever facing id has that ordinal, and any other index falls through
        // to CAMERA_FACING_3RD.
        mCurrentCamFacingIndex = (mCurrentCamFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
        CameraStreamingSetting.CAMERA_FACING_ID facingId;
        if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else if (mCurrentCamFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }

        Log.i(TAG, "switchCamera:" + facingId);

        mMediaStreamingManager.switchCamera(facingId);
    }

    /**
     * Picks a facing by availability in this order of preference: third camera, then back, then
     * front as the final fallback.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacingId() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        } else {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
    }




    /**
     * 主播回到房间
     */
    private void requestAnchorComeToRoom() {
        if (!TextUtils.isEmpty(mUid)) {
            // Sends "rid" to the enter-room endpoint. Success is only logged and errors are
            // ignored, so a failed request is not retried.
            RequestParam p = RequestParam.builder(getActivity());
            p.put("rid", mUid);
            CommonUtil.request(getActivity(), "/app/1/toEnterAnchorroom", p, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG, "主播回到直播间成功");
                }

                @Override
                public void hnErr(int errCode, String msg) {

                }
            });
        }
    }

    /**
     * Sends the same "rid" parameter to the leave-room endpoint, with the same log-only success
     * and ignored errors.
     */
    private void requestAnchorLeaveRoom() {
        if (!TextUtils.isEmpty(mUid)) {
            RequestParam p = RequestParam.builder(getActivity());
            p.put("rid", mUid);
            CommonUtil.request(getActivity(), "/app/1/leaveAnchorRoom", p, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    HNUtil.log(TAG, "暂时离开直播间成功");
                }

                @Override
                public void hnErr(int errCode, String msg) {

                }
            });
        }
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

    }}
