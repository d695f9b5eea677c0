/*
 * Builds a decelerating ten-second horizontal slide for a view between two pixel offsets, and
 * returns it unstarted, so the caller must call start.
 */
package com.solvodex.lingyou.live.danmu;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationHelper {

	public static ObjectAnimator createTranslateAnim(View target,
			int startPosition, int endPosition) {
		ObjectAnimator tlAnim = ObjectAnimator.ofFloat(target,
				"translationX",
				new float[] { startPosition, endPosition });
		tlAnim.setInterpolator(new DecelerateInterpolator());
		tlAnim.setDuration(10000L);
		return tlAnim;
	}
}
