/*
 * Computes points on a cubic Bézier curve for a property animator. The constructor fixes two
 * control points, and evaluate blends the start point, both control points and the end point with
 * Bernstein weights of the animation fraction, returning a new PointF on every call.
 */
package com.solvodex.lingyou.live.widget.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1 , PointF pointF2)
    {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue,
                           PointF endValue) {
        // At fraction 0.5, t is 0.5 and the four weights are 0.125, 0.375, 0.375 and 0.125, which
        // sum to 1.
        float t = 1- fraction;
        PointF pointf = new PointF();
        pointf.x = t*t*t*(startValue.x) + 3*t*t*fraction*(pointF1.x) + 3*t*fraction*fraction*(pointF2.x) + fraction*fraction*fraction*(endValue.x);
        pointf.y = t*t*t*(startValue.y) + 3*t*t*fraction*(pointF1.y) + 3*t*fraction*fraction*(pointF2.y) + fraction*fraction*fraction*(endValue.y);
        return pointf;
    }

}
