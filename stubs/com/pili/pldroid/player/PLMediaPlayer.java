/*
 * 代替 PLDroid 播放器 SDK 的 PLMediaPlayer（不解码、不探测来源）。在主线程按状态调监听：
 *  - prepareAsync：路径为空报 ERROR_CODE_INVALID_URI，本地文件不在报 ERROR_CODE_IO_ERROR，
 *    其余来源（http、rtmp）直接就绪，调 onPrepared；KEY_START_ON_PREPARED 不为 0 就自己开始播放。
 *  - 时长未知（0），位置随时钟走，所以不会自己播完；出错而 onError 未处理时调 onCompletion。
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class PLMediaPlayer {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    // 错误码的数值随调用方：live/back/BackActivity2 和 HnAudienceLiveFragment 的 switch 直接写这些数字
    public static final int MEDIA_ERROR_UNKNOWN = -1;
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -541478725;
    public static final int ERROR_CODE_UNAUTHORIZED = -825242872;
    public static final int ERROR_CODE_404_NOT_FOUND = -875574520;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -2002;

    public interface OnPreparedListener { void onPrepared(PLMediaPlayer player); }
    public interface OnInfoListener { boolean onInfo(PLMediaPlayer player, int what, int extra); }
    public interface OnErrorListener { boolean onError(PLMediaPlayer player, int errorCode); }
    public interface OnCompletionListener { void onCompletion(PLMediaPlayer player); }
    public interface OnBufferingUpdateListener { void onBufferingUpdate(PLMediaPlayer player, int percent); }
    public interface OnSeekCompleteListener { void onSeekComplete(PLMediaPlayer player); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChanged(PLMediaPlayer player, int width, int height); }

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, ERROR, RELEASED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private String path;
    private State state = State.IDLE;
    // 每次重设加一，丢掉旧来源迟到的回调
    private int generation;
    private long position;
    private long playingSince;
    private boolean startRequested;
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;

    public PLMediaPlayer(Context context) {
        options = new AVOptions();
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setDataSource(String path) {
        reset();
        this.path = path;
    }

    public void reset() {
        generation++;
        state = State.IDLE;
        position = 0;
        startRequested = false;
    }

    public void prepareAsync() {
        final int gen = ++generation;
        state = State.PREPARING;
        if (path == null || path.trim().isEmpty()) {
            post(gen, ERROR_CODE_INVALID_URI);
            return;
        }
        Uri uri = Uri.parse(path);
        String file = uri.getScheme() == null ? path : "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        post(gen, file != null && !new File(file).isFile() ? ERROR_CODE_IO_ERROR : 0);
    }

    /** 在主线程报就绪（error 为 0）或出错 */
    private void post(final int gen, final int error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (error != 0) {
                    state = State.ERROR;
                    boolean handled = onError != null && onError.onError(PLMediaPlayer.this, error);
                    if (!handled && onCompletion != null) {
                        onCompletion.onCompletion(PLMediaPlayer.this);
                    }
                    return;
                }
                state = State.PREPARED;
                if (onPrepared != null) {
                    onPrepared.onPrepared(PLMediaPlayer.this);
                }
                if (gen == generation && (startRequested || options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0)) {
                    start();
                }
            }
        });
    }

    public void start() {
        if (state == State.PREPARING || state == State.IDLE) {
            startRequested = true;
            return;
        }
        if (state != State.PREPARED && state != State.PAUSED) {
            return;
        }
        boolean first = state == State.PREPARED;
        state = State.PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (first && onInfo != null) {
            onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            position = getCurrentPosition();
            state = State.PAUSED;
        }
        startRequested = false;
    }

    public void release() {
        reset();
        state = State.RELEASED;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return state == State.PLAYING ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    public void seekTo(long to) {
        if (state == State.PREPARED || state == State.PLAYING || state == State.PAUSED) {
            position = Math.max(0, to);
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
}
