/*
 * 代替 PLDroid 播放器 SDK 的 PLVideoView：包着一个 PLMediaPlayer 的 FrameLayout（状态和回调见那里）。
 * 封面一直显示到开始渲染；设了媒体控制器时，点一下显示或隐藏它。
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final PLMediaPlayer player;
    private View coverView;
    private IMediaController controller;
    private PLMediaPlayer.OnInfoListener onInfo;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        player = new PLMediaPlayer(context);
        player.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer p, int what, int extra) {
                if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
                    coverView.setVisibility(GONE);
                }
                return onInfo != null && onInfo.onInfo(p, what, extra);
            }
        });
    }

    public void setAVOptions(AVOptions options) {
        player.setAVOptions(options);
    }

    public void setVideoPath(String path) {
        player.setDataSource(path);
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
        player.prepareAsync();
    }

    /** 不画画面，宽高比无用 */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setCoverView(View view) {
        coverView = view;
    }

    public void setMediaController(IMediaController controller) {
        if (this.controller != null) {
            this.controller.hide();
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller != null && event.getAction() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
            return true;
        }
        return controller != null || super.onTouchEvent(event);
    }

    public void stopPlayback() {
        player.release();
        if (controller != null) {
            controller.hide();
        }
    }

    @Override public void start() { player.start(); }
    @Override public void pause() { player.pause(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public void seekTo(long position) { player.seekTo(position); }
    @Override public boolean isPlaying() { return player.isPlaying(); }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) { player.setOnPreparedListener(l); }
    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) { onInfo = l; }
    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) { player.setOnErrorListener(l); }
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) { player.setOnCompletionListener(l); }

    // 缓冲、跳转完成、画面大小：app 只打日志，这里不会发生，收下不调
    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) { }
    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) { }
    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) { }
}
