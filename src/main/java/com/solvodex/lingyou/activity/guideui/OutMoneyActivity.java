/*
 * Withdraws part of the account balance to an Alipay account. The balance and account id come from
 * the launching Intent, or from the saved bundle after the activity is recreated. A click on the
 * withdraw button checks the account and amount against the balance, then sends a GET_CASH
 * request. The server's reply is passed to the Handler, which on success saves the Alipay account
 * number, opens OutMoneySuccessActivity and finishes with result code 10.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现<br/>
 */
public class OutMoneyActivity extends Activity implements View.OnClickListener {

	private View backbtn; // 返回按钮
	private LinearLayout rightbtn; // 右边布局

	private Context context;
	private EditText accountedit; // 支付宝账户
	private EditText nameedit; // 姓名
	private EditText moneyedit; // 提现金额
	private Button btn; // 提现按钮
	private AbHttpUtil mAbHttpUtil;
	private SharedPreferences share;
	private String name; // 姓名
	private String account; // 支付宝账号
	private String money; // 提现的金额
	private MyApplication app;
	private Dialog dialog; // 加载中对话框
	private TextView permitmoney; // 可用
	private String acctId;
	/**
	 * Available balance in yuan; the amount typed in must not exceed it.
	 */
	private double balance; // 余额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_out_money);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		share = getSharedPreferences(MyApplication.BANK_ACCOUNT, MODE_PRIVATE);

		if (savedInstanceState != null) {
			balance = savedInstanceState.getDouble("balance");
			acctId = savedInstanceState.getString("acctId");
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		} else {
			balance = getIntent().getDoubleExtra("balance", 0);
			acctId = getIntent().getStringExtra("acctId");
		}
		initView();
	}

	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}

	private void initView() {
		// 设置标题
		((TextView) findViewById(R.id.title)).setText("提现申请");

		// 返回按钮
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		// 右边布局控件
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setClickable(false); // 屏蔽右边布局控件

		// 支付宝账户
		accountedit = (EditText) findViewById(R.id.outmoney_account);
		// 姓名
		nameedit = (EditText) findViewById(R.id.outmoney_name);
		// 输入提现金额
		moneyedit = (EditText) findViewById(R.id.outmoney_moneycount);
		// 可用
		permitmoney = (TextView) findViewById(R.id.outmoney_permit_money);
		// 提现按钮
		btn = (Button) findViewById(R.id.outmoney_outmoneybtn);
		btn.setOnClickListener(this);
		// Withdrawal needs a verified real name, so without MyApplication.userName the button is
		// disabled and dimmed. The name field is always filled from that value and locked.
		if ("".equals(MyApplication.userName) || null == MyApplication.userName) {
			AbToastUtil.showToast(context, "您还没有实名认证，不能提现到支付宝");
			btn.setEnabled(false);
			btn.getBackground().setAlpha(100);
		}

		// Fills in the Alipay account saved after the last successful withdrawal, if there was
		// one.
		account = share.getString("acctNo", "");
		if (!"".equals(account)) {
			accountedit.setText(account);
		}
		permitmoney.setText(Html.fromHtml("可提现金额&nbsp;<font color='#FF0000' size>"
				+ balance + "&nbsp;</font>元"));
		nameedit.setText(MyApplication.userName);
		nameedit.setEnabled(false);
		nameedit.getBackground().setAlpha(100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn: // 返回按钮
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		case R.id.outmoney_outmoneybtn: // 提现按钮

			// 正则表达式，比校验输入的金额
			String regex2 = "^([1-9]{1}\\d*)(\\.(\\d){0,2})?$|^([0]{1})(\\.(([0]{1}[1-9]{1})|([1-9]{1}\\d?)))?$";
			account = accountedit.getText().toString().trim();
			name = nameedit.getText().toString().trim();
			money = moneyedit.getText().toString().trim();
			if ("".equals(account)) {
				AbToastUtil.showToast(context, "请填写您的支付宝账号!");
			} else if ("".equals(money)) {
				AbToastUtil.showToast(context, "请输入您要提现的金额");
			} else if (Pattern.matches(regex2, money) && !"0".equals(money)) {
				if (Double.parseDouble(money) > balance) {
					AbToastUtil.showToast(context, "您可提现的金额没有这么多，请确认金额");
				} else {
					commit();
				}
			} else {
				AbToastUtil.showToast(context, "请输入正确的金额");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 提交提现到服务器
	 */
	@SuppressWarnings("deprecation")
	private void commit() {
		// When the base URL is empty, SaveInstanceStateUtil.setData runs before the request is
		// built.
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_CASH"); // 提现命令
		params.put("userId", MyApplication.userid); // 用户id
		params.put("acctId", acctId); // 当前账户id
		// The amount is sent in hundredths of a yuan. For example, "12.34" becomes BigDecimal 1234
		// and then the string "1234.0"; BigDecimal avoids floating-point error while the decimal
		// point is moved.
		params.put("cash", new BigDecimal(money).movePointRight(2).doubleValue() + ""); // 交易金额
		params.put("acctType", "11"); // 11支付宝
		params.put("acctNo", account); // 支付宝账号
		params.put("acctName", name); // 支付宝用户姓名

		// The button stays disabled until onFinish, which blocks a second submission while the
		// request is in flight.
		btn.setEnabled(false);
		dialog.show();
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// 开始执行前
					}

					@Override
					public void onFinish() {
						// 完成后调用，失败，成功，都要调用
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						btn.setEnabled(true);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = content;
						// The response body is passed to the Handler, and the UI work happens in
						// handleMessage.
						handler.sendMessage(msg);
					}
				});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String jsonStr = (String) msg.obj;
				try {
					JSONObject js = new JSONObject(jsonStr);
					if (js != null) {
						// A retCode of "0" means success; any other code shows the server's
						// retMsg.
						if ("0".equals(js.getString("retCode"))) {
							// 提现成功
							// 保存当前的支付宝账号
							SharedPreferences.Editor editor = share.edit();
							editor.putString("acctNo", account);
							editor.commit();

							Intent it = new Intent(context,
									OutMoneySuccessActivity.class);
							it.putExtra("acctNo", account);
							it.putExtra("acctName", name);
							// Passes the amount exactly as typed, in yuan, not the hundredths
							// value sent to the server.
							it.putExtra("cash", money);
							startActivity(it);
							app.removeActivity(OutMoneyActivity.this);
							// Result code 10 tells the calling activity that a withdrawal went
							// through.
							setResult(10);
							finish();
							overridePendingTransition(R.anim.slide_in_right,
									R.anim.slide_left_out);
						} else {
							AbToastUtil.showToast(context,
									js.getString("retMsg"));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
	};
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the values that came from the Intent so a recreated activity can restore them in
		// onCreate.
		outState.putString("acctId", acctId);
		outState.putDouble("balance", balance);
		SaveInstanceStateUtil.saveInstanceState(outState);
	}
}
