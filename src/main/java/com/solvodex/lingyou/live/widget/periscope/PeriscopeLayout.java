/*
 * Each addHeart or addHeart2 call adds a 24dp oval of random color at the bottom center. The oval
 * is animated along a path produced by BezierEvaluator, from the start point to a random point on
 * the top edge, using two random control points. It fades out and is removed when its animation
 * ends. Each heart has its own view and animator, so many can be in flight at once.
 */
package com.solvodex.lingyou.live.widget.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞的小心形从底部中间沿随机贝塞尔曲线飘起并淡出
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * One of these colors is picked at random for each heart.
     */
    private static final int[] COLORS = {Color.RED, Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.GREEN};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 飘 3 秒的心形 */
    public void addHeart() {
        rise(3000);
    }

    /** 慢一些的心形，列表封面动画用 */
    public void addHeart2() {
        rise(5000);
    }

    private void rise(long duration) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setImageDrawable(dot);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Clamped to at least the heart size, so random.nextInt gets a positive bound even before
        // layout, when the width or height is still 0.
        int w = Math.max(getWidth(), size), h = Math.max(getHeight(), size);
        PointF start = new PointF((w - size) / 2f, h - size);
        PointF end = new PointF(random.nextInt(w), 0);
        // p1 lies in the lower half and p2 in the upper half: with h = 400, p1.y falls in 200..400
        // and p2.y in 0..200; the +1 keeps the bound positive for tiny heights.
        PointF p1 = new PointF(random.nextInt(w), random.nextInt(h / 2 + 1) + h / 2f);
        PointF p2 = new PointF(random.nextInt(w), random.nextInt(h / 2 + 1));
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(p1, p2), start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // Once the animation runs, setX and setY override the layout rules; the start
                // point repeats the bottom-center placement.
                heart.setX(p.x);
                heart.setY(p.y);
                // Alpha falls linearly with the fraction: 1 at the start, 0.5 halfway, 0 at the
                // end.
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the finished view keeps used hearts from piling up in the layout.
                removeView(heart);
            }
        });
        animator.start();
    }
}
