/*
 * Base for chat screens whose back button calls back(View), which only finishes the activity.
 */
package com.solvodex.lingyou.activity.msgui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 群聊页面的基类，标题栏的返回按钮在布局里调用 back(View)
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 关闭页面
	 */
	public void back(View view) {
		finish();
	}
}
