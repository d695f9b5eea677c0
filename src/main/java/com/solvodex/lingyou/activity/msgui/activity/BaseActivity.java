package com.solvodex.lingyou.activity.msgui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the chat group screens; their title bar's back button calls back(View) from the layout.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Closes the screen.
	 */
	public void back(View view) {
		finish();
	}
}
