/*
 * First step of changing the withdrawal password: asks for the old password, checks only that it
 * is non-empty and exactly six characters long, then starts SetPassword3Activity with it in the
 * "password" extra. No verification happens here. A static field exposes the running instance and
 * is cleared on destroy only while it still points at this one.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

/**
 * 修改提现密码1（输入旧密码验证身份）
 * 
 */

public class SetPassword1Activity extends Activity implements View.OnClickListener {
	private final String TAG = "SetPassword1Activity";
	/**
	 * Lets other code reach the running instance; onDestroy clears it only while it still refers
	 * to this instance.
	 */
	public static SetPassword1Activity context;

	private Button btnNext;
	private TextView tvTilte;
	private TextView tvPassword;
	private EditText editPsd;
	private TextView tvSet1;
	private TextView tvSet2;

	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_password);
		context = this;
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
	}

	private void initUI() {
		tvTilte = ((TextView) findViewById(R.id.title));
		tvTilte.setText("修改提现密码");
		findViewById(R.id.backbtn).setOnClickListener(this);

		tvPassword = (TextView) findViewById(R.id.tv_psd1);

		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		editPsd = (EditText) findViewById(R.id.edit_psd);

		tvSet1 = (TextView) findViewById(R.id.tv_set1);
		tvSet2 = (TextView) findViewById(R.id.tv_set2);

		// Only the prompt for the old password is shown on this step, and the two extra text views
		// in the layout are hidden.
		tvPassword.setText("请输入旧密码以验证身份");
		tvSet1.setVisibility(View.GONE);
		tvSet2.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.btn_next:
			password = editPsd.getText().toString();
			if (!isNull(password)) {
				// Only the length is checked, so any six characters pass even though the toast
				// speaks of digits.
				if (password.length() == 6) {
					Intent intent = new Intent(this,
							SetPassword3Activity.class);
					intent.putExtra("password", password);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else {
					AbToastUtil.showToast(context, "支付密码必须是6位数字");
				}
			} else {
				AbToastUtil.showToast(SetPassword1Activity.this, "密码不能为空");
			}
			break;

		default:
			break;
		}

	}

	private boolean isNull(String text) {
		// Returns true for "" or null; since getText().toString() never gives null, in practice
		// this is an empty-input check.
		if ("".equals(text) || text == null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Guards against a newer instance having already replaced the static reference, which must
		// not be cleared.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
