/*
 * Base screen for pages with a shared title bar. On every start it looks up the title text, the
 * back button and the right-side button. Both a back-button click and the hardware Back key go to
 * back(), which closes the screen with a slide animation.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class BaseActivity extends Activity implements View.OnClickListener {
	public TextView tvTitle;
	public LinearLayout layoutFinish;
	public ImageView imgFinish;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	protected void onStart() {
		super.onStart();
		findView();
	}

	public void findView() {
		tvTitle = (TextView) findViewById(R.id.title);
		layoutFinish = (LinearLayout) findViewById(R.id.rightbtn);
		imgFinish = (ImageView) findViewById(R.id.right_finish);
		findViewById(R.id.backbtn).setOnClickListener(this);
		layoutFinish.setOnClickListener(this);
	}

	public void setTextName(String name) {
		this.tvTitle.setText(name);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; right-button clicks also arrive but do nothing in
		// this method.
		if (v.getId() == R.id.backbtn) {
			back();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the key, so the default Back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void back() {
		finish();
		this.overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

}
