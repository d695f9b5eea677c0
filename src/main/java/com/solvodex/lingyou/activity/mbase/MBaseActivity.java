package com.solvodex.lingyou.activity.mbase;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solvodex.lingyou.R;

/**
 * Base of the detail screens (lines, strokes, orders, nearby). Each screen sets itself as the
 * click listener of its views and handles them in onClick; a screen that does not handle a click
 * itself gets the title bar's back button closing it.
 */
public class MBaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backbtn) {
			finish();
		}
	}
}
