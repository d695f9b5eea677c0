/*
 * Base for pages that share one title bar. onCreate calls initParms with the incoming extras, then
 * inflates activity_base, puts the bindLayout view into its base_content container, and finally
 * calls initView and doBusiness in that order. The back button closes the page with a slide. The
 * title bar helpers only work after onCreate has set mTitleBar and mButtomLine.
 */
package com.solvodex.lingyou.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * Activity基类: 子类给出布局(bindLayout), 依次经过 initParms(收到的参数) -> initView(内容视图)
 * -> doBusiness(业务), 页面顶部是一个带返回键的标题栏。
 */
public abstract class BaseActivity extends AppCompatActivity {

	/** 日志标签: 类名 */
	protected final String TAG = getClass().getSimpleName();
	private Operation mOperation;
	private View mTitleBar;
	private View mButtomLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, since window features cannot be requested once content
		// is set.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		// The extras are null when the page was started without any.
		initParms(getIntent().getExtras());
		View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
		mTitleBar = root.findViewById(R.id.base_title_bar);
		mButtomLine = root.findViewById(R.id.base_title_line);
		ViewGroup content = (ViewGroup) root.findViewById(R.id.base_content);
		// Inflated against content so that its layout params apply, but not attached; addView
		// attaches it exactly once.
		View view = LayoutInflater.from(this).inflate(bindLayout(), content, false);
		content.addView(view);
		setContentView(root);
		root.findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		// initView gets the subclass layout, not the root that holds the title bar.
		initView(view);
		doBusiness(this);
	}

	/** 页面布局 */
	public abstract int bindLayout();

	/** 读取页面参数 (可能为null) */
	public abstract void initParms(Bundle parms);

	/** 初始化控件 */
	public abstract void initView(View view);

	/** 业务操作 */
	public abstract void doBusiness(Context mContext);

	/** 页面跳转及参数 */
	public Operation getOperation() {
		if (mOperation == null) {
			// Created once on first use and then kept, so parameters added through it stay for
			// later forwards.
			mOperation = new Operation(this);
		}
		return mOperation;
	}

	/** 显示带返回键的标题栏 */
	public void initBackTitleBar(String title, int titleColor) {
		mTitleBar.setVisibility(View.VISIBLE);
		TextView tv = (TextView) mTitleBar.findViewById(R.id.base_title_text);
		tv.setText(title);
		tv.setTextColor(titleColor);
	}

	/** 标题栏下分割线的颜色 */
	public void setButtomLine(int color) {
		mButtomLine.setBackgroundColor(color);
	}

	/** 隐藏标题栏 */
	public void hiddeTitleBar() {
		mTitleBar.setVisibility(View.GONE);
	}
}
