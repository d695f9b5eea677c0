/*
 * Phone login screen that also places a quick trip order: trip days, destination, preferences and
 * other demands arrive as Intent extras, the user requests an SMS code, and the typed code is sent
 * with the order for the server to check. After a requested code, a TimeThread posts a tick each
 * second to the main-thread handler, which counts down on the send button. The shared flag and the
 * current timeThread decide when that thread stops. A successful order saves user info, logs into
 * the chat service, broadcasts a login change and shows a success dialog; the ordering flag keeps
 * the commit button disabled while the request is in flight.
 */
package com.solvodex.lingyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.hux.DemoHelper;
import com.solvodex.lingyou.hux.db.DemoDBManager;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.DESEncript;
import com.solvodex.lingyou.util.MyUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.view.dialog.TakeOrderSuccessNewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 极速登陆页面
 */

public class FastLoginActivity extends UmengBaseActivity{

    private static final String TAG = FastLoginActivity.class.getSimpleName();

    private Context context;

    @BindView(R.id.title_back)
    Button backBtn;

    @BindView(R.id.fast_login_input_phone_et)
    EditText inputPhoneET;
    @BindView(R.id.fast_login_input_verify_code_et)
    EditText inputCodeET;
    @BindView(R.id.fast_login_send_verify_code_btn)
    Button sendBtn;
    @BindView(R.id.fast_login_commit_btn)
    Button commitBtn;

    @BindView(R.id.fast_login_second_ll)
    LinearLayout secondLayout;

    private String days;//天数
    private String destination = "";//目的地
    private String secretkey = "";
    private String code;//验证码
    private String tel;//电话号
    private ArrayList<String> selectSpNsmeList = new ArrayList<>();//偏好内容
    private String otherDemandStr = "";//其他要求
    private String tags = "";
    private TakeOrderSuccessNewDialog mSuccessDialog;

    //短信验证码
    private static final int GET_CODE = 1;
    private static final int TIME_REMAIN = 2;
    /**
     * Only phone numbers whose code request got any server response are stored, each mapped to
     * itself; commit is refused for a number not in this map.
     */
    Map<String, String> telCodeMap = new HashMap<>();//已发送验证码的号码（验证码由服务器校验）

    private int time;
    /**
     * Loop condition read by TimeThread on a background thread, hence volatile; the handler clears
     * it when the countdown reaches zero.
     */
    private volatile boolean flag = true;
    /**
     * A TimeThread keeps looping only while it is the thread stored here, so replacing or nulling
     * this field makes any older thread exit.
     */
    private volatile TimeThread timeThread;
    /**
     * True while the order request is outstanding, so typing in the phone field does not re-enable
     * the commit button.
     */
    private boolean ordering = false;
    private static final String THREE_DES_KEY = "YOUR_THREE_DES_KEY";
    /**
     * Created on the activity's thread with the no-argument constructor, so ticks are handled on
     * the main looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_REMAIN:
                    // time is set to 60 on each send, so the first tick shows 59; at 0 the button
                    // is re-enabled and flag goes false, ending TimeThread after its current
                    // sleep.
                    time--;
                    if (time > 0) {
                        String str = String.format(getResources().getString(R.string.fast_login_send_verify_code_resend), time);
                        sendBtn.setText(str);
                        sendBtn.setBackgroundResource(R.drawable.bg_btn_hui);
                    } else {
                        sendBtn.setEnabled(true);
                        flag = false;
                        sendBtn.setText(R.string.fast_login_send_verify_code);
                        sendBtn.setBackgroundResource(R.drawable.bg_orangebtn);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
        context = this;
        app.addActivity(this);
        // Must follow setContentView so the views exist, and precede initViews, which uses
        // inputPhoneET.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        inputPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!ordering) {
                    // Any phone edit restores the commit button unless an order is being sent.
                    enableBtn();
                }
            }
        });
    }

    private void initData() {
        otherDemandStr = getIntent().getStringExtra("demand");
        selectSpNsmeList = getIntent().getStringArrayListExtra("preference");
        String str = getIntent().getStringExtra("destination");
        days = getIntent().getStringExtra("days");
        if (!TextUtils.isEmpty(str))
            destination = str.replaceAll(",", "|");
        // Preferences are joined with "|" and no trailing separator, e.g. [x, y, z] gives "x|y|z";
        // an empty list leaves tags as "".
        if (selectSpNsmeList.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectSpNsmeList.size(); i++) {
                String name = selectSpNsmeList.get(i);
                if (i == selectSpNsmeList.size() - 1) {
                    builder.append(name);
                } else {
                    builder.append(name + "|");
                }
            }
            tags = builder.toString();
        }
    }

    @OnClick({R.id.title_back, R.id.fast_login_send_verify_code_btn, R.id.fast_login_commit_btn})
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.fast_login_send_verify_code_btn:
                tel = inputPhoneET.getText().toString();
                // Only emptiness and an exact length of 11 characters are checked, not the digits
                // themselves.
                if ("".equals(tel) || tel.length() < 1) {
                    ToastUtil.showToast(this, R.string.fast_login_please_input_tel);
                } else if (tel.length() != 11) {
                    ToastUtil.showToast(this, R.string.fast_login_tel_error);
                } else {
                    // The countdown restarts from 60 and the send button stays disabled until the
                    // handler or a failed result re-enables it.
                    time = 60;
                    sendBtn.setEnabled(false);
                    sendCode();
                }
                break;
            case R.id.fast_login_commit_btn:
                code = inputCodeET.getText().toString();
                tel = inputPhoneET.getText().toString();
                if ("".equals(tel) || tel.length() < 1) {
                    ToastUtil.showToast(this, R.string.fast_login_please_input_tel);
                } else if (tel.length() != 11) {
                    ToastUtil.showToast(this, R.string.fast_login_tel_error);
                } else if ("".equals(code) || code.length() < 1) {
                    ToastUtil.showToast(this, R.string.fast_login_please_input_code);
                } else {
                    // Requires a prior code request for this exact number; the typed code itself
                    // is only checked by the server as smsCode.
                    String tempCode = telCodeMap.get(tel);
                    if (TextUtils.isEmpty(tempCode)) {
                        ToastUtil.showToast(this, R.string.fast_login_send_verify_code_error);
                    } else {
                        // 输入的验证码随订单发给服务器校验
                        if (commitBtn.isClickable()){

                            takeOrder();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void takeOrder() {
        // Sets the in-flight state and greys the commit button before building the request; both
        // network callbacks undo this.
        ordering = true;
        commitBtn.setClickable(false);
        commitBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.btn_gray_pressed));
        HashMap<String, String> map = new HashMap<>();
        map.put("cmd", "USER_ORDER");
        // userId is sent only when one is already set, so a new user can order without it.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            map.put("userId", MyApplication.userId);
        }
        map.put("orderType", "3");
        map.put("tripDays", days);
        map.put("endCity", destination.replaceAll(",", "|"));
        map.put("userTel", tel);
        map.put("smsCode", code);
        map.put("msg", otherDemandStr);
        map.put("tags", tags);

        // Success and error both clear ordering and re-enable commit; only a response is parsed by
        // dealOrderResult.
        NetworkUtil.getInstance().send(map, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String data) {
                ordering = false;
                dealOrderResult(data);
                enableBtn();
            }

            @Override
            public void onError(String data) {
                ordering = false;
                enableBtn();
            }
        });
    }

    private void enableBtn() {
        commitBtn.setClickable(true);
        commitBtn.setBackgroundColor(mActivity.getResources().getColor(R.color.system_main_color));
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        // 计时结束后 flag 为 false，重新发送前需要恢复以便计时器继续运行
        flag = true;
        TimeThread thread = new TimeThread();
        // Stored before start so any previous TimeThread fails its identity check and stops,
        // leaving a single countdown.
        timeThread = thread;
        thread.start();
        try {
            // The same cmd, mobile and type values are encrypted with 3DES in ECB mode and sent as
            // secretkey; if encryption throws, an empty secretkey is sent.
            secretkey = "cmd=SEND_SMS" + "&mobile=" + tel + "&type=" + 4;
            DESEncript des = new DESEncript(THREE_DES_KEY);
            secretkey = des.encryptThreeDESECB(secretkey);
        } catch (Exception e) {
            e.printStackTrace();
            secretkey = "";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cmd", "SEND_SMS");
        map.put("mobile", tel);
        map.put("type", "4");
        map.put("secretkey", secretkey);
        NetworkUtil.getInstance().send(map, new NetworkUtil.NetworkCallbackListener() {

            @Override
            public void response(String result) {
                // The number is recorded for any response, whatever its retCode.
                telCodeMap.put(tel, tel);
                dealCodeResult(result);
            }

            @Override
            public void onError(String data) {
                ToastUtil.showToast(context, data);
            }
        });
    }

    /**
     * 获取验证码的结果
     *
     * @param result
     */
    private void dealCodeResult(String result) {
        JSONObject jsonObject = (JSONObject) JSON.parse(result);
        String retCode = (String) jsonObject.get("retCode");
        // retCode "0" keeps the countdown running; any other code re-enables the send button at
        // once, though the countdown text keeps updating until it ends.
        if ("0".equals(retCode)) {
            flag = true;
        } else {
            sendBtn.setEnabled(true);
        }
    }

    /**
     * 极速提交订单的结果
     *
     * @param result
     */
    private void dealOrderResult(String result) {
        JSONObject jsonObject = (JSONObject) JSON.parse(result);
        String retCode = (String) jsonObject.get("retCode");
        if ("0".equals(retCode)) {
            //验证成功，极速提交订单成功
            MyUtil.saveUserInfo(context, jsonObject, 0);
            hxLogin();
            refushMainActivity();
        } else {
            String retMsg = (String) jsonObject.get("retMsg");
            ToastUtil.showToast(this, retMsg);
        }
    }

    /**
     * 通知主页面登录状态已改变
     */
    private void refushMainActivity() {
        // Receivers listening for this action refresh their login state.
        sendBroadcast(new Intent("com.solvodex.lingyou.loginsuccess"));
    }

    /**
     * 显示成功弹窗
     */
    private void showSuccessDialog() {
        // Runs on the main thread whatever thread the chat callback uses; the dialog is 85% of
        // screen width and ignores outside touches.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSuccessDialog = new TakeOrderSuccessNewDialog(FastLoginActivity.this);
                WindowManager.LayoutParams lp = mSuccessDialog.getWindow().getAttributes();
                lp.width = (int) (MyApplication.screenWidth * 0.85f);
                mSuccessDialog.getWindow().setAttributes(lp);
                mSuccessDialog.setCanceledOnTouchOutside(false);
                mSuccessDialog.show();
            }
        });
    }

    /**
     * 环信登陆
     */
    private void hxLogin() {
        final String currentUsername = MyApplication.userId;
        // The chat password is the user id with a fixed suffix appended.
        String currentPassword = currentUsername + "PASSWORD_SUFFIX";
        // The local chat database is closed before the current user name is switched.
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                showSuccessDialog();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "onError");
                // The success dialog appears even when chat login fails, since the order has
                // already succeeded.
                showSuccessDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed avoids leaking its window.
        if (mSuccessDialog!=null&&mSuccessDialog.isShowing()){
            mSuccessDialog.dismiss();
        }
        mSuccessDialog = null;
        // Clearing this makes a running TimeThread fail its identity check and exit within about
        // one second.
        timeThread = null;
        super.onDestroy();
        app.removeActivity(this);
    }

    /**
     * 短信验证码计时器
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            // Each pass posts one tick and sleeps one second; an interrupt is only logged and the
            // loop continues.
            while (flag && this == timeThread) {
                handler.sendEmptyMessage(TIME_REMAIN);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
