/*
 * Swaps a view for an overlay that is created on first use and placed next to the view in the same
 * parent, with the view's layout params, so it takes the view's place. Each show call clears the
 * overlay, hides the view and fills the overlay with either a progress bar and message or a
 * message and a button. restore hides the overlay and shows the view again.
 */
package com.solvodex.lingyou.view.loadingview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 在一个视图的位置上显示 "加载中" 或 "出错 + 按钮", restore 后恢复原视图。
 */
public class ToolLoadView {
	private final View mView;
	private LinearLayout mOverlay;

	public ToolLoadView(View view) {
		this.mView = view;
	}

	private LinearLayout overlay() {
		if (mOverlay == null) {
			mOverlay = new LinearLayout(mView.getContext());
			mOverlay.setOrientation(LinearLayout.VERTICAL);
			mOverlay.setGravity(Gravity.CENTER);
			ViewGroup parent = (ViewGroup) mView.getParent();
			// Requires the view to already be in a ViewGroup parent. The overlay goes right after
			// the view so it fills the view's position.
			parent.addView(mOverlay, parent.indexOfChild(mView) + 1, mView.getLayoutParams());
		}
		// Clearing on every call means repeated show calls replace the content instead of stacking
		// it.
		mOverlay.removeAllViews();
		mOverlay.setVisibility(View.VISIBLE);
		// GONE releases the view's space for the overlay to fill.
		mView.setVisibility(View.GONE);
		return mOverlay;
	}

	public void showLoading(String msg) {
		LinearLayout o = overlay();
		o.addView(new ProgressBar(mView.getContext()));
		TextView tv = new TextView(mView.getContext());
		tv.setText(msg);
		o.addView(tv);
	}

	public void showError(String msg, String buttonText, View.OnClickListener listener) {
		LinearLayout o = overlay();
		TextView tv = new TextView(mView.getContext());
		tv.setText(msg);
		o.addView(tv);
		Button btn = new Button(mView.getContext());
		btn.setText(buttonText);
		btn.setOnClickListener(listener);
		o.addView(btn);
	}

	public void restore() {
		if (mOverlay != null) {
			// The overlay stays attached and is reused by the next show call.
			mOverlay.setVisibility(View.GONE);
		}
		mView.setVisibility(View.VISIBLE);
	}
}
