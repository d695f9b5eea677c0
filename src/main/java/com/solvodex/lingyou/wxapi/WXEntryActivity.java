/*
 * Drives a login screen that signs a user in either with a phone number and password or through
 * WeChat authorization, then hands the user id back to the caller. Phone login checks the fields,
 * sends a USER_LOGIN request carrying an MD5 of the password, and on retCode "0" saves the user,
 * registers push and finishes with RESULT_OK. WeChat login first fetches the profile through
 * UMShareAPI, copies it into fields and MyApplication statics, then posts a USER_REGISTER request
 * through Retrofit whose success runs the same push-and-result steps. A static field exposes the
 * live instance, and a receiver registered in onCreate and removed in onDestroy finishes the
 * screen on a close broadcast.
 */
package com.solvodex.lingyou.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WXForgetPasswordActivity;
import com.solvodex.lingyou.activity.WXRegisterActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.bean.WxLoginBean;
import com.solvodex.lingyou.hux.DemoHelper;
import com.solvodex.lingyou.live.utils.LiveLoginHelper;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.FastJsonUtil;
import com.solvodex.lingyou.util.LoginUtil;
import com.solvodex.lingyou.util.MD5Util;
import com.solvodex.lingyou.util.MyUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends the UMeng WeChat callback activity, so this class is both the WeChat SDK entry point for
 * its package and the app's login screen.
 */
public class WXEntryActivity extends WXCallbackActivity {

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that same instance,
     * so a newer instance's reference is never wiped by an older one closing.
     */
    public static WXEntryActivity wxEntryActivity;
    @BindView(R.id.title_back)
    ImageView back;
    @BindView(R.id.title_right)
    Button registerBtn;
    @BindView(R.id.title_content)
    TextView title;
    @BindView(R.id.wxentry_phone_et)
    EditText telEt;
    @BindView(R.id.wxentry_password_et)
    EditText pswEt;
    @BindView(R.id.wxentry_login_btn)
    Button loginBtn;
    @BindView(R.id.wxentry_login_wx_btn)
    Button wxLoginBtn;
    @BindView(R.id.wxentry_login_protocal)
    TextView protocalTv;
    private Context context;
    /**
     * Hold the trimmed input read on the last login click; login() replaces pwd with its MD5
     * digest, so every later step in the phone flow sees the hash, not the typed text.
     */
    private String tel, pwd;

    /**
     * One dialog per flow: the first covers the phone login request, the second the WeChat
     * register call, the third the WeChat authorization.
     */
    private Dialog progressDialog, progressDialog2, progressDialog3;
    private int loginType;

    /**
     * Filled by the authorization onComplete callback and read by wxLogin, so wxLogin must run
     * only after that callback has set them.
     */
    private String openId;
    private String unionId;
    private String sex;
    private String wxSex;
    private String wxName;
    private String wxHeadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        context = this;
        wxEntryActivity = this;
        progressDialog = ProgressBarUtil.showDialog(context,
                R.string.progressMessage);
        progressDialog2 = ProgressBarUtil.showDialog(context,
                R.string.progressMessage);
        progressDialog3 = ProgressBarUtil.showDialog(context,
                R.string.wxLogining);
        // Binding must happen before initViews, which dereferences the bound views; calling
        // initViews first would hit null fields.
        ButterKnife.bind(this);
        initViews();
        //监听广播
        registBroadcast();
    }

    private void initViews() {
        title.setText(R.string.wxentry_title);
        registerBtn.setVisibility(View.VISIBLE);
        registerBtn.setTextColor(context.getResources().getColor(
                R.color.journey_preferene_orange));
        registerBtn.setText(R.string.wxentry_register);

        telEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the field, switches the login button to the orange
                // background; nothing here switches it back.
                loginBtn.setBackgroundResource(R.drawable.bg_orangebtn);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.wxentry_login_btn, R.id.wxentry_forget_password,
            R.id.wxentry_register_account, R.id.wxentry_login_wx_btn, R.id.title_right,
            R.id.wxentry_login_protocal, R.id.ll_left_btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
            case R.id.ll_left_btn_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.title_right:
            case R.id.wxentry_register_account:// 免费注册
                Intent registIntent = new Intent(context,
                        WXRegisterActivity.class);
                startActivity(registIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.wxentry_login_btn:// 登录
                tel = telEt.getText().toString().trim();
                pwd = pswEt.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty input, then length
                // other than 11, then a first digit other than 1. For example "12345678901" passes
                // all three, while "2345678901" fails on length.
                if ("".equals(tel) || tel.length() < 1) {
                    ToastUtil.showToast(context,
                            R.string.fast_login_please_input_tel);
                    return;
                } else if (tel.length() != 11) {
                    ToastUtil.showToast(context,
                            R.string.fast_login_tel_error);
                    return;
                } else if (!tel.startsWith("1")) {
                    ToastUtil.showToast(context,
                            R.string.wxentry_tel_error);
                    return;
                }

                if ("".equals(pwd) || pwd.length() < 1) {
                    ToastUtil.showToast(context,
                            R.string.wxentry_input_pwd_num);
                    return;
                } else if (pwd.length() < 6 || pwd.length() > 15) {
                    ToastUtil.showToast(context,
                            R.string.wxentry_input_pwd_num);
                    return;
                } else {
                    loginType = 1;
                    // The button stays disabled until the request either answers or fails, so
                    // repeated taps cannot send a second login while one is pending.
                    loginBtn.setEnabled(false);
                    login();
                }

                break;
            case R.id.wxentry_forget_password:// 忘记密码
                Intent forgetIntent = new Intent(context,
                        WXForgetPasswordActivity.class);
                startActivity(forgetIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.wxentry_login_wx_btn:
                // WeChat must be installed and the network reachable before authorization starts;
                // each failing check shows its own message and nothing else happens.
                if (ToolPhone.isWeixinAvilible(context)) {
                    if (ToolHttp.checkNetwork()) {
                        wxLoginAuthorization(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.showToast(context, R.string.location_address_net_error);
                    }
                } else {
                    Toast.makeText(context, "请安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wxentry_login_protocal:
                Intent webIntent = new Intent(context, WebViewActivity2.class);
                webIntent.putExtra("title", context.getResources().getString(R.string
                        .wxentry_ly_register_protocal));
                // The agreement page address is the shared web base URL joined with a fixed path.
                webIntent.putExtra("url", MyApplication.BASE_WEBVIEW_URL + "/text/userAgreement" +
                        ".html");
                startActivity(webIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    private void wxLoginAuthorization(SHARE_MEDIA platform) {

        progressDialog3.show();

        // The result arrives through UMAuthListener; the SDK needs onActivityResult below
        // forwarded to it, and every outcome dismisses the authorization dialog.
        UMShareAPI.get(this).getPlatformInfo(WXEntryActivity.this, platform,
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.d(TAG, "onStart 授权开始");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Log.d(TAG, "onComplete 授权完成");
                        progressDialog3.dismiss();
                        String uid = map.get("uid");
                        String openid = map.get("openid");
                        String unionid = map.get("unionid");//微信独立openid
                        String accessToken = map.get("access_token");
                        String refreshToken = map.get("refresh_token");
                        String expiresIn = map.get("expires_in");
                        String name = map.get("name");
                        String gender = map.get("gender");
                        String iconurl = map.get("iconurl");

                        MyApplication.wxname = MyApplication.wxName = name;
                        MyApplication.anchorNick = name;
                        openId = openid;
                        unionId = unionid;
                        sex = gender;
                        // Only the values "男" and "女" are turned into "0" and "1"; any other
                        // gender value, including null, is kept and sent to the server unchanged.
                        if ("男".equals(sex)) {
                            sex = "0";
                        } else if ("女".equals(sex)) {
                            sex = "1";
                        }
                        wxSex = sex;
                        wxName = name;
                        wxHeadUrl = iconurl;

                        // Marks the session as WeChat-based with 1; the phone flow writes 2 into
                        // the same two fields.
                        MyApplication.idtype = MyApplication.idType = 1;
                        MyApplication.openid = openId;
                        MyApplication.unionId = unionId;

                        // The live login is started here, before the account request, and runs
                        // separately from wxLogin's result.
                        LiveLoginHelper.weChatLogin(context, openId, null, "wechat", wxName, wxHeadUrl);

                        wxLogin();

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Log.d(TAG, "onError 授权失败");
                        progressDialog3.dismiss();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Log.d(TAG, "onCancel 授权取消");
                        progressDialog3.dismiss();
                    }
                });
    }

    private void login() {

        // Overwrites the field, so the digest rather than the plain text is sent here and later
        // stored on success.
        pwd = MD5Util.getMD5(pwd);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "USER_LOGIN");
        params.put("userLogin", tel);
        params.put("password", pwd);
        params.put("os", "1");
        params.put("model", android.os.Build.MODEL);
        params.put("version", android.os.Build.VERSION.RELEASE);
        params.put("loginIp", "");

        // Coordinates are added only when known; an empty or null latitude or longitude leaves
        // that key out of the request.
        if(!TextUtils.isEmpty(MyApplication.mLatitude)){
            params.put("lat", MyApplication.mLatitude);
        }

        if(!TextUtils.isEmpty(MyApplication.mLongitude)){
            params.put("lng", MyApplication.mLongitude);
        }

        progressDialog.show();
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {

            @Override
            public void response(String result) {
                // Re-enabled before the result is parsed, so a failed login lets the user retry at
                // once.
                loginBtn.setEnabled(true);

                //直播登录请求
                LiveLoginHelper.executeNet(context, tel, pwd, "phone", null);

                telLoginResult(result);
                progressDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                loginBtn.setEnabled(true);
                ToastUtil.showToast(context, error);

                progressDialog.dismiss();
            }
        });
    }

    private void telLoginResult(String result) {
        Logger.e(" 手机号登录返回的结果result==" + result);
        JSONObject jo = JSON.parseObject(result);
        // Success is the string "0" under retCode; any other value shows the server's retMsg and
        // leaves the screen open.
        if ("0".equals(jo.get("retCode"))) {

            MyApplication.idtype = MyApplication.idType = 2;
            MyApplication.psw = pwd;
            SharedPreferences share = context.getSharedPreferences(
                    "user_message", Context.MODE_PRIVATE);
            // commit writes synchronously, and the value saved is the MD5 digest held in pwd.
            share.edit().putString("psw", MyApplication.psw).commit();


            MyUtil.saveUserInfo(context, jo, 1);

            // The login call runs on a new thread and only when DemoHelper reports no session, so
            // an existing session is left as it is.
            if (!DemoHelper.getInstance().isLoggedIn()) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.hxLogin();
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            MobclickAgent.onProfileSignIn(MyApplication.userId);
            // Tells any registered receivers that a login succeeded before push registration and
            // finishing.
            sendBroadcast(new Intent("com.solvodex.lingyou.loginsuccess"));
            // 注册信鸽
            registerXgPush();
            setResult();
        } else {
            ToastUtil.showToast(context, (String) jo.get("retMsg"));
        }

    }

    /**
     * Returns the user id under GET_UID with RESULT_OK to the activity that started this one, then
     * finishes.
     */
    private void setResult() {

        Intent intent = new Intent();
        intent.putExtra("GET_UID", MyApplication.userId);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }


    private void registerXgPush() {

        // Both the success and failure callbacks finish the activity, so a push registration error
        // does not keep the user on the login screen.
        XGPushManager.registerPush(this.getApplicationContext(), MyApplication.userId,
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Logger.d("注册信鸽成功");
                        finish();
                    }

                    @Override
                    public void onFail(Object data, int errCode,
                                       String msg) {
                        Logger.d("注册信鸽失败");
                        finish();
                    }
                });

    }


    /*
     * 微信登录
     */
    public void wxLogin() {

        // Sends the WeChat openId as the login name with idType "4" and the profile fields
        // gathered during authorization; coordinates follow the same rule as the phone login.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "USER_REGISTER");
        params.put("userLogin", openId);
        params.put("unionid", unionId);
        params.put("idType", "4");
        params.put("userType", "1");
        params.put("userName", wxName);
        params.put("icon", wxHeadUrl);
        params.put("os", "1");
        params.put("sex", wxSex);
        params.put("model", android.os.Build.MODEL);
        params.put("version", android.os.Build.VERSION.RELEASE);
        params.put("loginIp", "");

        if(!TextUtils.isEmpty(MyApplication.mLatitude)){
            params.put("lat", MyApplication.mLatitude);
        }

        if(!TextUtils.isEmpty(MyApplication.mLongitude)){
            params.put("lng", MyApplication.mLongitude);
        }

        progressDialog2.show();
        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // Android main thread, so they may touch views and dialogs.
        Call<WxLoginBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).wxLogin(params);
        call.enqueue(new Callback<WxLoginBean>() {

            @Override
            public void onResponse(Call<WxLoginBean> call, Response<WxLoginBean> response) {
                WxLoginBean wx = response.body();
                // A null body, as with a non-success HTTP response, counts as failure and shows a
                // toast; only a parsed body is handed to LoginUtil and then triggers push
                // registration and the result.
                if (wx != null) {
                    String jsonResult = FastJsonUtil.objectToString(wx);
                    LoginUtil.hanWXLoginResult(context, jsonResult);
                    registerXgPush();
                    setResult();

                    progressDialog2.dismiss();
                    finish();
                } else {
                    progressDialog2.dismiss();
                    ToastUtil.showToast(context, "登录失败");
                }

            }

            @Override
            public void onFailure(Call<WxLoginBean> call, Throwable t) {
                ToolLog.e("调用微信登录接口错误:", t.getMessage());

                // A transport failure only logs and closes the dialog, leaving the user on this
                // screen without a message.
                progressDialog2.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the pending WeChat authorization can deliver its
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Compare before clearing so that only this instance's own reference is dropped.
        if (wxEntryActivity == this) {
            wxEntryActivity = null;
        }
        super.onDestroy();
        // 登录成功后刚注册的推送不能注销，只在没有登录用户时注销
        if (TextUtils.isEmpty(MyApplication.userId)) {
            XGPushManager.unregisterPush(this.getApplicationContext());
        }
        unregisterReceiver(receiver);
    }


    /**
     * 注册广播接收器
     */
    public void registBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeWXEntryActivity");
        registerReceiver(receiver, filter);
    }

    /**
     * 广播接收器实例
     */
    private  BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes this screen when the close action arrives; the filter admits only that
            // action, so the check guards against any other intent reaching it.
            if("closeWXEntryActivity".equals(intent.getAction())){
                finish();
            }
        }
    };
}
