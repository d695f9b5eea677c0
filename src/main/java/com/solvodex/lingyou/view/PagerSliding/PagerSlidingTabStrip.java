/*
 * Builds one TextView tab per ViewPager page in a horizontally scrolling row and keeps that row in
 * step with the pager. setViewPager must be called first: it registers a page listener and builds
 * the tabs, and the setters only restyle or rebuild once a pager is set. The listener records the
 * current page and the scroll fraction, which onDraw uses to slide the indicator between tabs, and
 * it passes every callback on to the optional delegate. Selecting a page recolours the tabs and
 * scrolls the strip so the selected tab is centred.
 */
package com.solvodex.lingyou.view.PagerSliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏: 每页一个标题, 选中的标签用选中色并在下方画指示线, 点击标签切换页面。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * This is the scroll view's only child, and it holds the tabs in page order, so a child index
	 * equals a page index.
	 */
	private final LinearLayout mTabsContainer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegate;
	/**
	 * Together with mCurrentOffset, this is the page and the fraction toward the next page (0 up
	 * to but not including 1) as last reported by the pager.
	 */
	private int mCurrentPosition;
	private float mCurrentOffset;
	private boolean mShouldExpand;
	private int mTextColor = 0xFF666666;
	private int mSelectedTextColor = 0xFF333333;
	private int mDividerColor = 0x1A000000;
	private Typeface mTypeface;
	private int mTypefaceStyle = Typeface.NORMAL;
	private final int mIndicatorHeight;
	private final int mDividerPadding;
	private final int mTabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the tab row to the strip's width when the tabs would be
		// narrower, which lets expanded tabs share the full width.
		setFillViewport(true);
		// This is required because a ViewGroup normally skips onDraw, and onDraw is where the
		// indicator and dividers are painted.
		setWillNotDraw(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Example: at density 3 these give a 6 px indicator, 36 px divider inset and 48 px tab
		// padding.
		float density = context.getResources().getDisplayMetrics().density;
		mIndicatorHeight = (int) (2 * density);
		mDividerPadding = (int) (12 * density);
		mTabPadding = (int) (16 * density);
	}

	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// An adapter is required because the tabs take their count and titles from it.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mCurrentPosition = position;
				mCurrentOffset = positionOffset;
				// Only a redraw happens here: the offset moves the indicator smoothly while tab
				// colours stay unchanged until a page is selected.
				invalidate();
				if (mDelegate != null) {
					mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mCurrentPosition = position;
				mCurrentOffset = 0;
				updateTabStyles();
				View tab = mTabsContainer.getChildAt(position);
				if (tab != null) {
					// Scrolls so the tab is centred. Example: a tab at left 400 with width 200 in
					// a 1080 px strip gives 400 - 440 = -40, which the scroll view clamps to the
					// start.
					smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
				}
				if (mDelegate != null) {
					mDelegate.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mDelegate != null) {
					mDelegate.onPageScrollStateChanged(state);
				}
			}
		});
		// Builds the tabs immediately. Call notifyDataSetChanged again whenever the adapter's
		// pages or titles change.
		notifyDataSetChanged();
	}

	/** 重新按 ViewPager 的页数和标题生成标签 */
	public void notifyDataSetChanged() {
		// Rebuilds from scratch, dropping the old tabs together with their click listeners.
		mTabsContainer.removeAllViews();
		int count = mPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// The loop index is copied into a final variable so each tab's click listener selects
			// its own page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(mPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(mTabPadding, 0, mTabPadding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// In expand mode, zero width with weight 1 gives every tab an equal share. Otherwise
			// each tab is as wide as its text plus padding.
			LinearLayout.LayoutParams lp = mShouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mTabsContainer.addView(tab, lp);
		}
		mCurrentPosition = mPager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) mTabsContainer.getChildAt(i);
			tab.setTypeface(mTypeface, mTypefaceStyle);
			// The selected colour follows the pager's current item rather than mCurrentPosition.
			tab.setTextColor(i == mPager.getCurrentItem() ? mSelectedTextColor : mTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mTabsContainer.getChildCount();
		if (isInEditMode() || count == 0) {
			return;
		}
		int height = getHeight();
		// mCurrentPosition must be a valid tab index here, so the tabs have to match the pager's
		// page count.
		View current = mTabsContainer.getChildAt(mCurrentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// Example: offset 0.25, current tab spanning 0-200 and next tab spanning 200-500 give an
		// indicator from 50 to 275.
		if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
			right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
		}
		mPaint.setColor(mSelectedTextColor);
		// The indicator uses the selected text colour and runs along the bottom edge,
		// mIndicatorHeight tall.
		canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
		mPaint.setColor(mDividerColor);
		// Draws count - 1 dividers, one on the right edge of every tab except the last, inset top
		// and bottom by mDividerPadding.
		for (int i = 0; i < count - 1; i++) {
			View tab = mTabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mPaint);
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// There is a single delegate: each call replaces the previous one, and it receives the
		// pager's callbacks after the strip has updated itself.
		mDelegate = listener;
	}

	/** 标签平分宽度 */
	public void setShouldExpand(boolean shouldExpand) {
		// Changing this alters the tabs' layout params, so the tabs are rebuilt when a pager is
		// already set.
		mShouldExpand = shouldExpand;
		if (mPager != null) {
			notifyDataSetChanged();
		}
	}

	/** 普通和选中标签的文字颜色 */
	public void setTextColor(int textColor, int selectedTextColor) {
		mTextColor = textColor;
		mSelectedTextColor = selectedTextColor;
		if (mPager != null) {
			updateTabStyles();
		}
	}

	public void setDividerColor(int dividerColor) {
		mDividerColor = dividerColor;
		// Dividers are painted in onDraw, so a redraw is enough.
		invalidate();
	}

	public void setTypeface(Typeface typeface, int style) {
		mTypeface = typeface;
		mTypefaceStyle = style;
		if (mPager != null) {
			updateTabStyles();
		}
	}
}
