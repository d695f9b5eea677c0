/*
 * Stands in for the PLDroid player SDK's PLMediaPlayer (a renderer: nothing is decoded here). It
 * moves through the player's states and calls its listeners on the main thread:
 *  - prepareAsync: an empty path fails with ERROR_CODE_INVALID_URI and a missing local file with
 *    ERROR_CODE_IO_ERROR; an http(s) source is fetched (HEAD) on a worker thread: 404 ->
 *    ERROR_CODE_404_NOT_FOUND, 401/403 -> ERROR_CODE_UNAUTHORIZED, refused -> ERROR_CODE_CONNECTION_REFUSED,
 *    no answer within KEY_PREPARE_TIMEOUT -> ERROR_CODE_PREPARE_TIMEOUT, other failures ERROR_CODE_IO_ERROR;
 *    other sources (rtmp live streams) are taken as they are. Then onPrepared; playback starts by
 *    itself unless KEY_START_ON_PREPARED is 0.
 *  - duration and video size are the media's (MediaMetadataRetriever), 0 when unknown (duration also when live); the position runs
 *    with the clock while playing and onCompletion comes when it reaches a known duration.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;

public class PLMediaPlayer {
    public static final int MEDIA_INFO_UNKNOWN = 1;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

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

    private enum State { IDLE, PREPARING, PREPARED, PLAYING, PAUSED, COMPLETED, ERROR, RELEASED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options;
    private String path;
    private State state = State.IDLE;
    private int generation;
    private long duration;
    private long position;
    private long playingSince;
    private boolean startRequested;
    private int videoWidth, videoHeight;
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (state == State.PLAYING) {
                position = duration;
                state = State.COMPLETED;
                if (onCompletion != null) {
                    onCompletion.onCompletion(PLMediaPlayer.this);
                }
            }
        }
    };

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public PLMediaPlayer(Context context) {
        this(context, null);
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
        handler.removeCallbacks(completion);
        state = State.IDLE;
        duration = 0;
        position = 0;
        startRequested = false;
    }

    public void prepareAsync() {
        final int gen = ++generation;
        state = State.PREPARING;
        final String source = path;
        if (source == null || source.trim().isEmpty()) {
            fail(gen, ERROR_CODE_INVALID_URI);
            return;
        }
        final Uri uri = Uri.parse(source);
        final String scheme = uri.getScheme() == null ? "file" : uri.getScheme().toLowerCase();
        final boolean live = options.getInteger(AVOptions.KEY_LIVE_STREAMING, 0) == 1;
        if (scheme.equals("file")) {
            String file = uri.getScheme() == null ? source : uri.getPath();
            if (file == null || !new File(file).isFile()) {
                fail(gen, ERROR_CODE_IO_ERROR);
            } else {
                prepared(gen, mediaInfo(file), live);
            }
        } else if (scheme.equals("http") || scheme.equals("https")) {
            Thread probe = new Thread(new Runnable() {
                @Override
                public void run() {
                    int error = probe(source);
                    if (error != 0) {
                        fail(gen, error);
                    } else {
                        prepared(gen, mediaInfo(source), live);
                    }
                }
            }, "PLMediaPlayer-prepare");
            probe.setDaemon(true);
            probe.start();
        } else {
            prepared(gen, new long[3], live);
        }
    }

    private int probe(String url) {
        int timeout = options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            if (code == 404) return ERROR_CODE_404_NOT_FOUND;
            if (code == 401 || code == 403) return ERROR_CODE_UNAUTHORIZED;
            return code >= 400 ? ERROR_CODE_IO_ERROR : 0;
        } catch (ConnectException e) {
            return ERROR_CODE_CONNECTION_REFUSED;
        } catch (SocketTimeoutException e) {
            return ERROR_CODE_PREPARE_TIMEOUT;
        } catch (IOException e) {
            return ERROR_CODE_IO_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Duration (ms), width and height of the media; 0 where unknown. */
    private static long[] mediaInfo(String source) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http")) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                retriever.setDataSource(source);
            }
            int[] keys = {MediaMetadataRetriever.METADATA_KEY_DURATION,
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT};
            long[] info = new long[3];
            for (int i = 0; i < keys.length; i++) {
                String value = retriever.extractMetadata(keys[i]);
                info[i] = value == null ? 0 : Long.parseLong(value);
            }
            return info;
        } catch (RuntimeException e) {
            return new long[3];
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    private void fail(final int gen, final int error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                state = State.ERROR;
                boolean handled = onError != null && onError.onError(PLMediaPlayer.this, error);
                if (!handled && onCompletion != null) {
                    onCompletion.onCompletion(PLMediaPlayer.this);
                }
            }
        });
    }

    private void prepared(final int gen, final long[] info, final boolean live) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                duration = live ? 0 : info[0];
                videoWidth = (int) info[1];
                videoHeight = (int) info[2];
                position = 0;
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
        if (state != State.PREPARED && state != State.PAUSED && state != State.COMPLETED) {
            return;
        }
        boolean first = state == State.PREPARED;
        if (state == State.COMPLETED) {
            position = 0;
        }
        state = State.PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (first) {
            if (onVideoSizeChanged != null) {
                onVideoSizeChanged.onVideoSizeChanged(this, videoWidth, videoHeight);
            }
            if (onInfo != null) {
                onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(this, 100);
            }
        }
        if (duration > 0) {
            handler.postAtTime(completion, playingSince + duration - position);
        }
    }

    public void pause() {
        if (state == State.PLAYING) {
            position = getCurrentPosition();
            state = State.PAUSED;
            handler.removeCallbacks(completion);
        }
        startRequested = false;
    }

    public void stop() {
        reset();
    }

    public void release() {
        reset();
        state = State.RELEASED;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (state == State.PLAYING) {
            long now = position + SystemClock.uptimeMillis() - playingSince;
            return duration > 0 ? Math.min(duration, now) : now;
        }
        return position;
    }

    public void seekTo(long to) {
        if (state == State.IDLE || state == State.PREPARING || state == State.ERROR || state == State.RELEASED) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(duration, to) : to);
        if (state == State.COMPLETED) {
            state = State.PAUSED;
        }
        if (state == State.PLAYING) {
            playingSince = SystemClock.uptimeMillis();
            handler.removeCallbacks(completion);
            if (duration > 0) {
                handler.postAtTime(completion, playingSince + duration - position);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(PLMediaPlayer.this);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { onBufferingUpdate = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }
}
