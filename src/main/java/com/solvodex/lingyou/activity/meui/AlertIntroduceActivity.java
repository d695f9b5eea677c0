/*
 * Edits the user's self-introduction, capped at 100 characters: a counter shows how many
 * characters remain during typing, and the save button in the title bar sends a USER_MODIFY
 * request with the trimmed text. The request's success reply goes to the handler. On retCode "0"
 * the handler hides the keyboard, stores the text in MyApplication and the USER_MESSAGE
 * preferences, returns it with result code 5, posts a MyInformation on the EventBus and closes the
 * screen. The three TextWatcher methods work together: beforeTextChanged keeps the text,
 * onTextChanged updates the counter, and afterTextChanged trims any overflow.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.MyInformation;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertIntroduceActivity extends Activity implements
		View.OnClickListener,TextWatcher {
	private LinearLayout backbtn,rightbtn;
	private Context context;
	private EditText introduceEditText;
	private AbHttpUtil mAbHttpUtil = null;
	private Dialog dialog;
	private TextView show_number;
	/**
	 * Trimmed text checked in onClick; commit() sends it, and the handler stores this same value
	 * on success.
	 */
	private String introduce;
	private SharedPreferences share;
	/**
	 * Cursor bounds read in afterTextChanged to decide where overflow is cut.
	 */
	private int editStart;
	private int editEnd;
	/**
	 * Set by beforeTextChanged and read by afterTextChanged to detect overflow.
	 */
	private CharSequence inputText;
	private final int charMaxNum=100;
	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_alert_introduce);
		app=(MyApplication) getApplication();
		context=this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		mAbHttpUtil.setTimeout(30*1000);// 设置连接超时和获取数据超时
		mAbHttpUtil.setEncode("UTF-8");
		dialog = ProgressBarUtil.getProgressBar(context);
		share=getSharedPreferences("USER_MESSAGE",MODE_PRIVATE);
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	private void initView() {
		TextView title=(TextView) findViewById(R.id.title);
		title.setText("自我介绍");
		backbtn=(LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);		
		rightbtn=(LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		// The save button is a plain TextView added in code to the title bar's right slot.
		rightbtn.setPadding(20, 0, 20, 0);
		TextView textView=new TextView(context);
		textView.setText("保存");
		textView.setTextSize(16);
		textView.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(textView);
		introduceEditText=(EditText) findViewById(R.id.alert_introduce_edit);
		introduceEditText.setText(MyApplication.introduction);
		introduceEditText.addTextChangedListener(this);
		// The counter starts at the characters left; a stored 30-character introduction shows
		// 70/100.
		int length = MyApplication.introduction.length();
		show_number=(TextView) findViewById(R.id.show_number);
		show_number.setText(100-length+"/"+charMaxNum);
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
				// Saving needs at least one character after trimming, and at most 100.
				introduce=introduceEditText.getText().toString().trim();
				if("".equals(introduce)){
					AbToastUtil.showToast(context, "请输入自我介绍");
				}else if(introduce.length()>charMaxNum){
					AbToastUtil.showToast(context, "你输入的字数已经超过了限制");
				}else {
					commit();
				}
				break;
		default:
			break;
		}
		
	}

	/**
	 * Sends USER_MODIFY as a GET to BASE_URL with the user's id and the checked introduction; only
	 * onSuccess reaches the handler, where retCode decides the outcome.
	 */
	private void commit() {
		if(TextUtils.isEmpty(MyApplication.BASE_URL)){
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd","USER_MODIFY");
		params.put("id",MyApplication.userid);
		params.put("introduction",introduce);
		mAbHttpUtil.get(MyApplication.BASE_URL,params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// 显示进度框
				dialog.show();
			}

			@Override
			public void onFinish() {
				if(dialog.isShowing())
					dialog.dismiss();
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
	final Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
        	switch (msg.what) {
			case 1:
				String string = (String) msg.obj;
				JSONObject json;
				try {
					json = new JSONObject(string);
					// Only retCode "0" saves the text and closes the screen; the retMsg toast
					// below is shown in either case.
					if("0".equals(json.getString("retCode"))){
						FileUtil.hintKbOne(context);
						Intent it=new Intent();
						it.putExtra("introduce",introduce);
						setResult(5, it);
						MyApplication.introduction=introduce;
						SharedPreferences.Editor editor=share.edit();
						editor.putString("introduction",MyApplication.introduction);
						editor.commit();
						app.removeActivity(AlertIntroduceActivity.this);
						finish();
						MyInformation information=new MyInformation();
						information.setSelfIntroduction(MyApplication.introduction);
						// The posted MyInformation also carries the other stored profile fields
						// from MyApplication, so subscribers get the full set, not only the
						// introduction.
						information.setSubscriptionPprice(MyApplication.price);
						information.setBookingInformation(MyApplication.notice);
						information.setGoodlanguage(MyApplication.language);
						information.setServiceContent(MyApplication.serviceContent);
						information.setNickname(MyApplication.userName);
						EventBus.getDefault().post(information);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
					AbToastUtil.showToast(context, json.getString("retMsg"));
				} catch (JSONException e) {
					e.printStackTrace();
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				break;

			default:
				break;
			}
        };
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the text exceeds charMaxNum, the excess characters just before the cursor are
		// removed and the cursor is put back. For example, typing a 101st character at the end
		// deletes index 100.
		editStart = introduceEditText.getSelectionStart();
		editEnd = introduceEditText.getSelectionEnd();
		if (inputText.length() > charMaxNum) {
			AbToastUtil.showToast(context, "你输入的字数已经超过了限制");
			int excess = s.length() - charMaxNum;
			// from is kept at 0 or more, so a cursor near the start cannot produce a negative
			// index.
			int from = Math.max(editStart - excess, 0);
			s.delete(from, from + excess);
			introduceEditText.setText(s);
			introduceEditText.setSelection(from);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
		inputText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 100是最大字数
		show_number.setText(charMaxNum-s.length()+"/"+charMaxNum);
	}
}
