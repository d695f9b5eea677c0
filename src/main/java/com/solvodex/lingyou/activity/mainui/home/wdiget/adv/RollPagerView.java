/*
 * Carousel view that creates its own ViewPager filling the layout and turns it one page forward
 * every DELAY milliseconds. The turning is a single Runnable posted to a main-looper Handler that
 * reposts itself while the playing flag is true. startPlay clears any pending post before posting,
 * so repeated calls keep one chain; stopTimer and detaching from the window clear the flag and
 * remove the pending post. setAdapter restarts the chain.
 */
package com.solvodex.lingyou.activity.mainui.home.wdiget.adv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 广告轮播：播放时每隔几秒翻到下一页。startPlay 开始计时，stopTimer 停止，设置 adapter 时重新开始
 */
public class RollPagerView extends RelativeLayout {
	/**
	 * Milliseconds between turns; the first turn also comes this long after startPlay, not at
	 * once.
	 */
	private static final long DELAY = 4000;
	private final ViewPager mViewPager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean playing;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = mViewPager.getAdapter();
			// Ends the chain without reposting; with one page or none there is nothing to turn to,
			// and only a later startPlay restarts it.
			if (!playing || adapter == null || adapter.getCount() <= 1) {
				return;
			}
			// Wraps past the last page: with 3 pages, from index 2 the next is (2 + 1) % 3 = 0.
			mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
			mHandler.postDelayed(this, DELAY);
		}
	};

	public RollPagerView(Context context) {
		this(context, null);
	}

	public RollPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(PagerAdapter adapter) {
		mViewPager.setAdapter(adapter);
		startPlay();
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void startPlay() {
		// Removing the pending post first keeps one mNext queued; without it each call would add
		// another chain and pages would turn faster.
		stopTimer();
		playing = true;
		mHandler.postDelayed(mNext, DELAY);
	}

	public void stopTimer() {
		playing = false;
		mHandler.removeCallbacks(mNext);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped before detaching so the Handler stops running mNext for a view no longer on
		// screen.
		stopTimer();
		super.onDetachedFromWindow();
	}
}
