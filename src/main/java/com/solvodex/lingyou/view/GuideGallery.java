/*
 * A Gallery that turns each fling into a single key step, so one swipe moves one image. On each
 * selection it reports the position modulo ImageAdapter.IMAGE_COUNT to the fragment set through
 * setImageActivity. Selections made before that call are ignored.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.solvodex.lingyou.activity.mainui.FirstFragment;

/**
 * 首页顶部广告图的 Gallery: 一次滑动只翻一页, 翻页时更新首页的圆点 (共3张图)。
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {
	private FirstFragment mFragment;

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (mFragment != null) {
					// E.g. position 7 maps to dot 1.
					mFragment.changePointView(position % ImageAdapter.IMAGE_COUNT);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setImageActivity(FirstFragment fragment) {
		mFragment = fragment;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe to the right, where the end x is greater than the start x, sends DPAD_LEFT and
		// moves to the previous image.
		int key = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(key, null);
		return true;
	}
}
