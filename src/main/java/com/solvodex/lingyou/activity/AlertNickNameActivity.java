/*
 * Lets the signed-in user edit their nickname and gender and save both to the server. The form is
 * filled from MyApplication.userName and MyApplication.sex. The radio listener keeps the sex field
 * in step with the checked button, and the save button checks the nickname before commit sends a
 * USER_MODIFY request. The reply is passed to the handler on the main thread. When retCode is "0",
 * the new values go into MyApplication and the USER_MESSAGE preferences, result code 21 is set and
 * the screen closes.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertNickNameActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	
	private EditText nicknameEditText;
	
	private RadioGroup group;
	/** 修改的性别 */
	private String sex = "0";
	// 单选按钮
	private RadioButton radionan,radionv,radio;
	
	private LinearLayout backbtn,rightbtn;
	
	private ImageView headimg;
	
	private Context context;
	
	/** 修改的昵称*/
	private String nickname;
	
	private AbHttpUtil mAbHttpUtil;
	/** 进度条 */
	private Dialog dialog;
	/** 程序运行的空间 */
	private MyApplication app;
	/** Sharedpreferences对象 */
	private SharedPreferences share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_alert_nick_name);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		//网络访问框架Http引擎
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30000);
		mAbHttpUtil.setEncode("UTF-8");
		// 进度条
		dialog = ProgressBarUtil.getProgressBar(context);
		// 获取存储数据
		share = getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE);
		// State is restored before initView, which reads MyApplication.userName and
		// MyApplication.sex to fill the form.
		if (savedInstanceState != null) {
			// 恢复应该用户退出前保存的数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);}
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView(){
		//顶部标题
		TextView titletext = (TextView) this.findViewById(R.id.title);
		titletext.setText("修改昵称");
        //返回按钮
		backbtn = (LinearLayout) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		//提交修改昵称
		rightbtn = (LinearLayout) this.findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		//设置填充
		rightbtn.setPadding(20, 0, 20, 0);
		// The right bar slot has no label of its own, so a 16sp white 保存 text view is added to it
		// and the whole LinearLayout acts as the save button.
		TextView textView = new TextView(context);
		textView.setText("保存");
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(textView);
		//昵称输入框
		nicknameEditText=(EditText) this.findViewById(R.id.alert_nickname_edit);
		nicknameEditText.setText(MyApplication.userName);
		
		// 获取单选组
		group = (RadioGroup) findViewById(R.id.radioGroup1);
		// 设置监听
		group.setOnCheckedChangeListener(this);

		radionan = (RadioButton) findViewById(R.id.radio0);

		radionv = (RadioButton) findViewById(R.id.radio1);
		// Checking a button here fires onCheckedChanged, which sets sex again from the button
		// text. If MyApplication.sex is neither "0" nor "1", no button is checked and that value
		// is sent unchanged unless the user picks one.
		sex = MyApplication.sex;
		if ("0".equals(sex)) {
			radionan.setChecked(true);
		} else if ("1".equals(sex)) {
			radionv.setChecked(true);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			nickname = nicknameEditText.getText().toString().trim();
			if ("".equals(nickname) || "".equals(nickname)) {
				AbToastUtil.showToast(context, "请输入昵称");
			} else {	
				// getBytes uses the platform charset, which is UTF-8 on Android, so a Chinese
				// character counts 3 bytes and a Latin letter counts 1. Ten Chinese characters
				// make 30 bytes and pass, eleven make 33 and are rejected, and 31 Latin letters
				// are rejected too.
				Log.d("info", "昵称长度 ： "+nickname.getBytes().length);
				if (nickname.getBytes().length > 30) {
					AbToastUtil.showToast(context, "昵称不能超过10个汉字或二十个英文字符");
				} else {
					commit();
				}
			}
			break;
	
		default:
			break;
		}
	}
	/**
	 * 修改昵称
	 */
	private void commit() {
		//定义参数
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("userName", nickname);
		params.put("sex", sex);
		// Sent as a GET with the nickname among the parameters. onStart and onFinish show and hide
		// the progress dialog around the request.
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
						// A network failure only shows the error text; nothing is stored and the
						// screen stays open.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						// The body is handed to handler as message 1, so parsing and UI changes
						// happen in handleMessage on the main thread.
						handler.sendMessage(msg);

					}

				});
	}

	/**
	 * 消息处理
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 获得数据
				String string = (String) msg.obj;
				JSONObject json;
				try {
					json = new JSONObject(string);
					// retCode值为0时表示修改成功
					if ("0".equals(json.getString("retCode"))) {
						Intent it = new Intent();
						it.putExtra("nickname", nickname);
						// Returns the new name to the calling screen under result code 21 and the
						// "nickname" extra.
						setResult(21, it);
						MyApplication.userName = nickname;
						MyApplication.sex = sex;
						// 修改本地用户信息
						SharedPreferences.Editor editor = share.edit();
						editor.putString("userName", MyApplication.userName);
						editor.putString("sex", MyApplication.sex);
						editor.commit();
						app.removeActivity(AlertNickNameActivity.this);
						finish();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
					// retMsg is shown whether or not retCode was 0, so the server's text is the
					// user's only feedback on a refusal. A missing key or a non-JSON body falls
					// through to the catch.
					AbToastUtil.showToast(context, json.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "修改失败，请稍后重试");
				}

				break;

			}
		}
	};
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//拿到修改的性别
		radio = (RadioButton)findViewById(checkedId);
		// Any button whose label is not 男 maps to "1".
		if(radio.getText().toString().equals("男")){
			sex="0";
		}else{
			sex="1";
		}
	}
	// 保存用户退出前的存储数据
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restoreInstanceState call in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
