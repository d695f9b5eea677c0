/*
 * Logs in with a mobile number and password. On success it stores the returned profile in static
 * fields on MyApplication and in the USER_MESSAGE preferences, then opens MainActivity and closes
 * itself. The login button validates the input, login posts it, and the success callback passes
 * the response to the handler, which parses and stores it on the main thread. The other buttons
 * open registration, open password reset through the bind-mobile screen, or go back.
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
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.meui.MobileRegistActivity;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.Map;

public class MobileLoginActivity extends Activity implements View.OnClickListener {
	private MyApplication app;
	private Context context;
	private Dialog dialog;
	private LinearLayout backbtn;
	private EditText mobileEdit, pswEdit;
	private TextView registbtn, forgetbtn;
	private Button loginbtn;
	private String mobile, psw;
	private AbHttpUtil mAbHttpUtil;
	private AbStrUtil strUtil;
	
	/**
	 * what 1 carries the raw login response. Profile values are stored only when retCode is "0",
	 * but the server's retMsg is shown as a toast in both cases.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String str=(String) msg.obj;
				ReturnBean bean=JSONparse.parseJSON2(str);
				if(bean!=null){
					Map<String, String> map=bean.getMapCode();
					Map<String, String> map2=bean.getMapContent();
					if("0".equals(map.get("retCode"))){
						// Chained assignments give the paired field names the same value; a mobile
						// login always sets the id type to 2.
						MyApplication.idtype = MyApplication.idType=2;
						MyApplication.userId=MyApplication.userid=map2.get("id");
						MyApplication.userName=map2.get("userName");
						MyApplication.wxname = MyApplication.wxName=map2.get("wxName");
						MyApplication.mobile=map2.get("mobile");
						MyApplication.introduction=map2.get("introduction");
						MyApplication.language=map2.get("language");
						MyApplication.company=map2.get("compName");
						MyApplication.workYears=map2.get("workYears");
						MyApplication.year=map2.get("year");
						MyApplication.sex=map2.get("sex");
						MyApplication.serviceAdd=map2.get("serviceAdd");
						MyApplication.headimgurl=map2.get("icon2");
						MyApplication.wxCodeImg=map2.get("wxCodeImg");
						MyApplication.specialty=map2.get("specialty");
						// commit writes synchronously, so the saved profile is on disk before
						// MainActivity is started.
						SharedPreferences share=getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
						SharedPreferences.Editor editor=share.edit();
						editor.putInt("idtype", MyApplication.idtype);
						editor.putString("userid", MyApplication.userid);
						editor.putString("userName", MyApplication.userName);
						editor.putString("wxname", MyApplication.wxname);
						editor.putString("headimgurl", MyApplication.headimgurl);
						editor.putString("mobile", MyApplication.mobile);
						editor.putString("introduction", MyApplication.introduction);
						editor.putString("language", MyApplication.language);
						editor.putString("company", MyApplication.company);
						editor.putString("workYears", MyApplication.workYears);
						editor.putString("year", MyApplication.year);
						editor.putString("sex", MyApplication.sex);
						editor.putString("serviceAdd", MyApplication.serviceAdd);
						editor.putString("wxCodeImg", MyApplication.wxCodeImg);
						editor.putString("specialty", MyApplication.specialty);
						editor.commit();
						startActivity(new Intent(context,MainActivity.class));
						finish();
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					
					}
					AbToastUtil.showToast(context, map.get("retMsg"));
				}
				
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mobile_login);
		app = (MyApplication) getApplication();
		context = this;
		// Registered in the application's activity list. It is removed again in onDestroy and by
		// the back button.
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		// Responses are decoded as UTF-8.
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		strUtil = new AbStrUtil();
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		((TextView) findViewById(R.id.title)).setText("手机号登录");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		mobileEdit = (EditText) findViewById(R.id.mobile_login_mobile);
		pswEdit = (EditText) findViewById(R.id.mobile_login_psw);
		registbtn = (TextView) findViewById(R.id.mobile_login_registbtn);
		registbtn.setOnClickListener(this);
		forgetbtn = (TextView) findViewById(R.id.mobile_login_forgetpsw);
		forgetbtn.setOnClickListener(this);
		loginbtn = (Button) findViewById(R.id.mobile_login_loginbtn);
		loginbtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// Removes itself from the list before finishing; onDestroy calls removeActivity again
			// afterwards.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.mobile_login_registbtn:
			startActivity(new Intent(this, MobileRegistActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.mobile_login_forgetpsw:
			Intent it = new Intent(this, BindMobileActivity.class);
			// The tag extra of 2 is passed to BindMobileActivity when it opens for a forgotten
			// password.
			it.putExtra("tag", 2);
			startActivity(it);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.mobile_login_loginbtn:
			// Checks run in order: number present, exactly 11 characters, AbStrUtil mobile
			// pattern, then password present. The first failure shows a toast and returns without
			// a request, so a 10-digit number stops at the length check.
			mobile = mobileEdit.getText().toString().trim();
			psw = pswEdit.getText().toString().trim();
			if ("".equals(mobile) || mobile.length() < 1) {
				AbToastUtil.showToast(context, "请输入电话号码");
				return;
			} else {
				if (mobile.length() != 11) {
					AbToastUtil.showToast(context, "电话号码不是11位，请检查");
					return;
				}
				if (!AbStrUtil.isMobileNo(mobile)) {
					AbToastUtil.showToast(context, "电话号码不正确，请检查");
					return;
				}
			}
			if ("".equals(psw) || psw.length() < 1) {
				AbToastUtil.showToast(context, "请输入密码");
				return;
			}
			login();
			break;
		}
	}

	/**
	 * Posts the credentials from the mobile and psw fields, which onClick sets just before calling
	 * this. The progress dialog shows on start and is dismissed on finish, whether the request
	 * succeeds or fails.
	 */
	private void login() {
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_LOGIN");
		params.put("userLogin", mobile);
		params.put("password", psw);
		mAbHttpUtil.post(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
			public void onSuccess(int statusCode, String content) {
				Message msg=Message.obtain();
				msg.obj=content;
				msg.what=1;
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the shared state through SaveInstanceStateUtil, which onCreate restores when the
		// activity is recreated.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

}
