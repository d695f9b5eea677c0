package com.solvodex.lingyou.activity.mbase;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * Base of the detail screens (lines, strokes, orders, nearby). Each screen sets itself as the
 * click listener of its views and handles them in onClick. The "no data" layout of the screen
 * (nodata_layout) is kept in noLayout and sends its clicks to onClick too, where a screen reloads;
 * a screen that does not handle a click itself gets the title bar's back button closing it.
 */
public class MBaseActivity extends FragmentActivity implements View.OnClickListener {

	/** The screen's "no data" layout, or null when its layout has none. */
	public RelativeLayout noLayout;
	/** The title bar's text (the view with id title), or null when the layout has none. */
	public TextView Btitle;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		noLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
		Btitle = (TextView) findViewById(R.id.title);
		if (noLayout != null) {
			noLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backbtn) {
			finish();
		}
	}
}
