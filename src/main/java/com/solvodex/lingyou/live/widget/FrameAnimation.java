/*
 * Shows a sequence of drawable resources in this ImageView one after another, FRAME_TIME ms apart,
 * and stops after the last one. start resets to the first frame, calls onStart and posts nextFrame
 * on the view's message queue. nextFrame decodes and shows one frame, then posts itself again
 * until the frames run out, when it calls onStop. Detaching from the window removes the pending
 * post, so no later frame or onStop follows.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按 FRAME_TIME 毫秒间隔播放一次 setBitmapResoursID 设定的帧，开始和结束告诉监听器；读不出的帧跳过
 */
public class FrameAnimation extends ImageView {

    public static final int FRAME_TIME = 100;

    public interface OnFrameFinishedListener {
        void onStart();

        void onStop();
    }

    private int[] frames = new int[0];
    private int index;
    private OnFrameFinishedListener listener;

    /**
     * Runs on the UI thread through post, and each run advances index by one. With n frames there
     * are n image updates, and onStop comes on run n+1, about n*100 ms after start.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (index >= frames.length) {
                if (listener != null) {
                    listener.onStop();
                }
                return;
            }
            android.graphics.Bitmap bitmap = BitmapFactory.decodeResource(getResources(), frames[index++]);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
            postDelayed(this, FRAME_TIME);
        }
    };

    public FrameAnimation(Context context) {
        super(context);
    }

    public FrameAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapResoursID(int[] ids) {
        // null becomes an empty array, so start then fires onStart and, on the first posted run,
        // onStop.
        frames = ids == null ? new int[0] : ids;
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Drops any pending frame, so a second start restarts at frame 0 instead of running two
        // chains side by side.
        removeCallbacks(nextFrame);
        index = 0;
        if (listener != null) {
            listener.onStart();
        }
        post(nextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
