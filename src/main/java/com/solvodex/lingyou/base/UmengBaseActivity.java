/*
 * Base activity that reports each page's resume and pause to MobclickAgent and hides the window
 * title. It keeps the application as app and itself as mActivity, and calls app.removeActivity
 * when destroyed.
 */
package com.solvodex.lingyou.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.solvodex.lingyou.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计页面访问的Activity基类; app 是全局Application, mActivity 是当前页面。
 */
public class UmengBaseActivity extends AppCompatActivity {

	public MyApplication app;
	protected Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 页面都有自己的标题栏
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		app = (MyApplication) getApplication();
		mActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume report is paired with the onPause report below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Relies on app having been set in onCreate, and runs before super.onDestroy.
		app.removeActivity(this);
		super.onDestroy();
	}
}
