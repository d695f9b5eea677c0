/*
 * Verifies the bound mobile number with an SMS code before the payment password is reset. The code
 * button checks the number and calls getCode, which asks the server to send a code and, on
 * success, starts a 60-second countdown that keeps the button disabled. The next button checks
 * that the number matches both the bound one and the one the code was sent to, then passes the
 * typed code to SetPasswordActivity, which sends it back for checking. A Mythread posts ticks to
 * handler, and the countdown field plus a thread tag on each message let only the latest countdown
 * update the button.
 */
package com.solvodex.lingyou.activity;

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
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.SetPasswordActivity;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener{
	/**
	 * Static reference to the live instance, set in onCreate.
	 */
	public static ForgetPasswordActivity activity;
	private final String TAG = ForgetPasswordActivity.class.getSimpleName();
	/**
	 * Seconds left in the countdown; reset to 60 on each successful send.
	 */
	private int i=60;
	private EditText mobileEdit;
	private TextView codebtn;
	private EditText editRenZhen;
	private String tel;
	private String codeTel;
	private String securityCode;
	private Context context;
	private TextView tvTitle;
	private volatile boolean flag=true;
	private volatile Mythread countdown;//正在走的倒计时线程
	private AbStrUtil strUtil;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		context = this;
		activity=this;
		strUtil = new AbStrUtil();
		//设置全局异步请求类
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		//设置超时时间
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		if(savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initUI();
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so a newer instance's reference
		// survives this one's destruction.
		if (activity == this) {
			activity = null;
		}
		// Nulling countdown ends the running Mythread after its current sleep, because its loop
		// compares itself to this field.
		countdown = null;
		super.onDestroy();
	}
	private void initUI(){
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
	public void onClick(View v){
		// Both inputs are read on every click, so each button acts on what is currently typed.
		tel = mobileEdit.getText().toString().trim();
		securityCode = editRenZhen.getText().toString();
		switch (v.getId()){
			case R.id.backbtn:
				finish();
				this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				break;
			case R.id.bind_mobile_codebtn:
				if(!StringUtils.isNull(tel)){
					if(tel.length()<1){
						AbToastUtil.showToast(context, "请输入电话号码");
						return;
					}else if(tel.length()>11 || tel.length()<11){
						AbToastUtil.showToast(context, "电话号码不是11位，请检查");
						return;
					}else if(!AbStrUtil.isMobileNo(tel)){
						AbToastUtil.showToast(context, "电话号码不正确，请检查");
						return;
					}else{
						getCode();
						// The button stays disabled while the request runs. onFailure re-enables
						// it, and on success the countdown does so when it reaches zero.
						codebtn.setEnabled(false);
						codebtn.getBackground().setAlpha(100);
					}
				}else{
					AbToastUtil.showToast(context, "电话号码不能为空");
					return;
				}
				break;
			case R.id.btn_next:
				if(StringUtils.isNull(tel)){
					AbToastUtil.showToast(context, "电话号码不能为空");
					return;
				}
				if(StringUtils.isNull(MyApplication.mobile)){
					AbToastUtil.showToast(context, "请先绑定您的手机号");
					return;
				}
				// A code can only be used with the number already bound to the account, held in
				// MyApplication.mobile.
				if(!tel.equals(MyApplication.mobile)){
					AbToastUtil.showToast(context, "请输入已绑定的手机号");
					return;
				}
				if(!StringUtils.isNull(securityCode)){
					// codeTel is the number the last code was requested for, so a number edited
					// after requesting a code is refused here. The code value itself is not
					// checked on this screen.
					if(tel.equals(codeTel)){
						Intent mIntent = new Intent(this, SetPasswordActivity.class);
						mIntent.putExtra("smsCode", securityCode);
						startActivity(mIntent);
						this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
						finish();	//进入设置密码后关闭本页
					}else{
						AbToastUtil.showToast(context, "验证码输入错误");
					}
				}else{
					AbToastUtil.showToast(context, "验证码不能为空");
				}
				break;
		}
	}
	private void getCode() {
		// 验证码由服务器生成，输入的验证码交给设置密码页随请求发回由服务器校验
		codeTel = tel;
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "SEND_SMS");
		params.put("mobile", tel);
		params.put("type", "1");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
				codebtn.getBackground().setAlpha(255);
				codebtn.setEnabled(true);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				AbToastUtil.showToast(context, JSONparse.parseResultMsg(content));
				i=60;
				flag=true;
				// A new thread replaces countdown, so a thread from an earlier send stops looping
				// and handler ignores its ticks.
				countdown = new Mythread();
				countdown.start();
			}
		});
	}
	class Mythread extends Thread{
		@Override
		public void run() {
			// volatile on flag and countdown lets this thread see changes made on the main thread.
			while(flag && countdown == this){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(2, this).sendToTarget();
			}
		}
	}
	Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
							
			switch (msg.what) {
			// Trace: i starts at 60, and each matching tick lowers it, so the label counts from 59
			// down to 1. When it reaches 0 the button is re-enabled and flag stops the thread,
			// about 60 seconds after the send.
			case 2:{
					if(msg.obj != countdown){//上一轮倒计时残留的线程不计
						break;
					}
					i--;
					if(i>0){
						codebtn.setText("重新获取("+i+")");
					}else{
						codebtn.getBackground().setAlpha(255);
						codebtn.setEnabled(true);
						flag=false;
						codebtn.setText("重新获取");
					}
					break;
				}
			}
		}
	};
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
