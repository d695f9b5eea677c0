/*
 * Shows a static page of verification requirements, opened from the requirement link on the
 * real-name screen. It registers with the application on create, unregisters on destroy, and
 * closes on a back-button tap with a slide animation.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;

/**
 * 实名认证要求
 */
public class AuthRealNameRequireActivity extends Activity implements OnClickListener {

	private MyApplication app;
	private Context context;
	private LinearLayout backbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_auth_real_name_require);
		
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		
		TextView titletext = (TextView) findViewById(R.id.title);
		titletext.setText("实名认证");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		LinearLayout rightBtn = (LinearLayout) findViewById(R.id.rightbtn);
		// The right-hand title button is disabled, since this page has no action.
		rightBtn.setEnabled(false);
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// removeActivity is also called again from onDestroy when finish completes.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}
}
