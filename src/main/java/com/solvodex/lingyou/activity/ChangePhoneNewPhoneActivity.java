/*
 * Collects a phone number and an SMS code and binds that number to the current user. It runs
 * either as the new-number step of a change or as a first binding, chosen by the integer "type"
 * extra. The send button validates the number, posts SEND_SMS on an IO thread and, on a zero
 * return code, starts a 60-second countdown on the shared main handler. The confirm button
 * validates both fields, posts BIND_MOBILE and, on success, broadcasts the number through
 * EventBus. The countdown value mNum lives in the activity and is driven by the nested
 * CountDownTask, which reposts itself once per second.
 */
package com.solvodex.lingyou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.BindPhoneBean;
import com.solvodex.lingyou.bean.BindPhoneSuccessEvent;
import com.solvodex.lingyou.bean.SendVerificationCodeBean;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更换手机号\绑定手机号
 */

public class ChangePhoneNewPhoneActivity extends BaseActivity {

    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    @BindView(R.id.tv_change_phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.et_change_phone_number)
    EditText mImportPhoneNumber;
    @BindView(R.id.tv_change_phone_verification_code)
    TextView mVerificationCode;
    @BindView(R.id.et_change_phone_verification_code)
    EditText mImportVerificationCode;
    @BindView(R.id.tv_change_phone_send_verification_code)
    TextView mSendVerificationCode;
    @BindView(R.id.tv_change_phone_confirm)
    TextView mConfirm;
    /**
     * Values of the "type" extra. CHANG_PHONE is what the old-phone screen passes. Any value other
     * than 1, including 0, shows the bind wording.
     */
    public static final int CHANG_PHONE = 1;
    public static final int BIND_PHONE = 2;
    private int mType;
    /**
     * Seconds left in the resend countdown. CountDownTask lowers it on each tick and stop sets it
     * back to 60, so it reads 60 whenever no countdown is running.
     */
    private int mNum = 60;
    /**
     * Created on the first successful send and reused afterwards, so removeCallbacks clears the
     * same Runnable instance that was posted.
     */
    private CountDownTask mCountDownTask;
    /**
     * Captured by bindPhoneNumber just before the request, so the success handler posts the number
     * that was actually submitted.
     */
    private String mPhone;


    @Override
    public int getContextViewId() {
        // Shares its layout with the old-phone screen; only the title and label texts differ.
        return R.layout.activity_change_phone_old_phone;
    }

    @Override
    public void getInitView() {
        // Defaults to 0 when the caller passed no "type", which getInitData treats as bind mode.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void getInitData() {
        if (mType == CHANG_PHONE) {//更换手机号
            mTitle.setText("更换手机号");
            mPhoneNumber.setText("新手机号");
        } else {//绑定手机号
            mTitle.setText("绑定手机号");
            mPhoneNumber.setText("请输入手机号");
        }
        // The left text and right link of the shared title bar are hidden on this screen.
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.login_back_img, R.id.tv_change_phone_send_verification_code, R.id.tv_change_phone_confirm})
    public void HandClick(View view) {
        // Only the three ids listed in @OnClick are routed here; any other id falls through the
        // switch.
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_change_phone_send_verification_code:  //发送验证码
                ToastUtil.showToast(this, "发送验证码");
                // The toast is shown on every tap before validation, so it appears even when the
                // number is then rejected.
                sendVerificationCode();

                break;
            case R.id.tv_change_phone_confirm:  //下一步/提交
                bindPhoneNumber();
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneNumber() {
        // Checks run in this order: empty number, number format, empty code. The first failure
        // shows its message and no request is sent.
        mPhone = mImportPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 8. For
        // example, 13812345678 passes, while 12812345678 or a 10-digit number fails.
        if (!TextUtils.isEmpty(mPhone) && mPhone.matches("^1[3-8]\\d{9}$")) {
        } else {
            ToastUtil.showToast(this, "手机号有误，请重新输入");
            return;
        }
        String verificationCode = mImportVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        // Besides the number and code, the request carries the logged-in user id from
        // MyApplication.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("cmd", "BIND_MOBILE");
        param.put("userId", MyApplication.userId);
        param.put("mobile", mPhone);
        param.put("smsCode", verificationCode);
        // The call runs on an IO thread and delivers its results on the main thread, so the
        // callbacks may touch views and show toasts.
        DataEngine2.getServiceApiByClass(RxNetWorkService.class)
                .bingPhone(MyApplication.BASE_URL, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindPhoneBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parse error ends here with a generic retry message, and
                        // no state is changed.
                        ToastUtil.showToast(ChangePhoneNewPhoneActivity.this, "绑定失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BindPhoneBean bindPhoneBean) {
                        // An empty response body does nothing.
                        if (bindPhoneBean != null) {
                            processBindPhoneData(bindPhoneBean);
                        }
                    }

                });
    }

    private void processBindPhoneData(BindPhoneBean bindPhoneBean) {
        // The server message is shown for both outcomes; only a return code of 0 counts as
        // success.
        ToastUtil.showToast(this, bindPhoneBean.getRetMsg());
        if (bindPhoneBean.getRetCode() == 0) {
            BindPhoneSuccessEvent bindPhoneSuccessEvent = new BindPhoneSuccessEvent();
            bindPhoneSuccessEvent.setPhone(mPhone);
            // Subscribers elsewhere receive the bound number; this screen itself stays open.
            EventBus.getDefault().post(bindPhoneSuccessEvent);
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Same checks as bindPhoneNumber, but the number goes into a local, so mPhone is left
        // unchanged until a bind is submitted.
        String phone = mImportPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (!TextUtils.isEmpty(phone) && phone.matches("^1[3-8]\\d{9}$")) {
        } else {
            ToastUtil.showToast(this, "手机号有误，请重新输入");
            return;
        }
        //发送验证码请求
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("cmd", "SEND_SMS");
        param.put("mobile", phone);
        param.put("type", "3");
        DataEngine2.getServiceApiByClass(RxNetWorkService.class)
                .sendVerificationCode(MyApplication.BASE_URL, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SendVerificationCodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(ChangePhoneNewPhoneActivity.this, "验证码发送失败，请稍后重试");
                    }

                    @Override
                    public void onNext(SendVerificationCodeBean sendVerificationCodeBean) {
                        if (sendVerificationCodeBean != null) {
                            processData(sendVerificationCodeBean);
                        }
                    }

                });
    }

    private void processData(SendVerificationCodeBean sendVerificationCodeBean) {
        // Only a return code of 0 starts the countdown. Any other code shows the server message
        // and leaves the button usable.
        if (sendVerificationCodeBean.getRetCode() == 0) {
            ToastUtil.showToast(this, "验证码发送成功");
            startCountDown();
        } else {
            ToastUtil.showToast(this, sendVerificationCodeBean.getRetMsg());
        }
    }

    private void startCountDown() {
        if (mCountDownTask == null) {
            mCountDownTask = new CountDownTask(this);
        }
        // start shows the current mNum, disables clicks and schedules the first tick one second
        // later.
        mCountDownTask.start();
        // Switches to the greyed background; stopCountDown restores the normal one when the count
        // reaches zero.
        mSendVerificationCode.setBackgroundDrawable(HnUiUtils.getResources().getDrawable(R.drawable.shape_tv_add_merchandise_radius_unclickable));//不可点击
    }

    private void stopCountDown() {
        // Does nothing if no countdown was ever started.
        if (mCountDownTask != null) {
            mCountDownTask.stop();
            mSendVerificationCode.setBackgroundDrawable(HnUiUtils.getResources().getDrawable(R.drawable.shape_tv_add_merchandise_radius));//可点击
        }
    }


    /**
     * Holds the activity weakly so that a pending one-second callback on the application-wide
     * handler does not keep a closed screen alive.
     */
    private static class CountDownTask implements Runnable {
        private WeakReference<ChangePhoneNewPhoneActivity> mActivity;

        public CountDownTask(ChangePhoneNewPhoneActivity activity) {
            mActivity = new WeakReference<ChangePhoneNewPhoneActivity>(activity);
        }

        @Override
        public void run() {
            // Returns without rescheduling once the activity has been collected, which ends the
            // chain of ticks.
            ChangePhoneNewPhoneActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Trace from 60: the first tick lowers it to 59 and shows "59 秒". The sixtieth tick
            // lowers it to 0 and calls stopCountDown instead of rescheduling, so the label counts
            // from 60 down to 1 over about 60 seconds.
            activity.mNum--;
            if (activity.mNum == 0) {
                activity.stopCountDown();
            } else {
                start();
            }
        }

        public void start() {
            ChangePhoneNewPhoneActivity activity = mActivity.get();
            activity.mSendVerificationCode.setText(activity.mNum + " 秒");
            activity.mSendVerificationCode.setClickable(false);

            // 重新发送Runnable
            MyApplication.getMainHandler().postDelayed(this, 1000);
        }

        public void stop() {
            ChangePhoneNewPhoneActivity activity = mActivity.get();
            // Reset before the button is re-enabled, so the next countdown starts again at 60.
            activity.mNum = 60;
            activity.mSendVerificationCode.setText("发送验证码");
            activity.mSendVerificationCode.setClickable(true);
            // Removes any tick still queued for this Runnable, so a stop between ticks leaves no
            // late run behind.
            MyApplication.getMainHandler().removeCallbacks(this);
        }


    }
}
