/*
 * One screen serves two flows chosen by the "tag" extra: 1 binds a phone number and 2 resets a
 * forgotten password. Requesting an SMS code starts a 60-second countdown thread and records when
 * the code was sent. Submitting checks the inputs locally before posting to the server. Network
 * replies reach the Handler as messages 1, 3 and 4, and the countdown thread posts message 2 each
 * second. For tag 1 a password change (3) is followed by the phone binding (1), which stores the
 * new credentials and closes the screen.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机，重置密码
 * 
 */
public class BindMobileActivity extends Activity implements View.OnClickListener {
	private AbStrUtil strUtil;
	private SharedPreferences share;
	private Context context;
	private Dialog dialog;
	private Button bindbtn;
	private String psw;
	private String tel;
	private MyApplication app;
	private LinearLayout backbtn;
	private int tag;
	private EditText mobileEdit, pswEdit, codeEdit;
	private TextView codebtn;
	private String codestr;
	/**
	 * Seconds left on the countdown; reset to 60 before each code request and decremented once per
	 * message 2.
	 */
	private int i = 60;
	/**
	 * Stays 0 until a send succeeds, so submitting before any code was sent fails the 10-minute
	 * check.
	 */
	private long validtime = 0;// 获取验证码的时间
	private long currenttime = 0;// 当前时间
	/**
	 * Cleared when the countdown reaches zero or the screen is destroyed; volatile because the
	 * countdown thread reads it.
	 */
	private volatile boolean flag = true;
	/**
	 * Replacing this reference ends an older thread, because its loop checks that it is still the
	 * current one.
	 */
	private volatile Mythread countdown;// 正在走的倒计时线程
	private AbHttpUtil mAbHttpUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_mobile);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		strUtil = new AbStrUtil();
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		// Defaults to 1 (bind) when no extra is given; any value other than 1 or 2 leaves the
		// title and button text from the layout.
		tag = getIntent().getIntExtra("tag", 1);
		if (savedInstanceState != null)
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		initView();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.title);
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mobileEdit = (EditText) findViewById(R.id.bind_mobile_mobile);
		pswEdit = (EditText) findViewById(R.id.bind_mobile_psw);
		codeEdit = (EditText) findViewById(R.id.bind_mobile_code_edittext);
		codebtn = (TextView) findViewById(R.id.bind_mobile_codebtn);
		codebtn.setOnClickListener(this);
		bindbtn = (Button) findViewById(R.id.bind_mobile_bindbtn);
		bindbtn.setOnClickListener(this);
		if (tag == 1) {
			title.setText("绑定手机");
			bindbtn.setText("确认绑定");
		} else if (tag == 2) {
			title.setText("忘记密码");
			bindbtn.setText("重置密码");
		}

		// Prefills the number held in the application-wide static field.
		mobileEdit.setText(MyApplication.mobile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.bind_mobile_codebtn:
			tel = mobileEdit.getText().toString().trim();
			if ("".equals(tel) || tel.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
				return;
			}
			if (tel.length() != 11) {
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
				return;
			}
			// The countdown restarts at 60, and the button stays dimmed and disabled until the
			// request fails or the countdown ends.
			i = 60;
			getCode();
			codebtn.setEnabled(false);
			codebtn.getBackground().setAlpha(100);

			break;
		case R.id.bind_mobile_bindbtn:
			String tel2 = mobileEdit.getText().toString().trim();
			codestr = codeEdit.getText().toString().trim();
			psw = pswEdit.getText().toString().trim();
			if ("".equals(tel2) || tel2.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
				return;
			}
			if (tel2.length() != 11) {
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
				return;
			}

			if ("".equals(codestr) || codestr.length() < 1) {
				AbToastUtil.showToast(context, "请输入验证码");
				return;
			}

			currenttime = System.currentTimeMillis();
			// Example: a code sent at t=0 is rejected from t=600001 ms onward; while validtime is
			// still 0 the difference is the whole clock value, so the check fails.
			if ((currenttime - validtime) > 10 * 60 * 1000) {
				AbToastUtil.showToast(context, "您输入的验证码已经失效，有效时间10分钟，请重新获取");
				return;
			}

			// tel holds the number captured when the code was requested, so the submitted number
			// must match it.
			if (!tel.equals(tel2)) {
				AbToastUtil.showToast(context, "与接收验证码的电话不一致，请检查");
				return;
			}

			if ("".equals(psw) || psw.length() < 1) {
				AbToastUtil.showToast(context, "请输入密码");
				return;
			}
			if (!(psw.length() >= 6 && psw.length() <= 15)) {
				AbToastUtil.showToast(context, "请输入6~15位的密码");
				return;
			}
			// Tag 1 changes the password first and then binds the phone through message 3; tag 2
			// resets the password in a single request.
			if (tag == 1) {
				updatePSW();
			} else if (tag == 2) {
				forgetPSW();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 重置忘记的密码
	 */
	private void forgetPSW() {
		// When the static base URL is empty, SaveInstanceStateUtil.setData is called before the
		// request; only this flow does so.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_RESETPWD");
		params.put("mobile", tel);
		params.put("newPwd", psw);
		params.put("smsCode", codestr);// 验证码由服务器核对

		mAbHttpUtil.post(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						// The raw body goes to the handler as message 4, which parses it.
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 4;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 修改密码
	 */
	private void updatePSW() {

		// Sends only the user id and the new password; the SMS code goes with the later binding
		// request in commit().
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFYPWD");
		params.put("userId", MyApplication.userid);
		params.put("newPwd", psw);

		mAbHttpUtil.post(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Binds the phone to the user id with the SMS code. It is called only from message 3 after a
	 * successful password change, and its reply returns as message 1.
	 */
	private void commit() {

		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("mobile", tel);
		params.put("smsCode", codestr);// 验证码由服务器核对

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SEND_SMS");
		params.put("mobile", tel);
		// Type 1 is sent for binding and 2 for any other tag.
		if (tag == 1) {
			params.put("type", "1");
		} else {
			params.put("type", "2");
		}

		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// The countdown never started, so the button is re-enabled for a retry.
						AbToastUtil.showToast(context, error.getMessage());
						codebtn.getBackground().setAlpha(255);
						codebtn.setEnabled(true);
					}

					@Override
					public void onSuccess(int statusCode, String content) {

						try {
							JSONObject json = new JSONObject(content);
							Log.e("返回消息:",
									json.optString("retMsg") + ";返回码是:"
											+ json.optString("retCode"));
							if (json.has("retCode")) {
								if ("0".equals(json.optString("retCode"))) {
									// Only retCode "0" starts the countdown. flag is set true
									// again because a finished countdown leaves it false.
									// Assigning countdown before start() lets the new thread pass
									// its own loop check, while any older thread exits.
									flag = true;
									countdown = new Mythread();
									countdown.start();
									// The 10-minute validity window starts when the server
									// confirms the send.
									validtime = System.currentTimeMillis();
								} else {

									codebtn.setEnabled(true);
									codebtn.getBackground().setAlpha(255);
								}
								// The server message is shown for both success and error codes.
								AbToastUtil.showToast(context,
										json.optString("retMsg"));
							} else {
								codebtn.setEnabled(true);
								codebtn.getBackground().setAlpha(255);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							codebtn.setEnabled(true);
							codebtn.getBackground().setAlpha(255);
						}
					}
				});
	}

	/**
	 * 运行计时器
	 */

	class Mythread extends Thread {
		@Override
		public void run() {
			// The loop stops when flag is cleared or a newer thread replaces countdown; one last
			// tick may still be posted after that, and the handler drops it.
			while (flag && countdown == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Passes itself as obj so the handler can tell current ticks from stale ones.
				handler.obtainMessage(2, this).sendToTarget();
			}
		}
	}

	/**
	 * Created as a field with the no-argument constructor, so it runs on the UI thread; every view
	 * update and reply is handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String s = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(s);

					// getString throws JSONException when a key is missing, so a malformed reply
					// is only logged.
					if ("0".equals(json.getString("retCode"))) {

						Intent it = new Intent();
						it.putExtra("mobile", tel);
						// Result code 23 with the new mobile lets the calling screen read the
						// bound number.
						setResult(23, it);
						MyApplication.mobile = tel;
						MyApplication.psw = psw;
						// The credentials are stored both in static fields and in the USER_MESSAGE
						// preferences.
						SharedPreferences.Editor editor = share.edit();
						editor.putString("mobile", MyApplication.mobile);
						editor.putString("psw", MyApplication.psw);
						editor.commit();
						app.removeActivity(BindMobileActivity.this);
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					AbToastUtil
							.showToast(context, json.getString("retMsg"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				if (msg.obj != countdown) {// 上一轮倒计时残留的线程不计
					break;
				}
				// Example: starting from 60, the first tick shows 59. The 60th tick reaches 0,
				// restores the button and clears flag to stop the thread.
				i--;
				if (i > 0) {
					codebtn.setText("重新获取(" + i + ")");
				} else {
					codebtn.getBackground().setAlpha(255);
					codebtn.setEnabled(true);
					flag = false;
					codebtn.setText("重新获取");
				}
				break;
			case 3:
				String str = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(str);
					// A successful password change triggers the binding request, whose own reply
					// shows the message. Here the message is shown only on failure.
					if ("0".equals(jsonObject.getString("retCode"))) {

						commit();

					} else {

						AbToastUtil.showToast(context,
								jsonObject.getString("retMsg"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 4:
				String jsons = (String) msg.obj;
				try {

					JSONObject jsonObject = new JSONObject(jsons);
					// A successful reset closes the screen; the server message is shown either
					// way.
					if ("0".equals(jsonObject.getString("retCode"))) {

						app.removeActivity(BindMobileActivity.this);
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);

					}
					AbToastUtil.showToast(context,
							jsonObject.getString("retMsg"));

				} catch (JSONException e) {

					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 保存Activity的状态
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Static application state is saved with the bundle and restored in onCreate.
		SaveInstanceStateUtil.saveInstanceState(savedInstanceState);
	}

	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
		// Clearing flag stops the countdown loop, and removing pending message 2 keeps ticks from
		// updating views after destroy.
		flag = false;
		handler.removeMessages(2);
	}

}
