/*
 * Registers a new account from a phone number and an SMS code, then signs the user in. Tapping the
 * code view checks for an 11-digit number and sends a SEND_SMS request. A success reply starts a
 * TimeThread whose one-second ticks reach MyHandler, which counts the resend label down from 60.
 * Tapping register checks the inputs, the 10-minute code window and that the number still matches
 * the one the code went to. It then starts a location fix raced against a 10-second timer, and
 * whichever reports first calls register with coordinates or zeros. A successful reply stores the
 * user, logs into chat and push, and opens MainActivity.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.LocationAddressUtil;
import com.solvodex.lingyou.util.MyUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WXRegisterActivity extends UmengBaseActivity {
    private static final String TAG = WXRegisterActivity.class.getSimpleName();
    private Timer timer;
    private LocationAddressUtil locationAddressUtil;
    private TimerTask task;
    /**
     * Seconds left on the resend countdown; set to 60 before each send and lowered by one on each
     * accepted tick.
     */
    private int time;
    /**
     * Handler message codes: TIME_REMAIN is a countdown tick and LOCATION_OVERTIME comes from the
     * location timer.
     */
    private static final int TIME_REMAIN = 0;
    private static final int LOCATION_OVERTIME = 20;
    private Context context;
    private long currenttime = 0;
    /**
     * When the server last accepted a code request; 0 until then, so the 10-minute check at
     * register time fails until a code has been sent.
     */
    private long validtime = 0;
    /**
     * Cleared when the countdown reaches zero to end the TimeThread loop; volatile because the
     * thread reads it while the main thread writes it.
     */
    private volatile boolean flag = true;
    /**
     * Only ticks from this thread are counted; a newer send replaces it, and onDestroy nulls it.
     */
    private volatile TimeThread countdown;// 正在走的倒计时线程
    /**
     * tel is the number the code was sent to and tel2 the number present at register time;
     * register requires them to be equal.
     */
    private String tel;
    private String tel2;
    private String code;
    private String pwd;
    @BindView(R.id.title_back)
    ImageView back;                        //返回按钮
    @BindView(R.id.title_content)
    TextView titleTv;
    @BindView(R.id.title_right)
    Button rightBtn;
    @BindView(R.id.wx_register_phone_et)
    EditText telEt;
    @BindView(R.id.wxentry_password_et)
    EditText codeEt;
    TextView codeTv;
    @BindView(R.id.wxentry_register_btn)
    Button registerBtn;                     //注册按钮

    private final MyHandler handler = new MyHandler(this);
    /**
     * Set true once a location fix arrives, so a timeout message already queued does not register
     * a second time.
     */
    private boolean isLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry_register);
        codeTv = (TextView) findViewById(R.id.wx_register_code_et);
        context = this;
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        app.addActivity(this);
        initViews();
    }

    private void initViews() {
        // The register guard is static, so it is reset here in case an earlier screen left it set.
        Parameters.isRegisting = false;
        titleTv.setText(R.string.wx_register);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.wxentry_login);
        rightBtn.setTextColor(context.getResources().getColor(R.color.journey_preferene_orange));
        telEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number switches the register button to the orange background;
                // nothing here switches it back.
                registerBtn.setBackgroundResource(R.drawable.bg_orangebtn);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.wx_register_code_et, R.id.wxentry_register_btn, R.id.title_right, R.id.ll_left_btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
            case R.id.title_right:
            case R.id.ll_left_btn_back:
                // Back and the right-hand login button both just close this screen with a slide
                // animation.
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.wx_register_code_et:
                tel = telEt.getText().toString();
                // An empty number shows a prompt; any length other than 11, such as 10 digits,
                // shows a format error and sends nothing.
                if ("".equals(tel) || tel.length() < 1) {
                    ToastUtil.showToast(this, R.string.fast_login_please_input_tel);
                } else if (tel.length() != 11) {
                    ToastUtil.showToast(this, R.string.fast_login_tel_error);
                } else {
                    // The view is disabled before the request so a second tap cannot send again;
                    // onError or a non-zero reply enables it again.
                    time = 60;
                    codeTv.setEnabled(false);
                    sendCode();
                }
                break;
            case R.id.wxentry_register_btn:
                tel2 = telEt.getText().toString();
                code = codeEt.getText().toString();
                if ("".equals(tel2) || tel2.length() < 1) {
                    ToastUtil.showToast(context, getResources().getString(R.string.wxentry_input_pwd));
                } else if (tel2.length() != 11) {
                    ToastUtil.showToast(context, getResources().getString(R.string.fast_login_tel_error));
                } else if ("".equals(code) || code.length() < 1) {
                    ToastUtil.showToast(context, getResources().getString(R.string.fast_login_please_input_code));
                } else {
                    // 输入的验证码随注册请求发给服务器校验
                    currenttime = System.currentTimeMillis();
                    // 600000 ms is 10 minutes from validtime; with no code sent validtime is 0, so
                    // the difference is huge and the code counts as expired.
                    if (currenttime - validtime > 600000) {
                        ToastUtil.showToast(context, getResources().getString(R.string.wx_register_code_overtime));
                        break;
                    }
                    // Changing the number after the code was sent is rejected, since the code
                    // belongs to tel.
                    if (!tel.equals(tel2)) {
                        ToastUtil.showToast(context, getResources().getString(R.string.wx_register_unsame_tel));
                        break;
                    }
                    // Stops a second location and register run while one is in flight;
                    // registerFailed or a null location fix clears it again.
                    if (!Parameters.isRegisting) {
                        getAddress();
                        Parameters.isRegisting = true;

                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "SEND_SMS");
        params.put("mobile", tel);
        params.put("type", "1");

        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                dealCodeResult(result);
            }

            @Override
            public void onError(String error) {
                codeTv.setEnabled(true);
                ToastUtil.showToast(context, error);
            }
        });
    }

    private void dealCodeResult(String result) {
        try {
            // retCode "0" starts the countdown; "10" also shows the server's retMsg; any other
            // code or a parse failure just enables the code view again.
            com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) JSON.parse(result);
            String retCode = (String) jsonObject.get("retCode");
            if ("0".equals(retCode)) {
                // flag is reset because the previous countdown ended by setting it false; the new
                // thread replaces countdown, so any older thread stops at its next loop check.
                flag = true;
                countdown = new TimeThread();
                countdown.start();
                // Starts the 10-minute window checked when register is tapped.
                validtime = System.currentTimeMillis();
            } else if ("10".equals(retCode)) {
                codeTv.setEnabled(true);
                ToastUtil.showToast(context, jsonObject.get("retMsg").toString());
            } else {
                codeTv.setEnabled(true);
            }
        } catch (Exception e) {
            codeTv.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * 服务器注册
     */
    private void register(double longitude, double latitude) {
        // The typed code goes to the server as smsCode and is checked there, not on the device.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "USER_REGISTER");
        params.put("userLogin", tel2);
        params.put("smsCode", code);
        params.put("idType", "1");
        params.put("userType", "1");
        params.put("password", "");
        params.put("userName", "");
        params.put("os", "1");
        params.put("model", Build.MODEL);
        params.put("version", Build.VERSION.RELEASE);
        params.put("loginIp", "");
        // A timeout calls register(0, 0), so lng and lat are left out; a real coordinate of
        // exactly 0 is left out the same way.
        if (longitude != 0) {
            params.put("lng", longitude + "");
        }
        if (latitude != 0) {
            params.put("lat", latitude + "");
        }
        // Saved so registerFailed can restore the label after the "registering" text.
        final CharSequence btnText = registerBtn.getText();
        registerBtn.setText("注册中...");
        registerBtn.setEnabled(false);
        // The listener is set on the shared NetworkUtil instance before send(params), since this
        // send overload takes no callback of its own.
        NetworkUtil.getInstance().setNetworkCallbackListener(new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                registerResult(result, btnText);
            }

            @Override
            public void onError(String error) {
                registerFailed(btnText, error);
            }
        });
        NetworkUtil.getInstance().send(params);
    }

    /** 注册未成功（网络错误或服务器拒绝，如验证码错误）：恢复按钮，以便改正后重试 */
    private void registerFailed(CharSequence btnText, String message) {
        registerBtn.setText(btnText);
        registerBtn.setEnabled(true);
        Parameters.isRegisting = false;
        ToastUtil.showToast(context, message);
    }


    private void registerResult(String result, CharSequence btnText) {
        // The parse has no try/catch here, unlike dealCodeResult; a non-"0" retCode goes to
        // registerFailed with the server's retMsg.
        com.alibaba.fastjson.JSONObject jo = (com.alibaba.fastjson.JSONObject) JSON.parse(result);
        String orderRetCode = (String) jo.get("retCode");
        if ("0".equals(orderRetCode)) {
            ToastUtil.showToast(context, R.string.journey_preference_register_success);
            // Assigns 2 to both idtype and idType.
            MyApplication.idtype = MyApplication.idType = 2;
            MyUtil.saveUserInfo(context, jo, 0);
            // Chat login runs only when the chat client has no earlier session.
            if (!EMClient.getInstance().isLoggedInBefore()) {
                hxLogin();
            }
            MobclickAgent.onProfileSignIn("WX", MyApplication.userId);
            // Other screens are told of the login by broadcast, MainActivity opens, and the WX
            // entry screen is asked to close.
            sendBroadcast(new Intent("com.solvodex.lingyou.loginsuccess"));
            MyUtil.switchOtherPage(context, MainActivity.class);
            Intent intent = new Intent();
            intent.setAction("closeWXEntryActivity");
            sendBroadcast(intent);
            // registerXgPush finishes this activity in every branch.
            registerXgPush();
        } else {
            registerFailed(btnText, (String) jo.get("retMsg"));
        }
    }

    /**
     * 获取地址，定位完成后注册
     */
    private void getAddress() {
        // A fresh race: cleared here so a fix from this run can set it again.
        isLocation = false;
        // LocationAddressUtil reports its result to handler as a message with what 10.
        locationAddressUtil = new LocationAddressUtil(this, handler);
        locationAddressUtil.getLocation();
        startTimeTask();
    }

    /**
     * 定位超时
     */
    public void startTimeTask() {
        // A new Timer each run; the winning path, the null-fix path and onDestroy each cancel it.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {

                // Runs on the timer thread, so it only posts a message and register runs on the
                // main thread.
                Message message = new Message();
                message.what = LOCATION_OVERTIME;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task, 10000);//10秒后执行TimeTask的run方法
    }

    class TimeThread extends Thread {
        @Override
        public void run() {
            while (flag && countdown == this) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The thread passes itself as obj so the handler can drop ticks from a stale
                // thread.
                handler.obtainMessage(TIME_REMAIN, this).sendToTarget();
            }
        }
    }

    /**
     * Static with a weak reference so queued messages do not keep a destroyed activity; when the
     * activity is gone every message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<WXRegisterActivity> mWeakReference;

        public MyHandler(WXRegisterActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WXRegisterActivity activity = mWeakReference.get();
            switch (msg.what) {
                case TIME_REMAIN:
                    if (activity != null && msg.obj == activity.countdown) {// 上一轮倒计时残留的线程不计
                        // Starting from 60, ticks 1 to 59 show 59 down to 1; tick 60 brings time
                        // to 0, enables the code view, restores its label and clears flag to end
                        // the thread.
                        activity.time--;
                        if (activity.time > 0) {
                            String str = String.format(
                                    activity.getResources().getString(R.string.fast_login_send_verify_code_resend), activity.time);
                            activity.codeTv.setText(str);
                        } else {
                            activity.codeTv.setEnabled(true);
                            activity.flag = false;
                            activity.codeTv.setText(R.string.wx_register_code);
                        }
                    }
                    break;
                case LOCATION_OVERTIME:
                    // If a fix has already arrived the timeout is ignored; otherwise location
                    // stops and registration goes on without coordinates.
                    if (activity != null && !activity.isLocation) {
                        activity.locationAddressUtil.stopLocation();
                        activity.timer.cancel();
                        activity.register(0, 0);
                    }
                    break;
                // Messages with what 10 carry a BDLocation, or null, in obj.
                case 10:
                    if (activity != null) {
                        BDLocation location = (BDLocation) msg.obj;
                        // A null fix registers nothing; it cancels the timer and clears the guard
                        // so the user can tap register again.
                        if (location == null) {
                            activity.timer.cancel();
                            Parameters.isRegisting = false;
                            ToastUtil.showToast(activity.context, activity.context.getString(R.string.location_address_failed));
                        } else {
                            double longitude = location.getLongitude();
                            double latitude = location.getLatitude();
                            String city = location.getCity();
                            Log.i(TAG, "longitude=" + longitude + ",latitude==" + latitude + ",city==" + city);
                            // isLocation is set before register so a timeout already queued is
                            // dropped.
                            activity.isLocation = true;
                            activity.timer.cancel();
                            activity.register(longitude, latitude);
                        }
                    }
                    break;

            }
        }
    }

    private void hxLogin() {
        // The chat password is the user id followed by a fixed suffix, so it is the same on every
        // login.
        pwd = MyApplication.userId + "<HX_PASSWORD_SUFFIX>";
        // Only success does work, loading stored conversations; progress and errors are ignored.
        EMClient.getInstance().login(MyApplication.userId, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 开启推送
     */
    private void registerXgPush() {
        // isReceive records that push was registered, so registration runs only until it first
        // succeeds.
        SharedPreferences shareXg = getSharedPreferences(Parameters.AUTO_RECEIVE_XG, Context.MODE_PRIVATE);
        boolean isReceive = shareXg.getBoolean("isReceive", false);
        if (!isReceive) {
            XGPushManager.registerPush(getApplicationContext(), MyApplication.userId, new
                    XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            SharedPreferences sharexg = getSharedPreferences(Parameters
                                    .AUTO_RECEIVE_XG, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharexg.edit();
                            editor.putBoolean("isReceive", true);
                            editor.commit();
                            // The screen closes whether push registration succeeds or fails.
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }

                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }
                    });
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
        // Nulling countdown makes a running TimeThread exit at its next check, and cancelling the
        // timer stops a late timeout.
        countdown = null;
        if (timer != null) {
            timer.cancel();
        }
        // If push was never registered successfully, the push service is unregistered when this
        // screen goes away.
        if (!getSharedPreferences(Parameters.AUTO_RECEIVE_XG, Context.MODE_PRIVATE).getBoolean("isReceive", false)) {
            XGPushManager.unregisterPush(getApplicationContext());
        }
    }
}
