/*
 * Shows a withdrawal amount taken from the "money" intent extra, with the unit appended. The
 * activity adds itself to MyApplication's list in onCreate and removes itself in onDestroy. The
 * back button and the finish button both close it with the same slide animation.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;

public class CashSuccessActivity extends Activity implements View.OnClickListener {

	@SuppressWarnings("unused")
	private final String TAG = "CashSuccessActivity";
	
	private TextView tvTilte;
	private Button btnFinish;
	private MyApplication app;
	private TextView tvFee;
	private TextView tvMoney;
	private String money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_case_success);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		getIntentData();
		initUI();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	
	private void getIntentData() {
		
		money = getIntent().getStringExtra("money");
		
	}


	private void initUI() {

		this.findViewById(R.id.backbtn).setOnClickListener(this);
		
		tvTilte = (TextView) findViewById(R.id.title);
		tvTilte.setText("提现成功");
		
		btnFinish = (Button) findViewById(R.id.btn_extract_success);
		btnFinish.setOnClickListener(this);
		
		tvFee = (TextView) findViewById(R.id.tv_fee);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		// money is the raw extra string, so "50" is shown as "50元".
		tvMoney.setText(money+"元");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
		case R.id.btn_extract_success:
			// Removed here and again in onDestroy, so the list entry goes away even before finish
			// completes.
			app.removeActivity(this);
			this.finish();
			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
	}
	
	
}
