/*
 * Books a guide's activity for the current user. onCreate reads the activity and guide ids, titles
 * and image URLs from the launching Intent, fills the header views and routes both buttons to
 * onClick. submit checks the party size and phone number, then sends a USER_ORDER GET request to
 * MyApplication.BASE_URL with the stored ids and MyApplication.userid. A progress dialog covers
 * the request. A retCode of "0" opens MyOrderListActivity and closes this screen; any other reply
 * shows its retMsg. The activity registers with MyApplication in onCreate and unregisters in
 * onDestroy.
 */
package com.solvodex.lingyou.activity.touristui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.mbase.MBaseActivity;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;
import com.solvodex.lingyou.util.ProgressBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订线路（导游的活动）：调用方传入 actiId、guideId、guideName、guideImg、actiTitle、actiImg；
 * 游客填人数和手机号，以 USER_ORDER 下单；导游确认后在订单列表付款，下单成功即打开订单列表
 */
public class PaymentActivity extends MBaseActivity {

	private Context context;
	private MyApplication app;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Progress dialog built once in onCreate and reused by every submit; the request callbacks
	 * show and hide it.
	 */
	private Dialog dialog;
	/**
	 * Party size and phone inputs, read and trimmed only when the order is submitted.
	 */
	private EditText numsEdit, telEdit;
	/**
	 * Ids from the launching Intent, sent unchanged as actiId and guideId in the order request;
	 * either is null if the caller left it out.
	 */
	private String actiId, guideId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment);
		app = (MyApplication) getApplication();
		app.addActivity(this);
		context = this;
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		dialog = ProgressBarUtil.getProgressBar(context);

		Intent it = getIntent();
		actiId = it.getStringExtra("actiId");
		guideId = it.getStringExtra("guideId");
		((TextView) findViewById(R.id.title)).setText("预订");
		((TextView) findViewById(R.id.payment_acti_title)).setText(it.getStringExtra("actiTitle"));
		((TextView) findViewById(R.id.payment_guide_name)).setText(it.getStringExtra("guideName"));
		AbImageLoader loader = AbImageLoader.newInstance(context);
		// Each image loads only when its URL extra is non-empty, so a missing image leaves the
		// layout's own image in place.
		if (!TextUtils.isEmpty(it.getStringExtra("actiImg"))) {
			loader.display((ImageView) findViewById(R.id.payment_acti_img), it.getStringExtra("actiImg"));
		}
		if (!TextUtils.isEmpty(it.getStringExtra("guideImg"))) {
			loader.display((ImageView) findViewById(R.id.payment_guide_img), it.getStringExtra("guideImg"));
		}
		numsEdit = (EditText) findViewById(R.id.payment_nums);
		telEdit = (EditText) findViewById(R.id.payment_tel);
		((LinearLayout) findViewById(R.id.backbtn)).setOnClickListener(this);
		((Button) findViewById(R.id.payment_submit)).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the app's activity list that onCreate joined; this runs for every
		// finish(), including the one after a successful order.
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			app.removeActivity(this);
			finish();
			break;
		case R.id.payment_submit:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the form and sends the order; nothing is sent while either check fails.
	 */
	private void submit() {
		String nums = numsEdit.getText().toString().trim();
		String tel = telEdit.getText().toString().trim();
		// Only an empty value or exactly "0" is refused here, so a value such as "00" passes this
		// check.
		if (TextUtils.isEmpty(nums) || "0".equals(nums)) {
			AbToastUtil.showToast(context, "请填写出游人数");
			return;
		}
		// Only the length is checked, so any 11-character entry passes, while 10 or 12 characters
		// stop here with a toast.
		if (tel.length() != 11) {
			AbToastUtil.showToast(context, "请填写正确的手机号码");
			return;
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "USER_ORDER");
		params.put("userId", MyApplication.userid);
		params.put("orderType", "1");
		params.put("actiId", actiId);
		params.put("guideId", guideId);
		params.put("nums", nums);
		params.put("userTel", tel);
		// The listener runs onStart before the request and onFinish after it ends, whether it
		// succeeded or failed, so the dialog always closes. onFinish checks isShowing before
		// dismissing.
		mAbHttpUtil.get(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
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
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(context, error.getMessage());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content);
					// retCode is read with getString, so a reply without it throws JSONException
					// and reaches the catch. retMsg uses optString, so a missing message does not
					// throw.
					if ("0".equals(object.getString("retCode"))) {
						AbToastUtil.showToast(context, "您已提交订单,请耐心等待达人确认!");
						Intent it = new Intent(context, MyOrderListActivity.class);
						// Passes which=1 to the order list screen as an int extra.
						it.putExtra("which", 1);
						startActivity(it);
						// Closing the form after starting the order list means Back from that list
						// does not return to the filled-in form.
						finish();
					} else {
						AbToastUtil.showToast(context, object.optString("retMsg"));
					}
				} catch (JSONException e) {
					AbToastUtil.showToast(context, "提交订单失败");
				}
			}
		});
	}
}
