/*
 * First step of changing the user's phone number. It prefills the field with the number passed in
 * the "mobile" extra and lets the user request an SMS code for whatever the field holds. Sending
 * validates the number, posts SEND_SMS on an IO thread and, on a zero return code, runs a
 * 60-second countdown through the nested CountDownTask. That task reposts itself on the shared
 * main handler once per second, updating mNum and the send button. The confirm button shows a
 * toast and opens ChangePhoneNewPhoneActivity with the CHANG_PHONE type.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.SendVerificationCodeBean;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.util.ToastUtil;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更换手机号
 */

public class ChangePhoneOldPhoneActivity extends BaseActivity {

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
     * Seconds remaining. It counts down from 60 while a countdown runs, and stop sets it back to
     * 60.
     */
    private int mNum = 60;
    /**
     * Created on the first successful send and reused, so removeCallbacks targets the same
     * Runnable that was posted.
     */
    private CountDownTask mCountDownTask;
    /**
     * The number from the caller only prefills the field; the send request uses whatever the field
     * holds when the button is tapped.
     */
    private String mPhone;


    @Override
    public int getContextViewId() {
        // Same layout as the new-phone screen.
        return R.layout.activity_change_phone_old_phone;
    }

    @Override
    public void getInitView() {
        // Null when the caller passes no "mobile" extra; getInitData then leaves the field empty.
        mPhone = getIntent().getStringExtra("mobile");
    }

    @Override
    public void getInitData() {
        mTitle.setText("更换手机号");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mPhone)) {
            mImportPhoneNumber.setText(mPhone);
        }
    }

    @OnClick({R.id.login_back_img, R.id.tv_change_phone_send_verification_code, R.id.tv_change_phone_confirm})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_change_phone_send_verification_code:  //发送验证码
                // The toast shows before validation, so it appears even when the number is then
                // rejected.
                ToastUtil.showToast(this, "发送验证码");
                sendVerificationCode();

                break;
            case R.id.tv_change_phone_confirm:  //下一步/提交
                ToastUtil.showToast(this, "下一步/提交");
                // The change flow continues on the new-phone screen, which reads CHANG_PHONE from
                // "type" to show its change wording.
                Intent intent = new Intent(this, ChangePhoneNewPhoneActivity.class);
                intent.putExtra("type", ChangePhoneNewPhoneActivity.CHANG_PHONE);
                startActivity(intent);
                // A slide animation replaces the default transition for this forward step.
                overridePendingTransition(R.anim.slide_in_right2, R.anim.slide_out_left2);

                break;
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Validation order is empty number first, then format. Either failure shows a message and
        // sends nothing.
        String phone = mImportPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        // Matches 11 digits that begin with 1 and have a second digit from 3 to 8. For example,
        // 15900001111 passes and 10900001111 fails.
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
        // The request runs on an IO thread, and its callbacks come back on the main thread, where
        // toasts and view changes are allowed.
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
                        // An error only shows a retry message; the button stays clickable and no
                        // countdown starts.
                        ToastUtil.showToast(ChangePhoneOldPhoneActivity.this, "验证码发送失败，请重试");
                    }

                    @Override
                    public void onNext(SendVerificationCodeBean sendVerificationCodeBean) {
                        // A null result gets no message.
                        if (sendVerificationCodeBean != null) {
                            processData(sendVerificationCodeBean);
                        }
                    }

                });
    }

    private void processData(SendVerificationCodeBean sendVerificationCodeBean) {
        // A return code of 0 means success and starts the countdown; any other code shows the
        // server message.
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
        // Shows the current mNum, disables clicks and queues the first tick one second later.
        mCountDownTask.start();
        mSendVerificationCode.setBackgroundDrawable(HnUiUtils.getResources().getDrawable(R.drawable.shape_tv_add_merchandise_radius_unclickable));//不可点击
    }

    private void stopCountDown() {
        // Has no effect if a countdown was never started.
        if (mCountDownTask != null) {
            mCountDownTask.stop();
            mSendVerificationCode.setBackgroundDrawable(HnUiUtils.getResources().getDrawable(R.drawable.shape_tv_add_merchandise_radius));//可点击
        }
    }

    /**
     * A weak reference, so the callback queued on the application-wide handler does not keep a
     * closed screen in memory.
     */
    private static class CountDownTask implements Runnable {
        private WeakReference<ChangePhoneOldPhoneActivity> mActivity;

        public CountDownTask(ChangePhoneOldPhoneActivity activity) {
            mActivity = new WeakReference<ChangePhoneOldPhoneActivity>(activity);
        }

        @Override
        public void run() {
            ChangePhoneOldPhoneActivity activity = mActivity.get();
            // Once the activity is gone, the tick returns without rescheduling, which ends the
            // loop.
            if (activity == null) {
                return;
            }
            // Starting from 60, the first tick leaves 59 and reschedules. The sixtieth tick
            // reaches 0 and stops, which restores the label and mNum.
            activity.mNum--;
            if (activity.mNum == 0) {
                activity.stopCountDown();
            } else {
                start();
            }
        }

        public void start() {
            ChangePhoneOldPhoneActivity activity = mActivity.get();
            activity.mSendVerificationCode.setText(activity.mNum + " 秒");
            activity.mSendVerificationCode.setClickable(false);

            // 重新发送Runnable
            MyApplication.getMainHandler().postDelayed(this, 1000);
        }

        public void stop() {
            ChangePhoneOldPhoneActivity activity = mActivity.get();
            // Reset before the button is re-enabled, so the next send counts down from 60 again.
            activity.mNum = 60;
            activity.mSendVerificationCode.setText("发送验证码");
            activity.mSendVerificationCode.setClickable(true);
            // Drops any tick still queued for this Runnable.
            MyApplication.getMainHandler().removeCallbacks(this);
        }


    }
}
