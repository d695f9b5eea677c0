/*
 * Lets the user edit the booking-notice text and submits it with a USER_MODIFY GET request. A save
 * click rejects empty trimmed text, commit() sends it, and the listener passes the reply body to
 * the handler as what 1. On retCode "0", the handler hides the keyboard and stores the text in
 * MyApplication.notice and the USER_MESSAGE preferences. It then finishes the screen and posts a
 * MyInformation built from that notice plus the price, language, service content, introduction and
 * nickname held in MyApplication. The field notice carries the submitted text from onClick to the
 * handler.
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
import android.text.TextUtils;
import android.util.Log;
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

/**
 * 修改预订须知
 */
public class AlertNoticeActivity extends Activity implements View.OnClickListener {

	private LinearLayout backbtn;
	private LinearLayout rightbtn;
	private EditText noticeEdit;
	private String notice;

	private AbHttpUtil mAbHttpUtil;
	private Context context;
	private Dialog dialog;
	private SharedPreferences share;
	private MyApplication app;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String json = (String) msg.obj;
				try {
					JSONObject jobject = new JSONObject(json);
					// Any other retCode keeps the screen open for another try; retMsg is toasted
					// in both cases.
					if ("0".equals(jobject.getString("retCode"))) {
						// 收起键盘
						FileUtil.hintKbOne(context);
						Intent it = new Intent();
						it.putExtra("notice", notice);

						// 将预订须知写进文件
						MyApplication.notice = notice;
						SharedPreferences.Editor editor = share.edit();
						editor.putString("notice", MyApplication.notice);
						// Synchronous write, so the notice is saved before the activity finishes.
						editor.commit();

						// Taken off the application's activity list before finish(); onDestroy
						// removes it once more.
						app.removeActivity(AlertNoticeActivity.this);
						finish();
						// 返回用户信息到我的界面
						MyInformation infor = new MyInformation();
						Log.e("输入的预订须知是:", notice);
						// The event is also filled from the MyApplication statics, so subscribers
						// get the whole profile rather than only the changed notice.
						infor.setBookingInformation(notice);
						infor.setSubscriptionPprice(MyApplication.price);
						infor.setGoodlanguage(MyApplication.language);
						infor.setServiceContent(MyApplication.serviceContent);
						infor.setSelfIntroduction(MyApplication.introduction);
						System.out.println("昵称是:" + MyApplication.userName);
						infor.setNickname(MyApplication.userName);
						EventBus.getDefault().post(infor);

						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					AbToastUtil.showToast(context, jobject.getString("retMsg"));// 返回值提示
				} catch (JSONException e) {// 异常处理
					// A missing retCode or retMsg, or a body that is not JSON, only prints the
					// stack trace: no toast appears and the screen stays open.
					e.printStackTrace();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉窗口的标题栏
		setContentView(R.layout.activity_alert_notice);

		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		// 初始化工具类
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// 设置请求超时时间
		mAbHttpUtil.setTimeout(30000);
		// 设置编码，全局有效
		mAbHttpUtil.setEncode("UTF-8");
		// Shared by every request from this screen: shown in onStart, closed in onFinish.
		dialog = ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		// Brings back what onSaveInstanceState stored, before initView reads MyApplication.notice.
		if (savedInstanceState != null) {// 重新接收数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	// 初始化视图
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("预定须知");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);

		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setOnClickListener(this);
		rightbtn.setPadding(20, 0, 20, 0);
		TextView text = new TextView(context);
		text.setText("保存");
		text.setTextSize(16);
		text.setTextColor(getResources().getColor(R.color.white));
		rightbtn.addView(text);

		noticeEdit = (EditText) findViewById(R.id.alert_notice_edit);
		// Prefills only when a notice is stored; "".equals(null) is false, so a null value reaches
		// the null check and leaves the field empty.
		if (!"".equals(MyApplication.notice) && MyApplication.notice != null) {
			noticeEdit.setText(MyApplication.notice);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// 点击返回
			app.removeActivity(AlertNoticeActivity.this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			// 点击保存
			notice = noticeEdit.getText().toString().trim();
			// Whitespace-only input trims to empty and is rejected; no length limit is applied to
			// the notice.
			if ("".equals(notice)) {
				AbToastUtil.showToast(context, "请输入须知内容");
				return;
			}
			commit();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交预订须知
	 */
	private void commit() {
		// When BASE_URL is empty, SaveInstanceStateUtil.setData runs with this activity before the
		// URL is used for the request.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		// Only the notice is sent besides the command and the user id.
		params.put("notice", notice);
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
						// A network failure toasts the error text and leaves the screen open;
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
		// Pairs with the restore in onCreate so the utility's data survives recreation.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Keeps the application's activity list free of this instance however the screen ends.
		app.removeActivity(this);
		super.onDestroy();
	}
}
