/*
 * Second step of setting a withdrawal password: the user re-enters the six-character password
 * chosen on SetPasswordActivity, and on a match it is posted to the server with the SMS code
 * forwarded from that page. The server reply travels from the HTTP listener through a Handler,
 * which on retCode "0" saves the password to preferences and MyApplication, finishes both pages
 * and shows a toast. Both password fields and the progress dialog are shared between the click
 * handler, the listener and the Handler.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

import org.json.JSONObject;

public class SetPassword2Activity extends Activity implements OnClickListener {
	private MyApplication app;
	private final String TAG = SetPassword2Activity.class.getSimpleName();
	private TextView tvTitle, tvPassword, tvSet1, tvSet2;
	private EditText editPsd;
	private Button btnNext;

	private String password1 = "";
	private String password2 = "";

	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_password);
		// Registered with MyApplication here and removed again in onDestroy; the two calls must
		// stay paired.
		app = (MyApplication) getApplication();
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
		setViewData();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initUI() {
		findViewById(R.id.backbtn).setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.title);

		tvPassword = (TextView) findViewById(R.id.tv_psd1);

		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);

		editPsd = (EditText) findViewById(R.id.edit_psd);

		tvSet1 = (TextView) findViewById(R.id.tv_set1);
		tvSet2 = (TextView) findViewById(R.id.tv_set2);
	}

	private void setViewData() {
		// If the "password" extra is absent, password1 is null, so the equals check in onClick
		// fails and the user only ever sees the mismatch toast.
		password1 = getIntent().getStringExtra("password");
		tvTitle.setText("确认您的提现密码");
		tvPassword.setText("请再次填写以确认");
		tvSet1.setVisibility(View.GONE);
		tvSet2.setVisibility(View.GONE);
		btnNext.setText("完成");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backbtn:
				// Going back from the confirmation page also closes the first entry page when it
				// is still alive, so the whole flow is abandoned rather than returning to step
				// one.
				if (SetPasswordActivity.activity != null) {
					SetPasswordActivity.activity.finish();
				}
				this.finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.btn_next:
				password2 = editPsd.getText().toString();
				// Checks run in order: not empty, length exactly 6, then equal to password1. Only
				// input passing all three reaches commitPassword; for example "1234567" stops at
				// the length toast.
				if (!StringUtils.isNull(password2)) {
					if (password2.length() == 6) {
						if (password2.equals(password1)) {
							// 再次验证成功,提交密码
							commitPassword();
						}else {
							AbToastUtil.showToast(SetPassword2Activity.this, "前后两次密码不一致");
						}
					}else {
						AbToastUtil.showToast(SetPassword2Activity.this, "支付密码必须是6位数字");
					}
				}else {
					AbToastUtil.showToast(SetPassword2Activity.this, "密码不能为空");
				}
				break;
		}
	}

	private void commitPassword() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_RESETPAYPWD");
		params.put("userId", MyApplication.userid);
		params.put("newPwd", password2);
		// Comes straight from this page's intent, which SetPasswordActivity filled from its own
		// intent.
		params.put("smsCode", getIntent().getStringExtra("smsCode"));// 忘记密码时填的验证码，由服务器核对

		mAbHttpUtil.post(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {

			// 开始执行前
			@Override
			public void onStart() {
				// Shown when the request starts and dismissed in onFinish, which runs after both
				// success and failure.
				dialog.show();
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i(TAG, "重置密码接口的返回json：" + content);
				// The raw body is wrapped in a what=1 message so that parsing and UI changes
				// happen in handleMessage on the main thread, where handler was created.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = content;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Created as a field initializer, so it binds to the main thread's Looper when the activity is
	 * constructed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 请求成功
				String str = (String) msg.obj;
				try {
				JSONObject js = new JSONObject(str);
				if (js != null) {
					// Only retCode "0" counts as success. Any other value shows the server's
					// retMsg and keeps the page open. A missing key or a body that is not JSON
					// throws into the catch below.
					if (("0").equals(js.getString("retCode"))) { 
						// 成功，保存密码并关闭设置页面
						SharedPreferences share = SetPassword2Activity.this
								.getSharedPreferences("USER_MESSAGE",
										MODE_PRIVATE);
						SharedPreferences.Editor editor = share.edit();
						editor.putString("payPwd", password2);
						editor.commit();
						MyApplication.payPwd=password2;
						// Closes the first entry page before this one, so neither stays on the
						// back stack after success.
						if (SetPasswordActivity.activity != null) {
							SetPasswordActivity.activity.finish();
						}
						SetPassword2Activity.this.finish();
						SetPassword2Activity.this.overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
						AbToastUtil.showToast(context, "密码设置成功");
					}else {
						AbToastUtil.showToast(context, js.getString("retMsg"));
					}
						}
					} catch (Exception e) {
						e.printStackTrace();
						AbToastUtil.showToast(context, "密码设置失败");
					}
				break;
			}
		};
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
