/*
 * 代替 PLDroid 推流 SDK 的 MediaStreamingManager（设备：这里不采集相机、不推 RTMP）。按 SDK 的状态走，
 * 在主线程报：prepare -> PREPARING；resume -> 设备有相机（android.hardware.Camera）时 READY，否则
 * OPEN_CAMERA_FAIL；startStreaming（READY 且推流地址是 rtmp，否则 INVALID_STREAMING_URL 或 false）
 * -> CONNECTING -> STREAMING；stopStreaming/pause -> SHUTDOWN。
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener listener;
    private volatile boolean ready;
    private volatile boolean streaming;

    // 预览不画，编码不做：这几个参数用不上
    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView surface, AVCodecType codecType) {
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.profile = profile;
        report(StreamingState.PREPARING, null);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.listener = listener;
    }

    /** 没有麦克风，不会回调 */
    public void setAudioSourceCallback(AudioSourceCallback callback) {
    }

    /** 打开相机 */
    public boolean resume() {
        if (cameraSetting == null) {
            return false;
        }
        if (Camera.getNumberOfCameras() == 0) {
            report(StreamingState.OPEN_CAMERA_FAIL, null);
            return false;
        }
        ready = true;
        report(StreamingState.READY, null);
        return true;
    }

    public void pause() {
        ready = false;
        stopStreaming();
    }

    public void destroy() {
        pause();
        listener = null;
    }

    /**
     * Reports CONNECTING and STREAMING back to back with no connection attempt, so unlike the SDK
     * a bad or unreachable server never gives an error state here; only a scheme other than rtmp
     * is refused.
     */
    public boolean startStreaming() {
        if (!ready || streaming) {
            return false;
        }
        if (profile == null || profile.publishUrl == null || !"rtmp".equalsIgnoreCase(profile.publishUrl.getScheme())) {
            report(StreamingState.INVALID_STREAMING_URL, profile == null ? null : profile.publishUrl);
            return false;
        }
        streaming = true;
        report(StreamingState.CONNECTING, null);
        report(StreamingState.STREAMING, null);
        return true;
    }

    public boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN, null);
        return true;
    }

    /**
     * Only stores the setting; no beauty filter is applied to any picture, whereas the SDK changes
     * the live image.
     */
    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        if (cameraSetting != null) {
            cameraSetting.faceBeauty = setting;
        }
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        if (!ready || cameraSetting == null || !CameraStreamingSetting.hasCameraFacing(facingId)) {
            return false;
        }
        cameraSetting.facingId = facingId;
        report(StreamingState.CAMERA_SWITCHED, facingId.ordinal());
        return true;
    }

    private void report(final StreamingState state, final Object extra) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                StreamingStateChangedListener l = listener;
                if (l != null) {
                    l.onStateChanged(state, extra);
                }
            }
        });
    }
}
