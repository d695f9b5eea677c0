/*
 * Draws a red arc that grows clockwise from the top as progress rises toward the fixed max of 100.
 * setProgress stores the value, and invalidate then triggers onDraw to repaint the arc.
 */
package com.solvodex.lingyou.live.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 随进度顺时针填满的圆环，0 到 max
 */
public class MyCircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private final int max = 100;

    public MyCircleProgressView(Context context) {
        super(context);
        init();
    }

    public MyCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        // The 4dp stroke is converted to pixels, e.g. 4 × density 3.0 = 12px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.RED);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset the oval by half the stroke so the outer edge of the stroke stays inside the view
        // instead of being clipped.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90 degrees (12 o'clock) and progress above max is capped: 25 sweeps
        // 360×25/100 = 90 degrees, and 150 draws a full circle. Math.max keeps the divisor at 1 or
        // more.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / Math.max(max, 1), false, paint);
    }
}
