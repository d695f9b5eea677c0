/*
 * Keeps the logged-in user's profile in memory and on disk, and offers small helpers for opening
 * pages, checking the network and making random codes. saveUserInfo copies a login response's
 * "result" object into static MyApplication fields. It then writes them to the "user_message"
 * preferences, mirrors them into "USER_MESSAGE", registers push under the user id and broadcasts
 * "refreshData". clearUserInfo undoes this: it blanks the in-memory fields, wipes both preference
 * files plus the push-settings file, and exits the live-login session.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.configuration.Parameters;
import com.solvodex.lingyou.live.utils.LiveLoginHelper;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class MyUtil {
    private static final String TAG = MyUtil.class.getSimpleName();

    /**
     * The context must be a UmengBaseActivity, or the cast throws ClassCastException; navigation
     * is handed to that activity's app object.
     */
    public static void switchOtherPage(Context context, Class cl) {
        UmengBaseActivity umengBaseActivity = (UmengBaseActivity) context;
        umengBaseActivity.app.switchOtherPage(cl);
    }

    /**
     * hashMap must be non-null; each entry becomes a String extra under its own key, so a map
     * {"id" -> "7"} arrives as getStringExtra("id") == "7".
     */
    public static void switchOtherPageWithParams(Context context, Class cl, HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, cl);
        if (!hashMap.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> map = iterator.next();
                String key = map.getKey();
                String value = map.getValue();
                intent.putExtra(key, value);
            }
        }
        context.startActivity(intent);
    }

    public static void setPaddingLength(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static String getRandom() {
        Random random = new Random();
        // nextInt(8999) yields 0..8998, and adding 1000 makes the range 1000..9998, so the result
        // always has four digits.
        int randomNumber = random.nextInt(8999);
        randomNumber += 1000;
        return randomNumber + "";
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network; a
     * network that is still connecting counts as connected.
     */
    public static boolean hasInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * jsonObject must hold a "result" object. Each field read below with a (String) cast must be a
     * string or absent, or the cast throws. flag 0 marks a phone-number login: only then is the
     * password read, the live login run and "psw" saved.
     */
    public static void saveUserInfo(Context context, JSONObject jsonObject, int flag) {
        SharedPreferences share = context.getSharedPreferences("user_message", Context.MODE_PRIVATE);
        JSONObject result = (JSONObject) jsonObject.get("result");
        MyApplication.userid = MyApplication.userId = (String) result.get("id");
        MyApplication.payPwd = (String) result.get("payPwd");
        MyApplication.userName = (String) result.get("userName");
        MyApplication.realName = (String) result.get("realName");
        MyApplication.mobile = (String) result.get("mobile");
        if (flag == 0) {
            // 获取密码
            MyApplication.psw = (String) result.get("password");
            // 注意：此时代表 手机号 登录
            LiveLoginHelper.executeNet(context, MyApplication.mobile, MyApplication.psw, "phone", null);
        }
        MyApplication.headImageUrl = (String) result.get("icon2");
        MyApplication.userType = (String) result.get("userType");

        MyApplication.level = (String) result.get("level");

        MyApplication.sex = (String) result.get("sex");
        MyApplication.wxname = MyApplication.wxName = (String) result.get("wxName");
        MyApplication.introduction = (String) result.get("introduction");
        MyApplication.language = (String) result.get("language");
        MyApplication.compName = (String) result.get("compName");
        MyApplication.workYears = (String) result.get("workYears");
        MyApplication.year = (String) result.get("year");
        MyApplication.birthday = (String) result.get("birthday");
        MyApplication.serviceAdd = (String) result.get("serviceAdd");
        MyApplication.serviceAddName = (String) result.get("serviceAddName");
        MyApplication.serviceContent = (String) result.get("serviceContent");
        MyApplication.wxCodeImg = (String) result.get("wxCodeImg");
        MyApplication.specialty = (String) result.get("specialty");
        MyApplication.userMainPhoto = (String) result.get("mainImg");
        MyApplication.userLev = (String) result.get("richlvl");

        MyApplication.volunteerID = (String) result.get("volunteerID");
        MyApplication.volunteerNumber = (String) result.get("volunteerNumber");
        // A missing price becomes the text "null", which is not empty, fails parseInt and leaves
        // price as "". A value of 25 is stored as "25". An empty string skips the block, so the
        // previous price is kept.
        if (!TextUtils.isEmpty("" + result.get("price"))) {
            try {
                MyApplication.price = String.valueOf(Integer.parseInt("" + result.get("price")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                MyApplication.price = "";
            }
        }
        MyApplication.notice = (String) result.get("notice");
        MyApplication.status = result.getIntValue("status");
        MyApplication.inviteCodeUrl = (String) result.get("inviteCodeImg");
        // User type "2" also fills the anchor id and nickname from the user's own id and name.
        if ("2".equals(MyApplication.userType)) {
            MyApplication.anchorID = MyApplication.userId;
            MyApplication.anchorNick = MyApplication.userName;
        }

        // The fields written here are the MyApplication values just set, plus idType, openid and
        // unionId, which this method does not read from the response.
        SharedPreferences.Editor editor = share.edit();
        editor.putInt("idType", MyApplication.idType);
        editor.putString("userType", MyApplication.userType);
        editor.putString("userId", MyApplication.userId);
        editor.putString("wxName", MyApplication.wxName);
        editor.putString("openid", MyApplication.openid);

        editor.putString("userName", MyApplication.userName);
        editor.putString("headImageUrl", MyApplication.headImageUrl);
        editor.putString("mobile", MyApplication.mobile);

        editor.putString("wxCodeImg", MyApplication.wxCodeImg);
        editor.putString("introduction", MyApplication.introduction);
        editor.putString("language", MyApplication.language);
        editor.putString("compName", MyApplication.compName);
        editor.putString("workYears", MyApplication.workYears);
        editor.putString("year", MyApplication.year);
        editor.putString("sex", MyApplication.sex);
        editor.putString("birthday", MyApplication.birthday);
        editor.putString("serviceAdd", MyApplication.serviceAdd);
        editor.putString("serviceAddName", MyApplication.serviceAddName);
        editor.putString("serviceContent", MyApplication.serviceContent);

        editor.putString("specialty", MyApplication.specialty);
        editor.putString("payPwd", MyApplication.payPwd);
        if (flag == 0) {
            editor.putString("psw", MyApplication.psw);
        }
        editor.putString("realName", MyApplication.realName);
        editor.putString("price", MyApplication.price);
        editor.putString("notice", MyApplication.notice);

        editor.putString("level", MyApplication.level);

        editor.putString("unionId", MyApplication.unionId);

        // commit writes synchronously, so the getAll() copy below sees every value just written.
        editor.commit();
        // 旧的存储 USER_MESSAGE 也存一份（推送打开通知、BASE_URL 为空时等处从它恢复），旧的键名另存
        editor = context.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).edit();
        // Only String entries are copied, so the int idType reaches "USER_MESSAGE" through the
        // separate "idtype" key below, not through this loop.
        for (Map.Entry<String, ?> entry : share.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                editor.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        // These lower-case keys duplicate values already copied under their camel-case names.
        editor.putString("userid", MyApplication.userid).putInt("idtype", MyApplication.idType).putString("wxname", MyApplication.wxname)
                .putString("headimgurl", MyApplication.headImageUrl).putString("company", MyApplication.compName).commit();
        // 以用户id注册推送
        XGPushManager.registerPush(context, MyApplication.userId);

        // Sent only after both preference files are committed, so receivers that reload from
        // preferences see the new profile.
        MyApplication.getInstance().sendBroadcast(new Intent("refreshData"));
    }

    /**
     * Order: in-memory fields first, then the stored preferences, then the live-session exit.
     */
    public static void clearUserInfo(Context context) {
        clearMemoryCache();
        clearSDCardData(context);
        LiveLoginHelper.executeExit(context);
    }

    /**
     * Clears three preference files: both user-message stores and the file named by
     * Parameters.AUTO_RECEIVE_XG.
     */
    public static void clearSDCardData(Context context) {
        SharedPreferences share = context.getSharedPreferences("user_message", Context.MODE_PRIVATE);
        share.edit().clear().commit();
        context.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).edit().clear().commit();

        SharedPreferences shareXg = context.getSharedPreferences(Parameters.AUTO_RECEIVE_XG, Context.MODE_PRIVATE);
        shareXg.edit().clear().commit();
    }

    /**
     * Only these fields are blanked; others such as price, psw and level keep their values until
     * the next saveUserInfo overwrites them.
     */
    public static void clearMemoryCache() {
        MyApplication.userid = MyApplication.userId = "";
        MyApplication.userName = "";

        MyApplication.wxname = MyApplication.wxName = "";
        MyApplication.mobile = "";
        MyApplication.userType = "";
        MyApplication.headImageUrl = "";
        MyApplication.introduction = "";
        MyApplication.openid = "";
        MyApplication.sex = "";
        MyApplication.unionId = "";
        MyApplication.userMainPhoto = "";
        MyApplication.userLev = "";

        MyApplication.volunteerID = "";
        MyApplication.volunteerNumber = "";
    }

}
