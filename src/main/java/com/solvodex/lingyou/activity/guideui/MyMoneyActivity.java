/*
 * Shows the user's wallet: balance, total income, total withdrawals and an amount about to arrive,
 * plus a withdraw button and a drop-down menu. Every onStart first asks the push library for a
 * notification click, possibly replacing the user id from its custom JSON, then calls initdata to
 * send a GET_ACCT request. The success body is posted to the main-thread handler, which parses it,
 * stores the account id and fills the amounts; the withdraw button is enabled only for a nonzero
 * balance. The account id and shown balance go to the withdrawal screen, and a result code of 10
 * from it reloads the data.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.CommonRequest;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 我的钱包
 * 
 */
public class MyMoneyActivity extends Activity implements View.OnClickListener {

	private final String TAG = "MyMoneyActivity";
	private MyApplication app;
	private Context context;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;

	private View backbtn;
	private LinearLayout rightbtn;
	private TextView balancetext;
	private TextView welText;
	private TextView incometext;
	private TextView withdrawtext;
	private Button btn;

	/**
	 * Set from the account response; null until the first successful load, and passed to the
	 * withdrawal and detail screens.
	 */
	private String acctId;
	/**
	 * Raw balance from the server, in units of one hundredth of the amount shown on screen.
	 */
	private double balance;
	private PopupWindow popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_money);

		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		mAbHttpUtil.setTimeout(30000);
		// One progress dialog is reused for every request, shown when a request starts and
		// dismissed when it finishes.
		dialog = ProgressBarUtil.getProgressBar(context);

		initView();
		initPop();
		
		// The account figures are not saved in the bundle; they are fetched again in onStart.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
	}

	private void initPop() {
		View popView = getLayoutInflater().inflate(R.layout.pop_money, null);
		TextView tvIncome = (TextView) popView.findViewById(R.id.tv_income_and_expendit);
		TextView tvSecurityCenter = (TextView) popView.findViewById(R.id.tv_security_center);
		tvIncome.setOnClickListener(this);
		tvSecurityCenter.setOnClickListener(this);
		// The menu is 200 pixels wide; both items use this activity as their listener, so their
		// taps arrive in onClick.
		popup = new PopupWindow(popView, 200, LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A non-null result carries the custom content of a notification click; its userId, when
		// parseable, replaces both static user ids before the request, and unparseable content is
		// ignored.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			String customstr = click.getCustomContent();
			if (customstr != null && customstr.length() != 0) {
				try {
					JSONObject json = new JSONObject(customstr);
					MyApplication.userid = MyApplication.userId = json.getString("userId");
				} catch (Exception e) {
				}
			}
		}
		// Runs on every start, so returning from any other screen also refreshes the account.
		initdata();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		((TextView) findViewById(R.id.title)).setText("我的钱包");
		backbtn = (LinearLayout) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(this);
		rightbtn = (LinearLayout) findViewById(R.id.rightbtn);
		rightbtn.setPadding(0, 0, 10, 0);
		ImageView editText = new ImageView(context);
		editText.setImageResource(R.drawable.more_info);
		editText.setPadding(10, 10, 10, 10);
		rightbtn.addView(editText);
		rightbtn.setOnClickListener(this);
		balancetext = (TextView) findViewById(R.id.mymoney_account_balance);
		welText = (TextView) findViewById(R.id.mymoney_welcome_money);
		incometext = (TextView) findViewById(R.id.mymoney_total_income);
		withdrawtext = (TextView) findViewById(R.id.mymoney_total_withdraw);
		btn = (Button) findViewById(R.id.mymoney_withdraw_btn);
		btn.setOnClickListener(this);
	}
	private void initdata() {
		// When the static BASE_URL is empty, SaveInstanceStateUtil.setData is called before the
		// URL is used for the request.
		if ("".equals(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_ACCT");
		params.put("userId",
				MyApplication.userid);
		// The request carries the command GET_ACCT and the current static user id; the callbacks
		// below only touch the dialog and button directly and leave parsing to handler.
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {

					public void onStart() {
						dialog.show();
					}

					public void onFinish() {
						if (dialog.isShowing())
							dialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// Alpha 100 of 255 fades the disabled button; the success path restores
						// 255 when the balance is nonzero.
						AbToastUtil.showToast(context, error.getMessage());
						btn.setEnabled(false);
						btn.getBackground().setAlpha(100);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, content);
						// The body is handed over as message 1, the only case handleMessage acts
						// on.
						Message msg = Message.obtain();
						msg.obj = content;
						msg.what = 1;
						handler.sendMessage(msg);
					}

				});
	}
	/**
	 * Created together with the activity on the main thread, so handleMessage runs there and may
	 * update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String json1 = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(json1);
					// Only retCode "0" fills the screen; any other value shows retMsg as a toast
					// and leaves the figures unchanged.
					if ("0".equals(json.getString("retCode"))) {
						JSONObject js = json.getJSONObject("result");
						acctId = js.getString("id");
						// The account id is also persisted through CommonRequest under the key
						// acctId in USER_MESSAGE.
						CommonRequest.putData(context, "acctId", acctId, "USER_MESSAGE");
						DecimalFormat df = new DecimalFormat("0.00");
						// getString throws for a missing key, which jumps to the catch below and
						// skips the rest of the update.
						String b = js.getString("balance");
						String i = js.getString("amountsAccu");
						String w = js.getString("cashAccu");
						String en = js.getString("freezeFee");
						// Empty amounts count as zero so parseDouble does not throw on them.
						if ("".equals(b) || b == null) {
							b = "0";
						}
						if ("".equals(i) || i == null) {
							i = "0";
						}
						if ("".equals(w) || w == null) {
							w = "0";
						}
						if ("".equals(en) || en == null) {
							en = "0";
						}
						balance = Double.parseDouble(b);
						double income = Double.parseDouble(i);
						double withdraw = Double.parseDouble(w);
						double welcome = Double.parseDouble(en);
						// Amounts are divided by 100 and shown with two decimals: a balance of
						// "12345" displays as 123.45, and "5" as 0.05.
						balancetext.setText(df.format(balance / 100));
						incometext.setText(df.format(income / 100));
						withdrawtext.setText(df.format(withdraw / 100));
						welText.setText("即将到账 " + df.format(welcome / 100) + "元");
						// A zero balance disables the button with the faded look; any other value,
						// including a negative one, enables it at full opacity.
						if(balance == 0){
							btn.setEnabled(false);
							btn.getBackground().setAlpha(100);
						} else {
							btn.setEnabled(true);
							btn.getBackground().setAlpha(255);
						}
					} else {
						AbToastUtil.showToast(context, json.getString("retMsg"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
		case R.id.rightbtn:
			// The menu button toggles the popup: it opens one pixel below the button, focusable
			// and closable by touches outside it.
			if (!popup.isShowing()) {
				popup.showAsDropDown(v, 0, 1);
				popup.setFocusable(true);
				popup.setOutsideTouchable(true);
				popup.update();
			} else {
				popup.dismiss();
			}
			break;
		case R.id.mymoney_withdraw_btn:
			it = new Intent(context, CommitMoneyActivity.class);
			// The displayed text, already divided by 100, is what is sent as the balance.
			it.putExtra("balance", Double.parseDouble(balancetext.getText().toString().trim()));
			it.putExtra("acctId", acctId);
			startActivityForResult(it, 1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.tv_income_and_expendit:
			Intent intent = new Intent(context, MyMoneyDetailActivity.class);
			intent.putExtra("acctId", acctId);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			popup.dismiss();
			break;
		case R.id.tv_security_center:
			startActivity(new Intent(context, SecurityCenterActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			popup.dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 from the withdrawal screen requests a reload of the account.
		if (resultCode == 10) {
			initdata();
		}
	}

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

}
