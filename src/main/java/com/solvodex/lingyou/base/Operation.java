/*
 * Wraps one outgoing Intent per activity. addParameter puts extras on it, and forward sets the
 * target class, starts it, and adds an optional slide. getParameter reads the extras of the
 * activity's own incoming intent, not this outgoing one.
 */
package com.solvodex.lingyou.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvodex.lingyou.R;

import java.io.Serializable;

/**
 * 页面跳转: 收集参数后打开另一个页面, 并读取当前页面收到的参数。
 */
public class Operation {
	/** 跳转动画: 无 */
	public static final int NONE = 0;
	/** 跳转动画: 从右向左 */
	public static final int LEFT_RIGHT = 1;

	private final Activity mActivity;
	/**
	 * One Intent is reused by every forward, so extras added earlier are still on it for later
	 * targets.
	 */
	private final Intent mIntent = new Intent();

	public Operation(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 添加传递给下一个页面的参数
	 */
	public Operation addParameter(String key, Serializable value) {
		mIntent.putExtra(key, value);
		return this;
	}

	/**
	 * 读取当前页面收到的参数, 没有时返回null
	 */
	public Object getParameter(String key) {
		Bundle extras = mActivity.getIntent().getExtras();
		return extras == null ? null : extras.get(key);
	}

	/** 打开页面 (从右向左的动画) */
	public void forward(Class<? extends Activity> cls) {
		forward(cls, LEFT_RIGHT);
	}

	/**
	 * 打开页面
	 *
	 * @param cls       目标页面
	 * @param animaType 跳转动画
	 */
	public void forward(Class<? extends Activity> cls, int animaType) {
		mIntent.setClass(mActivity, cls);
		mActivity.startActivity(mIntent);
		// Any value other than LEFT_RIGHT, NONE included, keeps the default transition.
		if (animaType == LEFT_RIGHT) {
			mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
