/*
 * Lets the user attach a phone number to the account in two steps. A tap on the verify-code view
 * checks the typed number, starts a countdown and asks the server to text a code. A tap on the
 * confirm button checks the number and the code and sends both to the bind endpoint. The countdown
 * controls the verify-code view's text and enabled state until it finishes, and onDestroy cancels
 * it so no later tick writes to the screen; a successful bind closes the activity through
 * AppManager.
 */
package com.solvodex.lingyou.live;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.orhanobut.logger.Logger;

// 手机绑定功能
public class BindPhoneActivity extends BaseActivity {
	@BindView(R.id.login_back_img)
	ImageView mLoginBackImg;
	@BindView(R.id.login_back_tv)
	TextView mLoginBackTv;
	@BindView(R.id.login_title_tv)
	TextView mLoginTitleTv;
	@BindView(R.id.logint_goregiter_tv)
	TextView mLogintGoregiterTv;
	@BindView(R.id.login_top_rela)
	RelativeLayout mLoginTopRela;
	@BindView(R.id.bind_phone)
	EditText mBindPhone;
	@BindView(R.id.verify_code)
	TextView mVerifyCode;
	@BindView(R.id.bind_phone_container)
	LinearLayout mBindPhoneContainer;
	@BindView(R.id.input_verify)
	EditText mInputVerify;
	@BindView(R.id.verify_container)
	RelativeLayout mVerifyContainer;
	@BindView(R.id.bind_ensure_btn)
	TextView mBindEnsureBtn;

	/**
	 * Kept so onDestroy can cancel it; each accepted verify tap replaces it with a new timer.
	 */
	private TimeCount mTimeCount;

	@Override
	public int getContextViewId() {
		return R.layout.activity_bind_phone;
	}

	@Override
	public void getInitView() {
		// Reuses the shared login header: sets the bind title and hides mLogintGoregiterTv.
		mLoginTitleTv.setText(HnUiUtils.getString(R.string.str_bind_phone_title));
		mLogintGoregiterTv.setVisibility(View.GONE);
	}

	@Override
	public void getInitData() {

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
		// to the verify-code view after the activity is gone.
		if (mTimeCount != null) {
			mTimeCount.cancel();
			mTimeCount = null;
		}
		super.onDestroy();
	}

	@OnClick({R.id.login_back_img, R.id.login_back_tv, R.id.verify_code, R.id.bind_ensure_btn})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_back_img:
			case R.id.login_back_tv:
				AppManager.getInstance().finishActivity(this);
				break;
			// 获取验证码
			case R.id.verify_code:
				onVerify();
				break;
			//确认绑定
			case R.id.bind_ensure_btn:
				onBindPhone();
				break;
		}
	}

	private void onBindPhone() {
		String phomeStr = mBindPhone.getText().toString().trim();
		String inputVerify = mInputVerify.getText().toString().trim();
		// The number must be exactly 11 digits, start with 1 and have 3 to 8 as its second digit:
		// 13812345678 passes, while 12812345678 and 1381234567 fail.
		if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
			HnToast.showToastShort(HnUiUtils.getString(R.string.rgst_phone_fail));
			return;
		}
		if (TextUtils.isEmpty(inputVerify)) {
			HnToast.showToastShort(HnUiUtils.getString(R.string.rgst_captcha_empty));
			return;
		}
		if (phomeStr.length() < 6 || phomeStr.length() > 18) {
			HnToast.showToastShort(HnUiUtils.getString(R.string.log_input_password_limit));
			return;
		}
		// Sends the trimmed number as phone and the code as mcode; on error the server's message
		// is shown and the screen stays open so the user can try again.
		RequestParam param = RequestParam.builder(BindPhoneActivity.this);
		param.put("phone", phomeStr);
		param.put("mcode", inputVerify);
		CommonUtil.request(BindPhoneActivity.this, "/app/1/bindMobile", param, "手机绑定", new HNResponseHandler<BaseResponseModel>(BindPhoneActivity.this, BaseResponseModel.class) {
			@Override
			public void hnSuccess(String response) {
				Logger.d("--123hnSuccess---" + response);
				HnToast.showToastShort(HnUiUtils.getString(R.string.str_bind_phone_succeed));
				AppManager.getInstance().finishActivity(BindPhoneActivity.this);
			}

			@Override
			public void hnErr(int errCode, String msg) {
				HnToast.showToastShort(msg);
			}
		});


	}

	private void onVerify() {
		String phomeStr = mBindPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phomeStr) || !phomeStr.matches("^1[3-8]\\d{9}$")) {
			HnToast.showToastShort(HnUiUtils.getString(R.string.rgst_phone_fail));
			return;
		}
		// The timer starts before the request is sent, so its ticks disable the view even if the
		// send fails; in that case only a toast appears and the user waits out the countdown.
		mTimeCount = new TimeCount((long) Constants.TIME.COUNTDOWN, 1000);
		mTimeCount.start();
		executeVerinfy(phomeStr);
	}

	private void executeVerinfy(String phomeStr) {
		// Sends the number with type set to bind; both success and failure only show a toast and
		// leave the countdown running.
		RequestParam param = RequestParam.builder(BindPhoneActivity.this);
		param.put("phone", phomeStr);
		param.put("type", "bind");
		CommonUtil.request(BindPhoneActivity.this, "/app/1/sendSms", param, "手机绑定", new HNResponseHandler<BaseResponseModel>(BindPhoneActivity.this, BaseResponseModel.class) {
			@Override
			public void hnSuccess(String response) {
				HnToast.showToastShort(HnUiUtils.getString(R.string.rgst_send_captcha));
			}

			@Override
			public void hnErr(int errCode, String msg) {
				HnToast.showToastShort(HnUiUtils.getString(R.string.rgst_get_captcha_fail));
			}
		});

	}

	// 倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// The null check guards against a callback arriving after unbind has cleared
			// mVerifyCode to null.
			if (mVerifyCode != null) {
				// Re-enables the view so another code can be requested, and switches its text to
				// the resend label.
				mVerifyCode.setEnabled(true);
				mVerifyCode.setText(HnUiUtils.getString(R.string.rgst_retrieved_send));
				mVerifyCode.setTextColor(Color.parseColor("#ff5468"));
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (mVerifyCode != null) {
				// Whole seconds are found by integer division, so 59500 ms left shows the label
				// followed by 59 and s).
				mVerifyCode.setText(HnUiUtils.getString(R.string.rgst_retrieved_get) + millisUntilFinished / 1000 + "s)");
				mVerifyCode.setEnabled(false);
				mVerifyCode.setTextColor(Color.parseColor("#ff5468"));
			}
		}
	}
}
