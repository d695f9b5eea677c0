/*
 * Shows a confirmed withdrawal amount and, on confirm, closes the earlier screens of the flow and
 * calls back(). The amount comes from the "money" intent extra the first time, and from saved
 * state after the activity is recreated. The close step depends on type, isBindingZFB and the
 * static activity fields of those screens. The back button is hidden, so only the confirm button
 * leaves.
 */
package com.solvodex.lingyou.activity.guideui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.meui.BaseActivity;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

public class CommitInfoActivity extends BaseActivity {

	/**
	 * 提现金额
	 */
	private String money;
	/**
	 *	展示金额
	 */
	private TextView tvMoney;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_case_success);
		// After recreation the intent extra is not read; the saved value written in
		// onSaveInstanceState is used.
		if(savedInstanceState != null){
			money = savedInstanceState.getString("money");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}else{
			money = getIntent().getStringExtra("money");
		}
		tvMoney = (TextView) findViewById(R.id.tv_money);
		// A missing amount shows as the prefix followed by "null".
		tvMoney.setText("￥ "+money);
		findViewById(R.id.btn_extract_success).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For type "1" or "2", the earlier screens are closed through their static
				// activity fields when those fields are set. Type "2" also closes
				// BindingZhiFuBaoActivity when isBindingZFB is "1". Any other type only calls
				// back().
				String isBindingWX = CommonRequest.getData(getBaseContext(), "isBindingWX", "USER_MESSAGE");
				String isBindingZFB = CommonRequest.getData(getApplicationContext(), "isBindingZFB", "USER_MESSAGE");
				String type = CommonRequest.getData(getApplicationContext(), "type", "USER_MESSAGE");
				CommonRequest.getData(getApplicationContext(), "password", "USER_MESSAGE");
				CommonRequest.getData(getApplicationContext(), "passwordWX", "USER_MESSAGE");
				if("1".equals(type)){
					"1".equals(isBindingWX);
					if(EnterPassWordActivity.activity != null){
						EnterPassWordActivity.activity.finish();
					}
					if(CommitMoneyActivity.activity != null){
						CommitMoneyActivity.activity.finish();
					}
				}else if("2".equals(type)){
					if("1".equals(isBindingZFB) && BindingZhiFuBaoActivity.activity != null){
						BindingZhiFuBaoActivity.activity.finish();
					}
					if(EnterPassWordActivity.activity != null){
						EnterPassWordActivity.activity.finish();
					}
					if(CommitMoneyActivity.activity != null){
						CommitMoneyActivity.activity.finish();
					}
				}
				back();
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// tvTitle comes from BaseActivity; the title is set only when it is already bound.
		if (tvTitle != null) {
			setTextName("提现详情");
		}
		// Hidden on every start, so it stays hidden after returning from another screen.
		findViewById(R.id.backbtn).setVisibility(View.GONE);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved together with SaveInstanceStateUtil's state so the recreated screen shows the same
		// amount.
		outState.putString("money", money);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
