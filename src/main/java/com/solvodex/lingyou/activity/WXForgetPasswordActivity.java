/*
 * Resets a forgotten password by phone number, SMS code and new password. Tapping codeTv checks
 * the number and calls the Retrofit SEND_SMS service. On retCode "0" it starts a TimeThread, which
 * posts one tick a second to MyHandler. The handler counts time down from 60 on codeTv and
 * re-enables it at zero. The finish button validates all fields and sends USER_RESETPWD through
 * the NetworkUtil singleton. The main thread and TimeThread share time, flag and timeThread, and
 * onDestroy clears timeThread and queued ticks so no tick reaches a closed screen.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.bean.SendCodeBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXForgetPasswordActivity extends UmengBaseActivity {

	TextView codeTv;
	private boolean isOpen;// 重置密码中的密码是否可见
	private String cont;
	private long currenttime =0;// 点击完成的当前时间
	private long validtime=0;// 验证码发送的时间
	/**
	 * tel is captured when a code is requested, while tel2, code and pwd are captured on the
	 * finish tap. forgetPwd reads these fields, so they must be set before it is called.
	 */
	private String tel, tel2, code, pwd;

	@BindView(R.id.wx_forget_phone_et)
	EditText telEt;
	@BindView(R.id.wxentry_forget_code_et)
	EditText codeEt;
	@BindView(R.id.wx_forget_password_et)
	EditText passwordEt;
	private Context context;
	@BindView(R.id.forget_password_edg)
	Button edgBtn;
	@BindView(R.id.wxentry_forget_finish_btn)
	Button finishBtn;
	private static final String THREE_DES_KEY = "THREE_DES_KEY_PLACEHOLDER";
	private String secretkey = "";

	/**
	 * flag and timeThread are volatile because TimeThread reads them while the main thread writes
	 * them.
	 */
	private volatile boolean flag = true;
	private volatile TimeThread timeThread;
	@BindView(R.id.title_content)
	TextView titleTv;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		codeTv= (TextView) findViewById(R.id.wx_forget_code_et);
		// 将activity加入activity管理器
		context=this;
		app.addActivity(this);
		// Binding must come before initViews and the line below, which use bound fields such as
		// titleTv, telEt, finishBtn and passwordEt.
		ButterKnife.bind(this);
		initViews();
		// Starts with the text masked, which matches isOpen being false.
		passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
	}

	private void initViews() {
		titleTv.setText(R.string.wx_forget_get_password);
		// 手机号输入变化后更新完成按钮的背景
		telEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit, even deleting all text, sets the orange background, and nothing in
				// this class changes it back.
				finishBtn.setBackgroundResource(R.drawable.bg_orangebtn);
			}

		});
	}

	@OnClick({R.id.wx_forget_code_et,R.id.forget_password_edg,R.id.wxentry_forget_finish_btn,R.id.title_back})
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.wx_forget_code_et:
			// The number is not trimmed and must be exactly 11 characters, so a 10-digit entry or
			// one with a trailing space is rejected.
			tel = telEt.getText().toString();
			if ("".equals(tel) || tel.length() < 1) {
				ToastUtil.showToast(this, R.string.fast_login_please_input_tel);
			} else if (tel.length() != 11) {
				ToastUtil.showToast(this, R.string.fast_login_tel_error);
			} else {
				// time is reset to 60 before the request, and codeTv stays disabled until a
				// failure callback or the end of the countdown enables it again.
				time=60;
				codeTv.setEnabled(false);
				sendCode();
			}
			break;
		case R.id.forget_password_edg: // 设置密码是否显示
		// Showing the text replaces the transformation method, while hiding it resets the input
		// type to the masked password variation.
		if (false == isOpen) {
			passwordEt
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			edgBtn.setBackgroundResource(R.mipmap.look_ege);
			isOpen = true;
		} else {
			passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			edgBtn.setBackgroundResource(R.mipmap.close_ege);
			isOpen = false;
		}
		passwordEt.postInvalidate();
		// After the redraw, the cursor moves to the end of the text so that typing continues after
		// the last character.
		CharSequence charSequence = passwordEt.getText();
		if (charSequence instanceof Spannable) {
			Spannable spanText = (Spannable) charSequence;
			Selection.setSelection(spanText, charSequence.length());
		}
			break;
		case R.id.wxentry_forget_finish_btn:
			tel2 = telEt.getText().toString();
			code = codeEt.getText().toString();
			pwd = passwordEt.getText().toString();
			// Checks run in order: empty phone, a length other than 11, empty code, empty
			// password, then a password length of 6 to 15.
			if ("".equals(tel2) || tel2.length() < 1) {
				ToastUtil.showToast(context,getResources().getString(R.string.fast_login_please_input_tel));
				return;
			} else if (tel2.length() != 11) {
				ToastUtil.showToast(context,getResources().getString(R.string.fast_login_tel_error));
				return;
			} else if ("".equals(code) || code.length() < 1) {
				ToastUtil.showToast(context,getResources().getString(R.string.fast_login_please_input_code));
				return;
			}
			currenttime = System.currentTimeMillis();/////获取现在的时间
			if ("".equals(pwd) || pwd.length() < 1) {
				ToastUtil.showToast(context,getResources().getString(R.string.wx_forget_input_password));
				return;
			/**密码长度须为6～15位*/
			} else if (pwd.length() < 6 || pwd.length() > 15) {
				// A 5- or 16-character password gets this toast and sends nothing, because control
				// falls through to break.
				ToastUtil.showToast(context,getResources().getString(R.string.wxentry_input_pwd_num));
			} else {
				forgetPwd();
			}
			break;
		case R.id.title_back:
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}

	}

	private void forgetPwd() {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("cmd", "USER_RESETPWD");
		map.put("mobile", tel2);
		map.put("newPwd",pwd);
		map.put("smsCode", code);

		// The listener is set on the shared NetworkUtil instance before send is called, so the
		// reply reaches this screen's callback.
		NetworkUtil.getInstance().setNetworkCallbackListener(
				new NetworkUtil.NetworkCallbackListener() {

					@Override
					public void response(String result) {
						// 处理返回值
						JSONObject jo = JSON.parseObject(result);
						// The server's retMsg is shown in both outcomes. On "0" the screen
						// finishes first, and the toast still appears over the next screen.
						String code = (String) jo.get("retCode");
						if ("0".equals(code)) {
							finish();
							overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

						}
						ToastUtil.showToast(
								context,
								jo.getString("retMsg"));
					}


					@Override
					public void onError(String info) {
						ToastUtil.showToast(context, info);
					}
				});
		NetworkUtil.getInstance().send(map);
	}
	public void sendCode() {
		Map<String, Object> map = new HashMap<>();
		map.put("cmd", "SEND_SMS");
		map.put("mobile", tel);
		map.put("type", "2");
		Call<SendCodeBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).sendVerificationCode(map);
		call.enqueue(new Callback<SendCodeBean>() {
			@Override
			public void onResponse(Call<SendCodeBean> call, Response<SendCodeBean> response) {
				SendCodeBean sendCodeBean = response.body();
				// A null body re-enables codeTv without a message, so the user can tap again.
				if (sendCodeBean == null) {
					codeTv.setEnabled(true);
					return;
				}
				// On success, assigning a new timeThread makes any older countdown thread fail its
				// identity check and stop. validtime records when the code was sent.
				if ("0".equals(sendCodeBean.getRetCode())) {
					if("0".equals(sendCodeBean.getRetCode())){
						flag = true;
						timeThread = new TimeThread();
						timeThread.start();
						validtime = System.currentTimeMillis();
						ToastUtil.showToast(context, sendCodeBean.getRetMsg());
					} else {
						if("10".equals(sendCodeBean.getRetCode())){
							ToastUtil.showToast(context, sendCodeBean.getRetMsg());
							codeTv.setEnabled(true);
						}
					}
				}else {
					// Any other code lets the user request again and shows the server's message.
					codeTv.setEnabled(true);
					ToastUtil.showToast(context, sendCodeBean.getRetMsg());
				}

			}
			@Override
			public void onFailure(Call<SendCodeBean> call, Throwable t) {
				// A network failure only re-enables the button and logs the error, with no toast.
				codeTv.setEnabled(true);
				ToolLog.e("返回发送验证码失败错误:", t.getMessage());
			}
		});
	}
	/**
	 * Applies the same rule to a raw JSON reply: "0" starts a fresh countdown, and any other code
	 * re-enables codeTv.
	 */
	private void dealCodeResult(String result) {
		JSONObject jo = (JSONObject) JSON.parse(result);
		String code = (String) jo.get("retCode");
		if ("0".equals(code)) {
			flag = true;
			timeThread = new TimeThread();
			timeThread.start();
			validtime = System.currentTimeMillis();
		}else {
			codeTv.setEnabled(true);
		}
	}

	/**
	 * Seconds left before another code may be requested. It is written on the main thread, both on
	 * tap and in the handler.
	 */
	private int time;
	private static final int TIME_REMAIN = 0;
	
	/**
	 * Handler() binds to the thread that creates the activity, so handleMessage runs there and can
	 * update codeTv.
	 */
	private final MyHandler handler = new MyHandler(this);
	/**新建静态Handler内部类，然后在Handler内部定义一个该外部类的对象的弱引用，同时将需要更新的对象传入Handler内部并设置成弱引用 */
	public static class MyHandler extends Handler {  
	    private WeakReference<WXForgetPasswordActivity> mWeakReference;  
		public MyHandler(WXForgetPasswordActivity activity) {  
	        mWeakReference = new WeakReference<WXForgetPasswordActivity>(activity);  
	    }  

		@Override
	public void handleMessage(Message msg) {
			WXForgetPasswordActivity activity = mWeakReference.get();  
	        if(activity!=null){  
				switch (msg.what) {
				case TIME_REMAIN:
					// With time at 60, the first tick shows 59 in the resend text, and the
					// sixtieth tick reaches 0. Any value at or below 0 takes the else branch.
					activity.time--;
					if (activity.time > 0) {
						String text = String.format(activity.getResources().getString(R.string.fast_login_send_verify_code_resend),activity.time);
						activity.codeTv.setText(text);
					} else {
						activity.codeTv.setEnabled(true);
						// Clearing flag ends the TimeThread loop at its next check, so no further
						// ticks are sent.
						activity.flag = false;
						activity.codeTv.setText(R.string.wx_register_code);
					}
					break;
				}
	        }  
		    }  
	    }
	class TimeThread extends Thread {
		@Override
		public void run() {
			// Sends one tick about every second for as long as flag stays true and this is the
			// current countdown thread. Only the handler clears flag, when the count hits zero.
			while (flag && timeThread == this) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// This is checked again after the sleep, so a thread that was replaced or cleared
				// during its sleep sends no tick.
				if (timeThread == this) {
					handler.sendEmptyMessage(TIME_REMAIN);
				}
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		// Clearing timeThread makes the running thread exit after its current sleep, and
		// removeMessages drops ticks that are already queued.
		timeThread = null;
		handler.removeMessages(TIME_REMAIN);
	}
}
