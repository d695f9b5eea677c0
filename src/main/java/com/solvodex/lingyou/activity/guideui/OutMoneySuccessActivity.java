/*
 * Confirms a submitted withdrawal by showing the Alipay account, the name, the amount and a
 * handling fee worked out from it, all read from the launching Intent. The header's back area is
 * emptied and disabled, so the finish button is the way to leave the screen.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.text.DecimalFormat;

/**
 * 提现申请成功<br/>
 */
public class OutMoneySuccessActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout backbtn;
	private LinearLayout rightbtn;
	private TextView account; // 提现的支付宝账户
	private TextView name; // 支付宝姓名
	private TextView handcharge; // 手续费
	private TextView money; // 提现的金额

	private Button finishbtn; // 完成按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_out_money_success);

		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}

		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("提现成功");

		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.removeAllViews();
		backbtn.setEnabled(false);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setClickable(false);

		account = (TextView) findViewById(R.id.outmoneysuccess_account);
		name = (TextView) findViewById(R.id.outmoneysuccess_name);
		handcharge = (TextView) findViewById(R.id.outmoneysuccess_handling_charge);
		money = (TextView) findViewById(R.id.outmoneysuccess_money);
		// The extras acctNo, acctName and cash are the ones put in by OutMoneyActivity on success.
		account.setText(getIntent().getStringExtra("acctNo"));
		name.setText(getIntent().getStringExtra("acctName"));

		DecimalFormat df = new DecimalFormat("0.00");
		// 提现金额
		String moneyString = getIntent().getStringExtra("cash");
		// 手续费
		double getcharge = Double.parseDouble(moneyString) * 0.01;

		handcharge.setText(df.format(getcharge) + "元");
		money.setText(df.format(Double.parseDouble(moneyString)) + "元");

		finishbtn = (Button) findViewById(R.id.outmoneysuccess_finishbtn);
		finishbtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.outmoneysuccess_finishbtn: // 完成按钮
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			break;

		default:
			break;
		}
	}

	
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
