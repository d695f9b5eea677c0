/*
 * Verifies a phone number by SMS before letting the user set a new payment password. The code
 * button validates an 11-digit mobile number and sends SEND_SMS with type "2". On success it
 * starts a 60-second countdown thread that updates the button label through the handler. The next
 * button accepts only the number already bound in MyApplication.mobile, and only if the code was
 * sent to that number. It then opens SetTransactionPasswordActivity with type "1" and the typed
 * code, and closes this page.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.SetTransactionPasswordActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

/**
 * 忘记密码绑定手机界面
 */
@SuppressWarnings("unused")
public class ForgetPasswordActivity extends Activity implements
		View.OnClickListener {
	private final String TAG = ForgetPasswordActivity.class.getSimpleName();
	private EditText mobileEdit, editRenZhen;
	private TextView codebtn;
	private Context context;
	private Dialog dialog;
	/**
	 * Seconds left in the current countdown; decremented only in handleMessage and reset to 60 in
	 * onSuccess.
	 */
	private int i = 60;
	private String tel;
	private AbHttpUtil mAbHttpUtil = null;
	private String codeTel;	// 验证码发往的号码
	private String securityCode;
	private AbStrUtil strUtil;
	/**
	 * Read by the countdown thread and written by the handler and onSuccess, hence volatile. false
	 * ends the thread at its next check.
	 */
	private volatile boolean flag = true;
	private volatile Mythread countdown;	// 正在走的倒计时线程
	public static ForgetPasswordActivity activity;
	private TextView tvTitle; // 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		context = this;
		activity = this;
		strUtil = new AbStrUtil();
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		if (savedInstanceState != null) {// 屏幕旋转
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
	}

	private void initUI() {
		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("忘记支付密码");
		findViewById(R.id.backbtn).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.edit_phone);
		codebtn = (TextView) findViewById(R.id.bind_mobile_codebtn);
		codebtn.setOnClickListener(this);
		editRenZhen = (EditText) findViewById(R.id.bind_mobile_code_edittext);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Both inputs are read on every click, back included, so each case below sees the current
		// text.
		tel = mobileEdit.getText().toString().trim();
		securityCode = editRenZhen.getText().toString();
		switch (v.getId()) {
		case R.id.backbtn:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.bind_mobile_codebtn:
			if (!StringUtils.isNull(tel)) {
				if (tel.length() < 1) {
					AbToastUtil.showToast(context, "请输入电话号码");
					return;
				}
				// Length is checked before the number pattern, so a wrong length gets its own
				// message; a 10-digit number stops here.
				if (tel.length() != 11) {
					AbToastUtil.showToast(context, "电话号码不是11位，请检查");
					return;
				}
				if (!AbStrUtil.isMobileNo(tel)) {
					AbToastUtil.showToast(context, "电话号码不正确，请检查");
					return;
				}
				getCode();
				// The button is disabled as soon as the request is sent. onFailure re-enables it,
				// or the countdown does when it reaches zero.
				codebtn.setEnabled(false);
				codebtn.getBackground().setAlpha(100);
			} else {
				AbToastUtil.showToast(context, "电话号码不能为空");
			}
			break;
		case R.id.btn_next:
			if (StringUtils.isNull(tel)) {
				AbToastUtil.showToast(context, "电话号码不能为空");
				return;
			} else if (StringUtils.isNull(MyApplication.mobile)) {
				AbToastUtil.showToast(context, "请先绑定您的手机号");
				return;
			} else if (!tel.equals(MyApplication.mobile)) {
				AbToastUtil.showToast(context, "请输入已绑定的手机号");
				return;
			}
			if (!StringUtils.isNull(securityCode)) {
				if (!tel.equals(codeTel)) {	// 验证码须是发往这个号码的，码本身由服务器核对
					AbToastUtil.showToast(context, "验证码输入错误");
					return;
				}
				Intent intent = new Intent(ForgetPasswordActivity.this,
						SetTransactionPasswordActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("smsCode", securityCode);	// 设新密码时交服务器核对
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();	// 进入设置密码后关闭本页
			} else {
				AbToastUtil.showToast(context, "验证码不能为空");
				return;
			}
			break;
		default:
			break;
		}
	}

	// 点击获取验证码
	
	private void getCode() {
		// Records the number at request time. If the field is edited afterwards, the next button
		// rejects the code until a new one is requested.
		codeTel = tel;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SEND_SMS");
		params.put("mobile", tel);
		params.put("type", "2");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}
					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
						codebtn.getBackground().setAlpha(255);
						codebtn.setEnabled(true);
					}
					@Override
					public void onSuccess(int statusCode, String content) {
						AbToastUtil.showToast(context,
								JSONparse.parseResultMsg(content));
						// restart the countdown for each new code
						i = 60;
						flag=true;
						// Replacing countdown makes an older thread exit at its next check, and
						// the handler ignores that thread's pending ticks, so two quick requests
						// do not tick twice per second.
						countdown = new Mythread();
						countdown.start();
					}
				});

	}


	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (msg.obj != countdown) {	// 上一轮倒计时残留的线程不计
					break;
				}
				// Example: the first tick after a fresh start takes i from 60 to 59 and shows
				// "重新获取(59)". The sixtieth tick takes it to 0, restores the button and clears
				// flag.
				i--;
				if (i > 0) {
					codebtn.setText("重新获取(" + i + ")");
				} else {
					codebtn.getBackground().setAlpha(255);
					codebtn.setEnabled(true);
					flag=false;
					codebtn.setText("重新获取");
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance that
		// registered first is not unset.
		if (activity == this) {
			activity = null;
		}
		// With countdown null, the running thread fails its countdown check and exits after at
		// most one more sleep. Any tick it still posts is ignored because its obj no longer
		// matches.
		countdown = null;
		super.onDestroy();
	}
	
	
	/**
	 * Sleeps one second between ticks and passes itself as the message obj so the handler can tell
	 * the current run from stale ones.
	 */
	class Mythread extends Thread {
		public void run() {
			while (true) {
				if (!flag || countdown != this) {
					return;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(2, this).sendToTarget();
			}
		}
	}
	
	
}
