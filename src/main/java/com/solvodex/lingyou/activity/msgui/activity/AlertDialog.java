/*
 * Activity shown as a confirmation box and started for a result: it reads its text and options
 * from the intent extras, and each of the two buttons sets a result and finishes. The ok and
 * cancel methods take a View, the signature android:onClick requires. Leaving with the back key
 * sets no result, which Android delivers as RESULT_CANCELED.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 等结果的确认页。extra："msg" 内容，"title" 标题，"titleIsCancel" 不显示标题，"cancel" 显示取消。
 * 确定返回 RESULT_OK，取消返回 RESULT_CANCELED
 */
public class AlertDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog);
		TextView titleView = (TextView) findViewById(R.id.alert_title);
		TextView msgView = (TextView) findViewById(R.id.alert_message);
		Button cancel = (Button) findViewById(R.id.btn_cancel);
		String title = getIntent().getStringExtra("title");
		// The title is also hidden when no "title" extra was passed, so a message-only box needs
		// just "msg".
		if (getIntent().getBooleanExtra("titleIsCancel", false) || title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		msgView.setText(getIntent().getStringExtra("msg"));
		// The cancel button is only ever made visible here; without the extra its visibility is
		// whatever the layout sets.
		if (getIntent().getBooleanExtra("cancel", false)) {
			cancel.setVisibility(View.VISIBLE);
		}
	}

	public void ok(View view) {
		setResult(RESULT_OK);
		finish();
	}

	public void cancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
