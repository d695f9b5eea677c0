/*
 * First step of setting a withdrawal password: checks that the entry is exactly six characters and
 * opens SetPassword2Activity with it and the "smsCode" extra copied from this page's intent. The
 * live instance is published in a static field, so SetPassword2Activity can finish this page after
 * success or when its back button is pressed.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

/**
 * 设置支付密码页面，输入新密码
 *
 */
public class SetPasswordActivity extends Activity implements OnClickListener{
	/**
	 * Assigned in onCreate; onDestroy clears it only if it still refers to this instance.
	 */
	public static SetPasswordActivity activity;
	private MyApplication app;
	private final String TAG = SetPasswordActivity.class.getSimpleName();
	private TextView tvTitle;
	private EditText editPsd;
	private Button btnNext;
	
	private String password = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_password);
		app = (MyApplication) getApplication();
		// Paired with removeActivity in onDestroy.
		app.addActivity(this);
		activity = this;
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
	}
	
	private void initUI() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("设置您的提现密码");
		findViewById(R.id.backbtn).setOnClickListener(this);

		btnNext = (Button) findViewById(R.id.btn_next);//下一步按钮
		btnNext.setOnClickListener(this);

		editPsd = (EditText) findViewById(R.id.edit_psd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Back only closes this page; no request has been made yet at this step.
			this.finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.btn_next://下一步,责备数值符合要求为准
			password = editPsd.getText().toString();
			if(!StringUtils.isNull(password)){
				// Length is the only check after emptiness; for example "123456" moves on, while
				// "12345" shows the length toast.
				if(password.length() == 6){
					Intent intent=new Intent(SetPasswordActivity.this,
							SetPassword2Activity.class);
					intent.putExtra("password", password);
					// Passed through untouched; SetPassword2Activity sends it to the server with
					// the reset request.
					intent.putExtra("smsCode", getIntent().getStringExtra("smsCode"));
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else {
					AbToastUtil.showToast(SetPasswordActivity.this, "支付密码必须是6位数字");
				}
			}else {
				AbToastUtil.showToast(SetPasswordActivity.this, "密码不能为空");
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// 页面销毁后不再由静态字段持有
		if (activity == this) {
			activity = null;
		}
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
