/*
 * Base activity that, right after the layout is set, looks up two optional views: nodata_layout
 * into noLayout and the view with id title into Btitle. The no-data layout gets this activity as
 * its click listener, so subclasses handle taps on it in their own onClick. The default onClick
 * only finishes the activity for the backbtn id; a subclass that overrides onClick keeps that only
 * by calling super.onClick. Only setContentView(int) is overridden, so setting a View directly
 * leaves both fields null.
 */
package com.solvodex.lingyou.activity.mbase;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 详情页（线路、行程、订单、附近）的基类：页面自己处理 onClick；无数据布局 nodata_layout
 * 存在 noLayout 里，点击也交给 onClick 重新加载；页面不处理的点击里，标题栏返回键关闭页面
 */
public class MBaseActivity extends FragmentActivity implements View.OnClickListener {

	/** 页面的无数据布局，布局里没有时为 null */
	public RelativeLayout noLayout;
	/** 标题栏文字（id 为 title 的视图），布局里没有时为 null */
	public TextView Btitle;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// A cast, so a nodata_layout view that is not a RelativeLayout throws ClassCastException
		// here.
		noLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
		Btitle = (TextView) findViewById(R.id.title);
		if (noLayout != null) {
			noLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// No click listener is set on backbtn in this class, so its clicks reach this method only
		// if the layout or a subclass wires the view to this listener.
		if (v.getId() == R.id.backbtn) {
			finish();
		}
	}
}
