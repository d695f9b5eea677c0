/*
 * Shows car-rental notes: price, usage and other descriptions in expandable text views, plus the
 * overtime and over-distance rates. The five strings come from the launching Intent on first
 * creation and from the saved Bundle after recreation. onSaveInstanceState writes the same keys
 * and also passes the Bundle to SaveInstanceStateUtil, which init restores from. init must run
 * before the views are filled, because onCreate reads the fields right after calling it.
 */
package com.solvodex.lingyou.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.view.textview.ExpandableTextView;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

public class UserCarNoticeActivity extends Activity implements View.OnClickListener {
	private String carOvertime;
	private String carOverpath;
	private String carPriceDesc;
	private String carUserDesc;
	private String carOtherDesc;
	private LinearLayout backbtn;
	private TextView title;
	private ExpandableTextView carNotice;
	private ExpandableTextView preNotice;
	private ExpandableTextView otherExplain;
	private TextView carOvertimeText;
	private TextView carOverpathText;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_car_notice);
		// 初始化
		app = MyApplication.getInstance();
		app.addActivity(this);

		init(savedInstanceState);

		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.title);
		title.setText("用车须知");
		// Each notice is an included layout holding its own expand_text_view, so the outer id is
		// looked up first to reach the right instance.
		preNotice = (ExpandableTextView) findViewById(R.id.preNotice).findViewById(R.id.expand_text_view);
		preNotice.setText(carPriceDesc);
		carNotice = (ExpandableTextView) findViewById(R.id.carNotice).findViewById(R.id.expand_text_view);
		carNotice.setText(carUserDesc);
		otherExplain = (ExpandableTextView) findViewById(R.id.otherExplain).findViewById(R.id.expand_text_view);
		otherExplain.setText(carOtherDesc);
		carOvertimeText = (TextView) this.findViewById(R.id.carOvertime);
		// The rate strings are divided by 100 and cut to whole yuan, so "5050" gives 50.5 and
		// shows 50元/小时. parseDouble throws on a null or non-numeric string, and nothing catches it
		// here.
		double price1 = Double.parseDouble(carOvertime) / 100;
		carOvertimeText.setText(((int) price1) + "元/小时");
		carOverpathText = (TextView) this.findViewById(R.id.carOverpath);
		double price2 = Double.parseDouble(carOverpath) / 100;
		carOverpathText.setText(((int) price2) + "元/公里");
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void init(Bundle savedInstanceState) {
		// An exception while reading is printed and swallowed, and fields not yet read stay null.
		try {
			// A non-null Bundle means the activity is being recreated, so the values come from it
			// and the Intent is not read.
			if (savedInstanceState != null) {
				carUserDesc = savedInstanceState.getString("carUserDesc");
				carPriceDesc = savedInstanceState.getString("carPriceDesc");
				carOtherDesc = savedInstanceState.getString("carOtherDesc");
				carOvertime = savedInstanceState.getString("carOvertime");
				carOverpath = savedInstanceState.getString("carOverpath");
				/*************************** 还原其他参数信息 **************************/
				SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
			} else {
				Intent intent = getIntent();
				carUserDesc = intent.getStringExtra("carUserDesc");
				carPriceDesc = intent.getStringExtra("carPriceDesc");
				carOtherDesc = intent.getStringExtra("carOtherDesc");
				carOvertime = intent.getStringExtra("carOvertime");
				carOverpath = intent.getStringExtra("carOverpath");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones init reads back after recreation.
		super.onSaveInstanceState(outState);
		outState.putString("carOvertime", carOvertime);
		outState.putString("carOverpath", carOverpath);
		outState.putString("carPriceDesc", carPriceDesc);
		outState.putString("carUserDesc", carUserDesc);
		outState.putString("carOtherDesc", carOtherDesc);
		/*************************** 保存其他参数信息 **************************/
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// The activity is removed from the application's list before finishing, and onDestroy
			// removes it again.
			app.removeActivity(this);
			finish();
			break;
		}
	}
}
