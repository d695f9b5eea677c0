/*
 * Stands in for the PLDroid streaming SDK's MediaStreamingManager (a device: no camera capture or
 * RTMP publishing here). It moves through the SDK's states, reported on the main thread:
 * prepare -> PREPARING; resume -> READY when the device has a camera (android.hardware.Camera), else
 * OPEN_CAMERA_FAIL; startStreaming (when READY, with an rtmp publish URL; else INVALID_STREAMING_URL
 * or false) -> CONNECTING -> STREAMING; stopStreaming/pause -> SHUTDOWN.
 */
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private final Context context;
    private final AspectFrameLayout previewLayout;
    private final GLSurfaceView previewSurface;
    private final AVCodecType codecType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener listener;
    private AudioSourceCallback audioSourceCallback;
    private volatile boolean ready;
    private volatile boolean streaming;

    public MediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView surface, AVCodecType codecType) {
        this.context = context;
        this.previewLayout = layout;
        this.previewSurface = surface;
        this.codecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting microphone, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.microphoneSetting = microphone;
        this.profile = profile;
        if (previewLayout != null && camera != null) {
            previewLayout.setAspectRatio(camera.previewSizeRatio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3
                    ? 3.0 / 4.0 : 9.0 / 16.0);
        }
        report(StreamingState.PREPARING, null);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        this.listener = listener;
    }

    public void setAudioSourceCallback(AudioSourceCallback callback) {
        this.audioSourceCallback = callback;
    }

    /** Opens the camera. */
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
        audioSourceCallback = null;
    }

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
