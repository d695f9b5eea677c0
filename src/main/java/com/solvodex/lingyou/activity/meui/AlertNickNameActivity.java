/*
 * Lets the user edit a nickname and submits it to the server with a USER_MODIFY GET request. A
 * save click trims and checks the text, then commit() sends it. The response listener forwards the
 * reply body to the handler as message what 1. When retCode is "0", the handler hides the
 * keyboard, returns the name to the caller with result code 2, and stores it in
 * MyApplication.userName and the USER_MESSAGE preferences. It then finishes the screen and posts a
 * MyInformation event over EventBus.
 */
package com.solvodex.lingyou.activity.meui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

/**
 * 昵称修改
 */
public class AlertNickNameActivity extends Activity implements View.OnClickListener {

	private LinearLayout backbtn;
	private LinearLayout rightbtn;
	private EditText nicknameEditText;
	/**
	 * Set on each save click that passes the checks and read again by the handler, so the name
	 * stored on success is the one from the most recent validated click.
	 */
	private String nickname;
	private RadioButton radio;

	private AbHttpUtil mAbHttpUtil;
	private Context context;
	private Dialog dialog;
	private SharedPreferences share;
	private MyApplication app;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String json = (String) msg.obj;
				try {
					JSONObject jobject = new JSONObject(json);
					// Only retCode "0" counts as success; any other value keeps the screen open so
					// the user can change the name and save again.
					if ("0".equals(jobject.getString("retCode"))) {
						// 收起键盘
						FileUtil.hintKbOne(context);
						// 返回数据给上一个界面
						Intent it = new Intent();
						it.putExtra("nickname", nickname);
						// Result code 2 with the nickname extra is what the calling screen
						// receives as its activity result.
						setResult(2, it);
						// 将昵称写进文件
						MyApplication.userName = nickname;
						SharedPreferences.Editor editor = share.edit();
						editor.putString("userName", MyApplication.userName);
						// commit() writes synchronously, so the new name is on disk before the
						// activity finishes.
						editor.commit();

						// Removed from the application's activity list before finishing; onDestroy
						// calls removeActivity again when the activity is torn down.
						app.removeActivity(AlertNickNameActivity.this);
						finish();
						// 返回用户信息到我的界面
						MyInformation infor = new MyInformation();
						infor.setNickname(nickname);
						MyApplication.userName = nickname;
						// Only setNickname is called on this event object, so subscribers receive
						// the new name and none of the other profile fields.
						EventBus.getDefault().post(infor);

						// Called right after finish() so the closing screen slides out to the
						// right and the previous one slides in from the left.
						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					// This toast runs on success and on failure. A missing retCode or retMsg
					// throws JSONException, which skips this toast; the catch below shows its own.
					AbToastUtil.showToast(context, jobject.getString("retMsg"));// 返回值提示
				} catch (JSONException e) {// 异常处理
					e.printStackTrace();
					// Also reached when the body is not JSON at all, so a malformed reply gives
					// this fixed message instead of retMsg.
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口的标题栏
		setContentView(R.layout.activity_alert_nick_name);

		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		// 初始化工具类
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// 设置请求超时时间
		mAbHttpUtil.setTimeout(30000);
		// 设置编码，全局有效
		mAbHttpUtil.setEncode("UTF-8");
		// One progress dialog per activity; each request's onStart shows it and onFinish closes
		// it.
		dialog = ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		// Restores what onSaveInstanceState stored before initView reads MyApplication.userName to
		// fill the field.
		if (savedInstanceState != null) {// 重新接收数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	// 初始化视图
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("修改昵称");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		// The save label is built in code as a white 16sp TextView; the 20 px side padding widens
		// the container that receives the click.
		rightbtn.setPadding(20, 0, 20, 0);
		TextView text = new TextView(context);
		text.setText("保存");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(text);

		nicknameEditText = (EditText) findViewById(R.id.alert_nickname_edit);
		// Prefilled with the current name so the user edits it rather than retyping it.
		nicknameEditText.setText(MyApplication.userName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// 点击返回
			app.removeActivity(AlertNickNameActivity.this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			// 点击保存
			nickname = nicknameEditText.getText().toString().trim();
			// Because of trim(), input made only of spaces counts as empty and is rejected here.
			if ("".equals(nickname)) {
				AbToastUtil.showToast(context, "请输入昵称");
				return;
			} else {
				// 昵称字节长度不能超过30
				Log.d("info", "昵称长度 ： " + nickname.getBytes().length);
				// Counts bytes in the platform charset, UTF-8 on Android: a Chinese character
				// takes 3 bytes, so 10 of them give 30 and pass, 11 give 33 and fail, and ASCII
				// letters take 1 byte each.
				if (nickname.getBytes().length > 30) {
					AbToastUtil.showToast(context, "昵称不能超过10个汉字或二十个英文字符");
					return;
				}
			}
			commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交昵称
	 */
	private void commit() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		params.put("userName", nickname);
		// Sends cmd, id and userName as query parameters; the reply arrives later through the
		// listener, not as a return value.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}

					// 开始执行前
					@Override
					public void onStart() {
						dialog.show();
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Network failures show the error text and leave the screen open, and
						// onFinish still closes the dialog.
						AbToastUtil.showToast(context, error.getMessage());

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// Checked so that a dialog which is not currently showing is not
						// dismissed.
						if (dialog.isShowing()) {
							dialog.dismiss();
						}

					}
				});

	}

	// 意外销毁时使用
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore call in onCreate so the utility's data survives the activity
		// being recreated.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Keeps the application's activity list free of this instance however the screen ends.
		app.removeActivity(this);
		super.onDestroy();
	}

}
