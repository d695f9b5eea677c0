/*
 * Clips the normal ImageView drawing to a circle centered in the view.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁成圆形的图片
 */
public class HnCircleImg extends ImageView {

    private final Path path = new Path();

    public HnCircleImg(Context context) {
        super(context);
    }

    public HnCircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The radius is half the shorter side: a 200x100 view gets a circle of radius 50 at (100,
        // 50), and the parts outside it are not drawn.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
