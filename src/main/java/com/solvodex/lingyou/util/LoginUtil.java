/*
 * Restores a saved login and signs the user in again against the app server, either with a saved
 * phone number and password or through WeChat registration. Both paths then log in to Hyphenate
 * chat and the live-streaming module and record the sign-in with analytics. `autoLogin` first
 * copies the `user_message` preferences into static fields of `MyApplication`, which the request
 * builders and result handlers read afterwards, so it must run before those fields are used. Login
 * success is written back through `MyUtil.saveUserInfo`, and failures end in
 * `MyUtil.clearMemoryCache`. Server responses are always forwarded to the caller's optional
 * callback after local handling.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.hux.DemoHelper;
import com.solvodex.lingyou.hux.db.DemoDBManager;
import com.solvodex.lingyou.live.utils.LiveLoginHelper;
import com.solvodex.lingyou.network.NetworkUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginUtil {

    /**
     * 自动登录
     * @param context
     */
    public static void autoLogin(final Context context, String lng, String lat, final NetworkUtil.NetworkCallbackListener callBackListener){
        // With no context or no saved `userId`, nothing is sent and the callback is never called.
        if(context==null){
            return;
        }
        getBaseInfo(context);
        if(TextUtils.isEmpty(MyApplication.userId)){
            return;
        }
        // `idType` 1 takes the WeChat path only if both `unionId` and `openid` were saved; any
        // other `idType`, or a partial WeChat record, falls through to phone login.
        if(MyApplication.idType==1&&!TextUtils.isEmpty(MyApplication.unionId)&&!TextUtils.isEmpty(MyApplication.openid)){
            weChatLogin(MyApplication.unionId,MyApplication.openid,MyApplication.userName,MyApplication.headImageUrl,MyApplication.sex,lng,lat,callBackListener,context);
        }else{
            //自己登录
            HashMap<String, String> params =  getReqCommonParam();
            if(!TextUtils.isEmpty(lng)){
                params.put("lng",lng);
            }
            if(!TextUtils.isEmpty(lat)){
                params.put("lat",lat);
            }
            NetworkUtil netHelper = NetworkUtil.getInstance();
            netHelper.send(params, new NetworkUtil.NetworkCallbackListener() {

                @Override
                public void response(String result) {
                    // Local state is updated before the caller is notified, so the callback can
                    // read the refreshed `MyApplication` fields.
                    dealPhoneLoginResult(context,result);
                    if(callBackListener!=null){
                        callBackListener.response(result);
                    }
                }

                @Override
                public void onError(String error) {
                    // `clearUserLogin` clears the memory cache only when the network is down, but
                    // the next line clears it regardless, so every network error ends with the
                    // cache cleared.
                    clearUserLogin(context);
                    MyUtil.clearMemoryCache();
                    if(callBackListener!=null){
                        callBackListener.onError(error);
                    }
                }
            });
        }
    }



    /**
     * 微信登录
     * @param unionId
     * @param openid
     * @param userName
     * @param headImageUrl
     * @param sex
     */
    public static void weChatLogin(String unionId, String openid, String userName, final String headImageUrl, String sex,
                                   String longitude, String latitude, final NetworkUtil.NetworkCallbackListener callBack, final Context context){
        // Location is optional: empty `longitude` or `latitude` values are left out of the
        // request.
        HashMap<String,String> params = getWeChatLoginParam(unionId,openid,userName,headImageUrl,sex,longitude,latitude);
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                hanWXLoginResult(context,result);
                if(callBack!=null){
                    callBack.response(result);
                }
            }

            @Override
            public void onError(String error) {
                MyUtil.clearMemoryCache();
                if(callBack!=null){
                    callBack.onError(error);
                }
            }
        });
    }


    /**
     * 处理微信登录结果
     * @param context
     * @param result
     */
    public static void hanWXLoginResult(Context context,String result){
        try{
            Logger.e("微信登录返回的结果result========="+result);
            JSONObject jo = JSON.parseObject(result);
            // Sets both spellings of the id-type field to 1 so that code reading either one sees a
            // WeChat login. The result's `retCode` is not consulted here; any parseable reply is
            // saved.
            MyApplication.idtype = MyApplication.idType = 1;
            MyUtil.saveUserInfo(context,jo,1);
            // Chat login runs on a new thread and is skipped when the chat helper already reports
            // a session.
            if(!DemoHelper.getInstance().isLoggedIn()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        hxLogin();
                    }
                }).start();
            }
            LiveLoginHelper.autoLogin(context);
            MobclickAgent.onProfileSignIn("WX", MyApplication.userId);
            // Other components learn of the login through this broadcast action; the phone path
            // sends no such broadcast.
            Intent intent = new Intent("com.solvodex.lingyou.loginsuccess");
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
            MyUtil.clearMemoryCache();
        }
    }

    /**
     * 环信登录
     */
    public static void hxLogin(){
        try {
            // The chat password is derived from the user id plus a fixed suffix, so it needs no
            // separate storage but changes if `userId` changes.
            final String pwd = MyApplication.userId + "PASSWORD_SUFFIX_PLACEHOLDER";
            // The local chat database is closed before logging in, presumably so it can be
            // reopened for the account that signs in.
            DemoDBManager.getInstance().closeDB();
            EMClient.getInstance().login(MyApplication.userId,pwd,new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // On success, conversations are loaded first and the profile is then filled
                    // from the `MyApplication` name and avatar, so those fields must be set before
                    // this runs.
                    EMClient.getInstance().chatManager().loadAllConversations();//环信登录成功后加载会话列表
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();//异步获取当前用户的昵称和头像
                    Logger.d("环信登录成功");
                    DemoHelper.getInstance().setCurrentUserName(MyApplication.userId);
                    DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(MyApplication.userName);
                    DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(MyApplication.headImageUrl);
                }
                @Override
                public void onProgress(int progress, String status) {

                }
                @Override
                public void onError(final int code, final String message) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static HashMap<String, String> getWeChatLoginParam(String unionId, String openid, String userName,
                                                           String headImageUrl, String sex,String longitude,String latitude) {
        HashMap<String, String> params = new HashMap<>();
        // For WeChat the `openid` serves as the login name and `cmd` is `USER_REGISTER`; `sex` is
        // sent only when it is non-empty.
        params.put("userLogin", openid);
        params.put("unionid", unionId);
        params.put("idType", "4");
        params.put("userType", "1");
        params.put("userName", userName);
        params.put("icon", headImageUrl);
        params.put("cmd", "USER_REGISTER");
        params.put("os", "1");
        if(!TextUtils.isEmpty(sex)){
            params.put("sex", sex);
        }
        params.put("model", Build.MODEL);// android设备型号
        params.put("version", Build.VERSION.RELEASE);//android系统版本号
        params.put("loginIp", "");
        if(!TextUtils.isEmpty(longitude)){//当前经度
            params.put("lng", longitude);
        }
        if(!TextUtils.isEmpty(latitude)){//当前纬度
            params.put("lat", latitude);
        }

        return params;
    }

    /**
     * 解析手机号和供应商号登录登录
     * @param result
     */
    public static void dealPhoneLoginResult(Context context,String result) {
        try {
            // A reply that is not a JSON object makes the cast throw, which is caught and treated
            // like a failed login.
            JSONObject jsonObject = (JSONObject) JSON.parse(result);
            String retCode = (String) jsonObject.get("retCode");
            // Only a `retCode` of "0" counts as success; any other code, or a missing one, clears
            // the memory cache.
            if ("0".equals(retCode)) {
                MyUtil.saveUserInfo(context,jsonObject,1);
                // Unlike the WeChat path, chat login is started without checking for an existing
                // session.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        hxLogin();
                    }
                }).start();
                LiveLoginHelper.autoLogin(context);
                // This path also reports the sign-in under the "WX" provider label.
                MobclickAgent.onProfileSignIn("WX", MyApplication.userId);
            }else{
                MyUtil.clearMemoryCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyUtil.clearMemoryCache();
        }
    }

    /**
     * 获取通用的参数
     * @return
     */
    private static HashMap<String, String> getReqCommonParam() {
        HashMap<String, String> params = new HashMap<>();
        // Credentials come from `MyApplication.mobile` and `psw`, which are only filled by
        // `getBaseInfo`, so this must run after it.
        params.put("cmd", "USER_LOGIN");
        params.put("userLogin", MyApplication.mobile);
        params.put("password", MyApplication.psw);
        params.put("os", "1");
        params.put("model", Build.MODEL);// android设备型号
        params.put("version", Build.VERSION.RELEASE);//android系统版本号
        params.put("loginIp", "");
        return params;
    }

    /**
     * 得到用户的基本信息
     * @param context
     */
    private static void getBaseInfo(Context context) {
        SharedPreferences userShared = context.getSharedPreferences("user_message", Context.MODE_PRIVATE);
        if(userShared!=null){
            // Both aliases of the user id are set, and missing keys default to "". `idType`
            // defaults to 2, so an account saved without a type takes the phone-login path.
            MyApplication.userid = MyApplication.userId = userShared.getString("userId", "");
            MyApplication.mobile = userShared.getString("mobile","");
            MyApplication.psw = userShared.getString("psw", "");
            MyApplication.idtype = MyApplication.idType = userShared.getInt("idType",2);
            // WeChat fields are loaded only for `idType` 1; otherwise they keep whatever values
            // they already held in memory.
            if(MyApplication.idType==1){
                MyApplication.headImageUrl = userShared.getString("headImageUrl", "");
                MyApplication.openid = userShared.getString("openid", "");
                MyApplication.userName = userShared.getString("userName", "");
                MyApplication.sex = userShared.getString("sex", "");
                MyApplication.unionId = userShared.getString("unionId", "");
            }
        }
    }

    /**
     * 清楚登录信息
     * @param context
     */
    public static void clearUserLogin(Context context){
        // The memory cache is cleared only when the device has no connection; on a connected
        // device this method changes nothing.
        if(!ToolNetwork.isNetworkConnected(context)){
            MyUtil.clearMemoryCache();
        }
    }

}
