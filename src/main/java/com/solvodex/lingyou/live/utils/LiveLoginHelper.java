/*
 * Static helpers for the live login session. The login calls post "/app/1/login". On success, a
 * phone login saves its phone, password and platform name in PreferenceUtils, and the uid cookie
 * from PersistentCookieStore is copied to Constants.SP.USER_ID. autoLogin later reads those saved
 * keys and the cookies back and calls executeNet again. executeExit posts "/app/1/logout" and
 * blanks the saved keys, so autoLogin has nothing to replay afterward. isLiveLogin looks only at
 * the cookies. This class writes OPENID and USERNAME only as empty strings.
 */
package com.solvodex.lingyou.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.PersistentCookieStore;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnUserExitMode;
import com.solvodex.lingyou.util.ToolLog;
import com.orhanobut.logger.Logger;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class LiveLoginHelper {

    /**
     * authtype must not be null, because the success handler calls authtype.equals. authsecret and
     * nick are sent only when HNUtil.isNotEmpty accepts them.
     */
    public static void executeNet(final Context context, String authtoken, String authsecret
            , String authtype, String nick) {
        String mAndroidId = HNUtil.getUniqueid(context);
        RequestParam param = RequestParam.builder(context);
        param.put("authtoken", authtoken);
        if (HNUtil.isNotEmpty(authsecret)) {
            param.put("authsecret", authsecret);
        }

        param.put("authtype", authtype);
        if (HNUtil.isNotEmpty(nick)) {
            param.put("nick", nick);
        }
        // The device id is left out when empty. weChatLogin sends it even then.
        if (!TextUtils.isEmpty(mAndroidId)) {
            param.put("uniqueid", mAndroidId);
        }

        // "HnLoginActivity" is passed to CommonUtil.request as its tag. The handler gets no
        // callback target, since its first argument is null.
        CommonUtil.request(context, "/app/1/login", param,
                "HnLoginActivity", new HNResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        // Only a phone login saves its phone, password and platform name.
                        // autoLogin needs these three values later to replay the login.
                        if(authtype.equals("phone")){
                            PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE,authtoken);
                            PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD,authsecret);
                            PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME,authtype);
                        }

                        // The cookie store is built from HnUiUtils.getContext() and not from the
                        // caller's context. USER_ID is written only when the uid cookie is present
                        // and not empty.
                        PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                        List<Cookie> cookies = cookieStore.getCookies();

                        if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                            PreferenceUtils.setString(Constants.SP.USER_ID, (CommonUtil.getCookieUid(cookies)));
                        }

                    }

                    @Override
                    public void hnErr(int errcode, String errmsg) {
                        // A failure is only logged, so the caller gets no sign that the login
                        // failed.
                        ToolLog.d("main", "weChat login err" + errmsg);
                    }
                });
    }

    /**
     * Sends the same login request as executeNet, plus an "icon" field. authsecret and nick are
     * checked with TextUtils.isEmpty and left out when null or empty. The success path is the same
     * as in executeNet.
     */
    public static void weChatLogin(final Context context,
                                   final String authtoken, final String authsecret, final String authtype,
                                   final String nick, String head_img) {
        String mAndroidId = HNUtil.getUniqueid(context);
        RequestParam param = RequestParam.builder(context);
        param.put("authtoken", authtoken);
        if (!TextUtils.isEmpty(authsecret)) {
            param.put("authsecret", authsecret);
        }

        param.put("authtype", authtype);
        if (!TextUtils.isEmpty(nick)) {
            param.put("nick", nick);
        }
        // Unlike in executeNet, uniqueid and icon are sent even when they are empty.
        param.put("uniqueid", mAndroidId);
        param.put("icon", head_img);

        CommonUtil.request(context, "/app/1/login", param,
                "HnLoginActivity", new HNResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String result) {
                        if(authtype.equals("phone")){
                            PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE,authtoken);
                            PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD,authsecret);
                            PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME,authtype);
                        }

                        PersistentCookieStore cookieStore = new PersistentCookieStore(HnUiUtils.getContext());
                        List<Cookie> cookies = cookieStore.getCookies();

                        if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
                            PreferenceUtils.setString(Constants.SP.USER_ID, (CommonUtil.getCookieUid(cookies)));
                        }

                    }

                    @Override
                    public void hnErr(int errcode, String errmsg) {
                        ToolLog.d("main", "weChat login err" + errmsg);
                    }
                });
    }

    /**
     * 自动登录
     */
    public static void autoLogin(final Context context) {
        // Reads the uid and login-type cookies. Nothing happens unless the uid cookie is present
        // and not empty.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        final List<Cookie> cookies = cookieStore.getCookies();
        String loginCookieType = CommonUtil.getCookieLoginType(cookies);
        Logger.d("---登录成功(欢迎界面)cookies--" + cookies);

        if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
            // Float.parseFloat throws NumberFormatException if the uid cookie is not numeric. For
            // example, the uid "123" parses to 123.0.
            float userid = Float.parseFloat(CommonUtil.getCookieUid(cookies));
            // USER_ID is refreshed from the cookie before the login type is checked. An
            // out-of-range uid still overwrites it.
            PreferenceUtils.setString(Constants.SP.USER_ID, (CommonUtil.getCookieUid(cookies)));

            String openId = PreferenceUtils.getString(Constants.LOG_INFO.OPENID, "");
            String platformname = PreferenceUtils.getString(Constants.LOG_INFO.PLATFORMNAME, "");
            String userName = PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, "");

            String userPhone = PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, "");
            String passWord = PreferenceUtils.getString(Constants.LOG_INFO.USER_PASSWORD, "");

            Logger.d("---abc--openId--" + openId);
            Logger.d("---abc--platformname--" + platformname);
            Logger.d("---abc--userName--" + userName);
            Logger.d("---abc--userPhone--" + userPhone);

            // Replays the login only when the login type is "login" and 0 < uid < 100000000. For
            // example, uid "123" passes. "0" and "100000000" both fail, and the method does
            // nothing more.
            if (!TextUtils.isEmpty(loginCookieType)
                    && loginCookieType.equals("login")
                    && userid > 0
                    && userid < 100000000) {

                Logger.d("--登录--" + 11);


                // A phone login replays with the saved phone and password. A qq, wechat or sina
                // login replays with the saved openId and userName and no secret. Any other
                // platform name, including an empty one, sends nothing.
                if (platformname.equals("phone")) {
                    executeNet(context, userPhone, passWord, platformname, null);

                } else if (platformname.equals("qq") || platformname.equals("wechat") || platformname.equals("sina")) {
                    executeNet(context, openId, null, platformname, userName);
                }
            }
        }
    }

    /**
     * Takes no parameters besides the context. The request tag "退出登录" is passed to
     * CommonUtil.request.
     */
    public static void executeExit(final Context context) {

        CommonUtil.request(context, "/app/1/logout", null,
                "退出登录", new HNResponseHandler<HnUserExitMode>(null, HnUserExitMode.class) {
                    @Override
                    public void hnSuccess(String body) {
                        Logger.d("--退出成功--");
                        PreferenceUtils.setString(Constants.LOG_INFO.OPENID, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, "");

                        PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, "");
                        PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, "");
                    }

                    @Override
                    public void hnErr(int errcode, String errmsg) {
                        // The server error message is shown as a short toast.
                        HnToast.showToastShort(errmsg);
                    }
                });

        // These five keys are blanked as soon as CommonUtil.request returns, whatever the logout
        // result is. The success handler blanks them a second time.
        PreferenceUtils.setString(Constants.LOG_INFO.OPENID, "");
        PreferenceUtils.setString(Constants.LOG_INFO.PLATFORMNAME, "");
        PreferenceUtils.setString(Constants.LOG_INFO.USERNAME, "");
        PreferenceUtils.setString(Constants.LOG_INFO.USER_PHONE, "");
        PreferenceUtils.setString(Constants.LOG_INFO.USER_PASSWORD, "");
    }

    /**
     * 判断是否登录
     */
    public static boolean isLiveLogin(final Context context) {
        // Returns true only when the uid cookie is present and not empty and the login-type cookie
        // is "login". The saved preference values are read only for the logs.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        final List<Cookie> cookies = cookieStore.getCookies();
        String loginCookieType = CommonUtil.getCookieLoginType(cookies);
        Logger.d("---登录成功(欢迎界面)cookies--" + cookies);

        if (!TextUtils.isEmpty(CommonUtil.getCookieUid(cookies))) {
            // A uid that is not numeric throws NumberFormatException here before any result is
            // returned. The uid range that autoLogin uses is not checked.
            float userid = Float.parseFloat(CommonUtil.getCookieUid(cookies));
            Logger.d("---splash(cookies)---"+CommonUtil.getCookieUid(cookies)+"-456--"+ Constants.SP.USER_ID);

            final String openId = PreferenceUtils.getString(Constants.LOG_INFO.OPENID, "");
            final String platformname = PreferenceUtils.getString(Constants.LOG_INFO.PLATFORMNAME, "");
            final String userName = PreferenceUtils.getString(Constants.LOG_INFO.USERNAME, "");

            final String userPhone = PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, "");
            final String passWord = PreferenceUtils.getString(Constants.LOG_INFO.USER_PASSWORD, "");

            Logger.d("---abc--openId--" + openId);
            Logger.d("---abc--platformname--" + platformname);
            Logger.d("---abc--userName--" + userName);
            Logger.d("---abc--userPhone--" + userPhone);

            if (!TextUtils.isEmpty(loginCookieType)
                    && loginCookieType.equals("login")) {

                return true;
            }
        }
        return false;
    }
}
