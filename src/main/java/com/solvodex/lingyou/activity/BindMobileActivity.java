/*
 * Drives an SMS-code form with two modes: tag 1 changes the password and then submits the phone
 * number and code, while tag 2 resets a forgotten password. The code button checks the number,
 * sends SEND_SMS and, on success, starts a countdown thread and records when the code arrived. The
 * submit button runs a chain of checks and then calls updatePSW or forgetPSW. Every network reply
 * is posted to the handler under a message code: 3 from updatePSW leads to commit, 1 from commit
 * saves the mobile and finishes, and 4 from forgetPSW finishes. The tel captured at code request
 * is reused by every later request, and flag and ticker coordinate the countdown thread with the
 * main thread.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobileActivity extends Activity implements OnClickListener {
	private EditText mobileEdit, pswEdit, codeEdit;
	private Button bindbtn;
	private Context context;
	private String tel,psw,
			codestr;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private AbStrUtil strUtil;
	private TextView codebtn;
	/**
	 * countdown is the seconds left on the resend button and is reset to 60 for each request; tag
	 * picks the mode (1 change, 2 reset) and defaults to 1 when the intent lacks it.
	 */
	private int countdown = 60, tag;
	private LinearLayout backbtn;
	/**
	 * validtime is set only when SEND_SMS succeeds, so starting at 0 makes the ten-minute check
	 * fail until a code has actually been received.
	 */
	private long validtime=0,currenttime=0;

	private MyApplication app;
	private SharedPreferences share;
	/**
	 * The handler clears flag when the countdown reaches zero, which ends the thread loop; getCode
	 * sets it true again before starting a new thread.
	 */
	private volatile boolean flag = true;
	/**
	 * Replacing or nulling this makes the old thread leave its loop after one more sleep and one
	 * more posted tick, which the handler drops.
	 */
	private volatile Mythread ticker;// 正在走的倒计时线程
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_mobile);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// This 30-second timeout and UTF-8 encoding apply to all four requests made here.
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		strUtil = new AbStrUtil();
		share = getSharedPreferences("USER_MESSAGE",
				Context.MODE_PRIVATE);
		tag = getIntent().getIntExtra("tag", 1);
		if (savedInstanceState != null)
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		// After this the countdown thread's last tick no longer matches ticker, so it is ignored
		// and the thread exits.
		ticker = null;
		super.onDestroy();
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
			bindbtn.setText("确认修改");
		} else if (tag == 2) {
			title.setText("忘记密码");
			bindbtn.setText("重置密码");
		}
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
			// tel is the number the code was sent to; every later request uses it, and submit
			// compares the field against it.
			tel = mobileEdit.getText().toString().trim();
			if ("".equals(tel) || tel.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
			} else if (tel.length() != 11) {
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
			} else {
				if (!AbStrUtil.isMobileNo(tel)) {
					AbToastUtil.showToast(context, "电话号码不正确，请检查");
				} else {
					// The button is disabled before the reply arrives; getCode's failure callback
					// re-enables it, and its success starts the ticker.
					countdown = 60;
					getCode();
					codebtn.setEnabled(false);
					codebtn.getBackground().setAlpha(100);
				}
			}
			break;
		case R.id.bind_mobile_bindbtn:
			/**
			 * 绑定手机
			 */
			String tel2 = mobileEdit.getText().toString().trim();
			codestr = codeEdit.getText().toString().trim();
			psw = pswEdit.getText().toString().trim();
			if ("".equals(tel2) || tel2.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
			} else if (tel2.length() != 11) {
				AbToastUtil.showToast(context, "电话号码不是11位，请检查");
			} else {
				if (!AbStrUtil.isMobileNo(tel2)) {
					AbToastUtil.showToast(context, "电话号码不正确，请检查");
				} else {
					if ("".equals(codestr) || codestr.length() < 1) {
						AbToastUtil.showToast(context, "请输入验证码");
					} else {
						// Example: a code received at time T and submitted at T+601000 ms gives
						// 601000 > 600000, so it counts as expired; passing this check therefore
						// also means tel was set.
						currenttime=System.currentTimeMillis();
						if(currenttime-validtime>600*1000){//大于60*10秒
							AbToastUtil.showToast(context, "您输入的验证码已经失效，有效时间10分钟，请重新获取");
						}else{
							// This rejects a code being submitted with a number other than the one
							// it was sent to.
							if (!tel.equals(tel2)) {
								AbToastUtil.showToast(context, "与接收验证码的电话不一致，请检查");
							} else {
								if ("".equals(psw) || psw.length() < 1) {
									AbToastUtil.showToast(context, "请输入密码");
								} else {
									// The bounds are inclusive: 6 and 15 characters pass, 5 or 16
									// are rejected.
									if (psw.length() < 6 || psw.length() > 15) {
										AbToastUtil.showToast(context, "请输入6~15位的密码");
									} else {
										// Tag 1 chains updatePSW into commit; tag 2 is a single
										// reset request.
										if (tag == 1) {
											updatePSW();
										} else if (tag == 2) {
											forgetPSW();
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		}
	}
	/**
	 * The reset identifies the account by mobile and SMS code rather than user id; the reply goes
	 * to handler case 4.
	 */
	private void forgetPSW(){
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_RESETPWD");
		params.put("mobile", tel);
		params.put("newPwd", psw);
		params.put("smsCode", codestr);
		mAbHttpUtil.post(MyApplication.BASE_URL, params,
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
					}

					@Override
					public void onSuccess(int statusCode,String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 4;
						handler.sendMessage(msg);
					}
				});
	}
	/**
	 * Only the user id and new password are sent here; the phone number and code go in commit,
	 * which runs only after this reply has retCode "0".
	 */
	private void updatePSW() {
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
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode,String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Sent as a GET with the captured tel and code; the reply goes to handler case 1.
	 */
	private void commit() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("mobile", tel);
		params.put("smsCode", codestr);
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
					}

					@Override
					public void onSuccess(int statusCode,String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * The handler is created with the activity on the main thread, so views can be changed safely
	 * from the network callbacks and the countdown thread that post here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				// countdown tick for the resend button
				if (msg.obj != ticker) {// 上一轮倒计时残留的线程不计
					break;
				}
				// Trace: the first tick takes 60 to 59 and shows "重新获取(59)"; the sixtieth tick
				// reaches 0, which restores the button and stops the thread.
				countdown--;
				if (countdown > 0) {
					codebtn.setText("重新获取(" + countdown + ")");
				} else {
					codebtn.getBackground().setAlpha(255);
					codebtn.setEnabled(true);
					flag = false;
					codebtn.setText("重新获取");
				}
				break;
			case 1:
				String str = (String) msg.obj;
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(str);
					// retCode "0" means success; retMsg is shown as a toast either way, and a
					// reply that fails to parse is only logged.
					if ("0".equals(jsonObject.getString("retCode"))) {
						Intent it = new Intent();
						it.putExtra("mobile", tel);
						// Result 23 returns the new number in the "mobile" extra; it is also
						// stored in the static field and in the USER_MESSAGE preferences.
						setResult(23, it);
						MyApplication.mobile = tel;
						SharedPreferences.Editor editor = share.edit();
						editor.putString("mobile",
								MyApplication.mobile);
						editor.commit();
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
			case 3:
				String content = (String) msg.obj;
				JSONObject js = null;
				try {
					js = new JSONObject(content);
					if ("0".equals(js.getString("retCode"))) {
						// The password change succeeded, so now the phone number and code are
						// submitted.
						commit();
					}else{
						AbToastUtil.showToast(context,
								js.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				String json = (String) msg.obj;
				JSONObject jsonobj = null;
				try {
					jsonobj = new JSONObject(json);
					// On success the screen only closes; retMsg is shown as a toast in both cases.
					if ("0".equals(jsonobj.getString("retCode"))) {
						app.removeActivity(BindMobileActivity.this);
						finish();
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					AbToastUtil.showToast(context,
							jsonobj.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};
	private void getCode() {
		// 验证码由服务器生成，重置或修改时随请求发回由服务器校验
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SEND_SMS");
		params.put("mobile", tel);
		params.put("type","1");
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
					public void onSuccess(int statusCode,String content) {
						AbToastUtil.showToast(context, JSONparse.parseResultMsg(content));
						// flag and ticker are set before start so the new thread's first loop
						// check passes; validtime starts the ten-minute window.
						flag = true;
						ticker = new Mythread();
						ticker.start();
						validtime=System.currentTimeMillis();
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	class Mythread extends Thread {
		@Override
		public void run() {
			// Each pass sleeps one second and then posts itself as obj with what 2; the loop ends
			// when flag is cleared or ticker no longer points to this thread.
			while (flag && ticker == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interruption is only logged; the tick is still posted and the loop goes
					// on.
					e.printStackTrace();
				}
				handler.obtainMessage(2, this).sendToTarget();
			}
		}
	}
}
