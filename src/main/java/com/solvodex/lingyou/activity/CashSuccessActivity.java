/*
 * Shows a cash-out confirmation with the amount from the "money" extra followed by 元; both the
 * finish button and the back bar close the screen with a slide animation.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;

public class CashSuccessActivity extends Activity implements OnClickListener{
	private final String TAG = "CashSuccessActivity";
	private TextView tvTilte;
	private MyApplication app;
	private TextView tvFee, tvMoney;
	private String money;
	private Button btnFinish;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_case_success);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		getIntentData();
		initUI();
	}
	private void getIntentData(){
		money =getIntent().getStringExtra("money");
	}
	/**
	 * A missing extra leaves money null, which string concatenation shows as the text null.
	 */
	private void initUI() {
		findViewById(R.id.backbtn).setOnClickListener(this);
		tvTilte = (TextView) findViewById(R.id.title);
		tvTilte.setText("提现成功");
		btnFinish = (Button)findViewById(R.id.btn_extract_success);
		btnFinish.setOnClickListener(this);
		tvFee =(TextView)findViewById(R.id.tv_fee);
		tvMoney =(TextView)findViewById(R.id.tv_money);
		tvMoney.setText(money+"元");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Falling through lets both buttons share one close path.
		case R.id.btn_extract_success:
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The removal is repeated here so the activity is also unregistered when it closes by
		// another path than these buttons, such as the system back key.
		app.removeActivity(this);
		super.onDestroy();
	}


}
