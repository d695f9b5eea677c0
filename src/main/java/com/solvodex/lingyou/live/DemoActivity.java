/*
 * A splash screen that waits two seconds and then uses the persisted cookie store to choose the
 * next screen. If a uid cookie exists, it is copied into preferences. When the login type is
 * "login" and the uid lies strictly between 0 and 100000000, the user is logged in again with
 * stored phone credentials or a stored third-party openId, and LiveActivity opens whether that
 * request succeeds or fails. With no uid cookie, the user goes to the guide screen on first use
 * and to the phone login screen otherwise.
 */
package com.solvodex.lingyou.live;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

/**
 * Description:[欢迎界面]
 */
public class DemoActivity extends BaseActivity {

    /**
     * Filled in onCreate before the delayed check runs, so executeNet can attach it; a null or
     * empty value leaves the uniqueid parameter out.
     */
    private String mAndroidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAndroidId = HNUtil.getUniqueid(this);
        checkLoginAfterDelay();
    }

    @Override
    public int getContextViewId() {
        return R.layout.activity_demo;
    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {

    }

    public void clickMe(View v) {
    }

    public void checkLoginAfterDelay() {
        // A Handler built without a Looper binds to the calling thread's looper, here the main
        // thread from onCreate, so the runnable runs on the UI thread after 2 * 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取cookies存储的uid,如果不为空才能请求网络
                PersistentCookieStore cookieStore = new PersistentCookieStore(DemoActivity.this);
                List<Cookie> cookies = cookieStore.getCookies();
                String cookieLoginType = CommonUtil.getCookieLoginType(cookies);
                Logger.d("---登录成功(欢迎界面)cookies--" + cookies);
                if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                    // The uid cookie must be numeric, since parseFloat throws on anything else;
                    // for example "12345" becomes 12345.0, which passes the range check below.
                    float cookieUid = Float.parseFloat(CommonUtil.getCookieUid(cookies));
                    Logger.d("---splash(cookies)---" + CommonUtil.getCookieUid(cookies) +
                            "-456--" + Constants.SP.USER_ID);
                    // USER_ID is saved before the login-type and range checks, so it is stored
                    // even on the paths that skip re-login.
                    PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(cookies));
                    Logger.d("--loginType--" + cookieLoginType + ",--cookieUid--" + cookieUid + ",--cookieUid > 0--" + (cookieUid > 0) + ",--cookieUid < 100000000--" + (cookieUid < 100000000));
                    //有cookies 跳转到目的界面
                    String openId = PreferenceUtils.getString(Constants.LOG_INFO.OPENID, "");
                    String platformname = PreferenceUtils.getString(Constants.LOG_INFO.PLATFORMNAME, "");
                    String userName = PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, "");
                    String phone = PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, "");
                    String password = PreferenceUtils.getString(Constants.LOG_INFO.USER_PASSWORD, "");
                    Logger.d("---abc--openId--" + openId);
                    Logger.d("---abc--platformname--" + platformname);
                    Logger.d("---abc--userName--" + userName);
                    Logger.d("---abc--userPhone--" + phone);

                    // Re-login needs all three conditions to hold; a uid of "0" or any type other
                    // than "login" goes straight to LiveActivity without a request.
                    if (!TextUtils.isEmpty(cookieLoginType) && cookieLoginType.equals("login")
                            && cookieUid > 0 && cookieUid < 100000000) {//已有cookies
                        // Preferences default to "", so equals cannot see null here; an empty or
                        // unknown platform falls through to the final else branch.
                        if (platformname.equals("phone")) {
                            // A phone login sends the phone as authtoken and the password as
                            // authsecret, with no nick.
                            executeNet(phone, password, platformname, null);
                        } else if (platformname.equals("qq") || platformname.equals("wechat") || platformname.equals("sina")) {
                            // A third-party login sends the openId as authtoken, no secret, and
                            // the stored user name as the nick.
                            executeNet(openId, null, platformname, userName);
                        } else {
                            openActivity(LiveActivity.class);
                            AppManager.getInstance().finishActivity(DemoActivity.class);
                        }
                    } else {//未登录,直接进入直播页
                        Logger.d("--没登录--222");
                        openActivity(LiveActivity.class);
                        AppManager.getInstance().finishActivity(DemoActivity.class);
                    }
                } else {
                    //无cookies进入登录界面
                    Logger.d("--没登录--333");
                    toLoginActivity();
                }
            }
        }, 2 * 1000);
    }

    private void toLoginActivity() {
        // The default of true means a missing key counts as first use, so a fresh install is sent
        // to the guide screen.
        boolean isFirstUse = PreferenceUtils.getBoolean("SPLASH_FIRST_USE", true);
        Logger.d("---是否是第一次使用--" + isFirstUse);
        if (isFirstUse) {//第一次登录,进入引导页
            openActivity(HnGuideActivity.class);
        } else {//非第一次登录,直接进入登录页面
            openActivity(HnPhoneLoginActivity.class);
        }
        // Every branch ends by finishing this activity through AppManager, so back navigation does
        // not return to the splash.
        AppManager.getInstance().finishActivity(DemoActivity.class);
    }

    /**
     * 执行网络请求
     */
    private void executeNet(final String authtoken, final String authsecret, final String authtype, String nick) {
        RequestParam param = RequestParam.builder(this);
        param.put("authtoken", authtoken);
        // authsecret and nick are only added when non-empty, so third-party logins send neither a
        // secret nor an empty nick field.
        if (HNUtil.isNotEmpty(authsecret)) {
            param.put("authsecret", authsecret);
        }

        param.put("authtype", authtype);
        if (HNUtil.isNotEmpty(nick)) {
            param.put("nick", nick);//qq,微信,微薄授权昵称
        }
        if (!TextUtils.isEmpty(mAndroidId)) {
            param.put("uniqueid", mAndroidId);  //Android唯一标识
        }
        CommonUtil.request(this, "/app/1/login", param, "欢迎界面", new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only phone logins write their credentials back; these are the same values that
                // were read before the call.
                if (authtype.equals("phone")) {
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, authtoken);
                    PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, authsecret);
                }
                //获取cookies存储的uid
                PersistentCookieStore cookieStore = new PersistentCookieStore(DemoActivity.this);
                List<Cookie> cookies = cookieStore.getCookies();
                Logger.d("---splash(cookies)login---" + cookies);
                if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                    Logger.d("---123欢迎界面---" + CommonUtil.getCookieUid(cookies) + "-456--" + Constants.SP.USER_ID);
                    PreferenceUtils.setString(Constants.SP.USER_ID, CommonUtil.getCookieUid(cookies));
                }

                Logger.d("--登录--22");
                openActivity(LiveActivity.class);
                AppManager.getInstance().finishActivity(DemoActivity.class);

                Logger.d("--登录--33");
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // A failed re-login still opens the live page, so a network or server error never
                // keeps the user on the splash screen.
                openActivity(LiveActivity.class);
                AppManager.getInstance().finishActivity(DemoActivity.class);
            }
        });
    }

}
