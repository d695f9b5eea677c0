/*
 * Play/pause button and optional seek bar in a row, used as the player's IMediaController.
 * setAnchorView puts the bar at the bottom of the anchor's FrameLayout parent. show makes it
 * visible and schedules hideRunnable, and hide makes it gone. setHideController(true) keeps show
 * from doing anything. destroyController cancels the timer, detaches the bar and drops the player,
 * after which taps do nothing.
 */
package com.solvodex.lingyou.live.back;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pili.pldroid.player.IMediaController;

/**
 * 回放控制条：播放/暂停按钮和进度条，盖在 anchor 视图底部；setHideController(true) 时不显示
 */
public class MediaControllerEx extends LinearLayout implements IMediaController {

    /**
     * Seek bar resolution: positions map to 0..1000, so with a duration of 200000 one step is 200
     * units of position.
     */
    private static final int PROGRESS_MAX = 1000;
    /**
     * Default visible time for show(), passed to postDelayed, so it is in milliseconds.
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    private MediaPlayerControl player;
    private final Button playButton;
    private final SeekBar seekBar;
    private boolean hideController;
    private boolean showing;

    /**
     * Kept as one instance so removeCallbacks can cancel a pending auto-hide before a new one is
     * posted.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MediaControllerEx(Context context, boolean useFastForward, boolean disableProgressBar) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new Button(context);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(PROGRESS_MAX);
        seekBar.setVisibility(disableProgressBar ? GONE : VISIBLE);
        // Width 0 with weight 1 lets the seek bar take all the width the button leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing before setMediaPlayer or after destroyController.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Reads isPlaying again after the toggle, so the label shows the state the player
                // reports.
                updateButton();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. The setProgress call in show also fires this callback,
                // with fromUser false, and must not seek. A zero duration disables seeking.
                if (fromUser && player != null && player.getDuration() > 0) {
                    // Multiplying before dividing keeps precision: duration 200000 at progress 250
                    // seeks to 200000*250/1000 = 50000, a quarter in.
                    player.seekTo(player.getDuration() * progress / PROGRESS_MAX);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The bar starts hidden until show is called.
        setVisibility(GONE);
    }

    /**
     * While this is true, show returns at once, so the bar stays hidden until it is set back to
     * false and show runs again.
     */
    public void setHideController(boolean hide) {
        hideController = hide;
        if (hide) {
            hide();
        }
    }

    /** 移除控制条并放开播放器 */
    public void destroyController() {
        // Cancels a pending auto-hide before detaching. With no parent left, setAnchorView can
        // attach the bar again.
        removeCallbacks(hideRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        player = null;
        showing = false;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateButton();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        if (hideController) {
            return;
        }
        showing = true;
        setVisibility(VISIBLE);
        if (player != null && player.getDuration() > 0) {
            // Progress is set once per show and is not updated while the bar is visible. Position
            // 30000 of 120000 gives 30000*1000/120000 = 250.
            seekBar.setProgress((int) (player.getCurrentPosition() * PROGRESS_MAX / player.getDuration()));
        }
        updateButton();
        // Cancels an earlier timer, so a previous show cannot hide the bar before this timeout
        // ends.
        removeCallbacks(hideRunnable);
        // A timeout of 0 or less leaves the bar up until hide is called.
        if (timeout > 0) {
            postDelayed(hideRunnable, timeout);
        }
    }

    @Override
    public void hide() {
        showing = false;
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setAnchorView(View view) {
        // Attaches only when the anchor sits in a FrameLayout and the bar has no parent yet. Later
        // calls do nothing instead of adding the view twice, which addView would reject.
        if (view != null && view.getParent() instanceof FrameLayout && getParent() == null) {
            ((FrameLayout) view.getParent()).addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void updateButton() {
        // The label follows the player's reported state; with no player it shows the play label.
        playButton.setText(player != null && player.isPlaying() ? "||" : ">");
    }
}
