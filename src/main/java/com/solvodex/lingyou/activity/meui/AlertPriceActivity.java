/*
 * Lets the user edit a price shown in whole units, while storing and sending it multiplied by 100.
 * initView divides the stored MyApplication.price by 100 to fill the field. A save click checks
 * the input with isValidPrice, and commit() sends the scaled value in a USER_MODIFY GET request.
 * The listener passes the reply to the handler, which on retCode "0" stores the scaled price in
 * MyApplication and the USER_MESSAGE preferences, sets result code 35, finishes and posts a full
 * MyInformation over EventBus.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
 * 修改价格
 */
public class AlertPriceActivity extends Activity implements View.OnClickListener {

	private LinearLayout backbtn;
	private LinearLayout rightbtn;
	private EditText priceEdit;
	/**
	 * Unscaled text as typed, for example "25"; commit() and the handler each multiply it by 100
	 * on their own.
	 */
	private String price;
	private String introduce;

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
					if ("0".equals(jobject.getString("retCode"))) {
						// 收起键盘
						FileUtil.hintKbOne(context);
						// Result code 35 carries no intent, so the caller learns only that the
						// save succeeded.
						setResult(35);
						// 将价格（乘以100）写进文件
						MyApplication.price = Integer.parseInt(price) * 100
								+ "";
						// For input 25 the stored value is "2500", the same as commit() sent;
						// isValidPrice has already made sure the parse works and the product fits
						// in an int.
						SharedPreferences.Editor editor = share.edit();
						editor.putString("price", MyApplication.price);
						editor.commit();

						app.removeActivity(AlertPriceActivity.this);
						finish();
						// 返回用户信息到我的界面
						MyInformation infor = new MyInformation();
						infor.setSubscriptionPprice(MyApplication.price);
						infor.setServiceContent(MyApplication.serviceContent);
						infor.setGoodlanguage(MyApplication.language);
						infor.setSelfIntroduction(MyApplication.introduction);
						// The event is built from the MyApplication statics as well, so
						// subscribers receive the whole profile with the new price.
						infor.setBookingInformation(MyApplication.notice);
						infor.setNickname(MyApplication.userName);
						EventBus.getDefault().post(infor);

						overridePendingTransition(R.anim.slide_in_left,
								R.anim.slide_out_right);
					}
					AbToastUtil.showToast(context, jobject.getString("retMsg"));// 返回值提示
				} catch (JSONException e) {// 异常处理
					// A bad or incomplete body only prints the stack trace; no toast follows and
					// the screen stays open.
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
		setContentView(R.layout.activity_alert_price);

		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);

		// 初始化工具类
		mAbHttpUtil = AbHttpUtil.getInstance(getApplicationContext());
		// 设置请求超时时间
		mAbHttpUtil.setTimeout(30000);
		// 设置编码，全局有效
		mAbHttpUtil.setEncode("UTF-8");
		// One dialog per screen, shown in onStart and closed in onFinish of the request.
		dialog = ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences("USER_MESSAGE", MODE_PRIVATE);
		if (savedInstanceState != null) {// 重新接收数据
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
	}

	// 初始化视图
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("修改价格");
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

		priceEdit = (EditText) findViewById(R.id.alert_price_edit);
		// The stored value is in hundredths and integer division drops the remainder, so "2550"
		// shows as 25 and "99" as 0.
		if (!"".equals(MyApplication.price) && MyApplication.price != null) {
			int temp = Integer.parseInt(MyApplication.price);
			priceEdit.setText(temp / 100 + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			// 点击返回
			app.removeActivity(AlertPriceActivity.this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			price = priceEdit.getText().toString().trim();
			// Empty input, after trimming, and input that is not a whole price that fits
			// when multiplied by 100 are rejected here.
			if ("".equals(price)) {
				AbToastUtil.showToast(context, "请输入价格");
				return;
			}
			// Runs after the empty check, so isValidPrice only sees non-empty text.
			if (!isValidPrice(price)) {
				AbToastUtil.showToast(context, "请输入正确的价格");
				return;
			}
			commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Accepts only text that Integer.parseInt reads as an int, such as "25" or "-3"; "25.5", "abc"
	 * and numbers beyond int range make it return false.
	 */
	private boolean isValidPrice(String value) {
		try {
			int p = Integer.parseInt(value);
			// The bounds keep p * 100 within int range: MAX_VALUE / 100 is 21474836, which times
			// 100 gives 2147483600 and passes, while 21474837 would overflow and is rejected.
			return p <= Integer.MAX_VALUE / 100 && p >= Integer.MIN_VALUE / 100;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 提交价格
	 */
	private void commit() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_MODIFY");
		params.put("id", MyApplication.userid);
		// Sent in hundredths, so input 25 goes out as "2500".
		params.put("price",
				Integer.parseInt(price) * 100 + "");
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
						// A network failure toasts the error text and keeps the screen open;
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
