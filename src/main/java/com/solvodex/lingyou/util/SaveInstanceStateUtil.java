/*
 * Copies the app-wide static fields of MyApplication (server URLs and user profile) into a Bundle
 * and back, so they survive process recreation. It also loads them from the "USER_MESSAGE" and
 * "LOAD_URL" preferences. The Bundle keys written by saveInstanceState must match those read by
 * restoreInstanceState. Restore and load also fill the alias fields userId, idType and wxName.
 * setData leaves identitystate1 and guidecard untouched, while the Bundle pair carries them.
 * getBaseURL refreshes only the three URL fields from preferences.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.solvodex.lingyou.MyApplication;

/**
 * 保存和恢复实例状态
 */
public class SaveInstanceStateUtil {
	/**
	 * 保存状态
	 * @param outState
	 */
	public static void saveInstanceState(Bundle outState){
		// Keys here are the same names restoreInstanceState reads; renaming one side silently
		// yields null on restore.
		outState.putString("BASE_URL", MyApplication.BASE_URL);
		outState.putString("upload_url", MyApplication.upload_url);
		outState.putString("website_url", MyApplication.website_url);
		
		outState.putString("userid", MyApplication.userid);
		outState.putString("userName", MyApplication.userName);
		outState.putString("headimgurl", MyApplication.headimgurl);

		outState.putString("mobile", MyApplication.mobile);
		outState.putString("introduction", MyApplication.introduction);
		outState.putString("language", MyApplication.language);
		outState.putString("company", MyApplication.company);
		outState.putString("workYears", MyApplication.workYears);
		outState.putString("year", MyApplication.year);
		outState.putString("sex", MyApplication.sex);
		outState.putString("serviceAdd", MyApplication.serviceAdd);
		outState.putString("serviceAddName", MyApplication.serviceAddName);
		outState.putString("wxCodeImg", MyApplication.wxCodeImg);
		outState.putString("specialty", MyApplication.specialty);
		outState.putString("identitystate1", MyApplication.identitystate1);
		
		// idtype is the only int value; it goes through putInt/getInt, not strings.
		outState.putInt("idtype", MyApplication.idtype);
		outState.putString("wxname", MyApplication.wxname);
		outState.putString("realName", MyApplication.realName);
		outState.putString("payPwd", MyApplication.payPwd);
		
		outState.putString("guidecard", MyApplication.guidecard);
	}
	
	/**
	 * 读取状态
	 * @param savedState
	 */
	public static void restoreInstanceState(Bundle savedState){
		// Expects a Bundle produced by saveInstanceState. A missing key makes getString return
		// null and getInt return 0, which then overwrites the static field.
		MyApplication.BASE_URL			= savedState.getString("BASE_URL");
		MyApplication.upload_url		= savedState.getString("upload_url");
		MyApplication.website_url		= savedState.getString("website_url");
		
		// The chained assignment keeps userId and userid equal; both must be set together or the
		// two spellings diverge.
		MyApplication.userId = MyApplication.userid			= savedState.getString("userid");
		MyApplication.headimgurl		= savedState.getString("headimgurl");
		MyApplication.mobile			= savedState.getString("mobile");
		MyApplication.userName			= savedState.getString("userName");
		
		MyApplication.introduction		= savedState.getString("introduction");
		MyApplication.language			= savedState.getString("language");
		MyApplication.company			= savedState.getString("company");
		MyApplication.sex 				= savedState.getString("sex");
		
		MyApplication.workYears			= savedState.getString("workYears");
		MyApplication.year 				= savedState.getString("year");
		MyApplication.serviceAdd 		= savedState.getString("serviceAdd");
		MyApplication.serviceAddName 	= savedState.getString("serviceAddName");
		MyApplication.wxCodeImg 		= savedState.getString("wxCodeImg");
		MyApplication.specialty 		= savedState.getString("specialty");
		
		MyApplication.identitystate1 	= savedState.getString("identitystate1");
		MyApplication.guidecard 	= savedState.getString("guidecard");
		// Both spellings of the id type and the WeChat name get the same value, as in setData.
		MyApplication.idtype = MyApplication.idType 			= savedState.getInt("idtype");
		MyApplication.wxname = MyApplication.wxName 			= savedState.getString("wxname");
		MyApplication.realName 			= savedState.getString("realName");
		MyApplication.payPwd 			= savedState.getString("payPwd");
	}
	
	/**
	 * 从本地读取基本信息
	 * @param context
	 */
	public static void setData(Context context){
		// Unlike restore, a missing preference gives "" for strings and 0 for idtype, never null.
		SharedPreferences userPrefs	= context.getSharedPreferences("USER_MESSAGE" ,Context.MODE_PRIVATE);
		SharedPreferences shareurl 	= context.getSharedPreferences("LOAD_URL",Context.MODE_PRIVATE);
		
		// Preference keys differ from field names: "adapter_url" feeds BASE_URL and
		// "imgserver_url" feeds upload_url.
		MyApplication.BASE_URL				= shareurl.getString("adapter_url", "");
		MyApplication.upload_url			= shareurl.getString("imgserver_url", "");
		MyApplication.website_url			= shareurl.getString("website_url", "");
		
		MyApplication.userId = MyApplication.userid				= userPrefs.getString("userid","");
		MyApplication.headimgurl 			= userPrefs.getString("headimgurl","");
		MyApplication.mobile 				= userPrefs.getString("mobile","");
		MyApplication.userName 				= userPrefs.getString("userName","");
					
		MyApplication.introduction			= userPrefs.getString("introduction", "");
		MyApplication.language 				= userPrefs.getString("language", "");
		MyApplication.company 				= userPrefs.getString("company", "");
		MyApplication.sex 					= userPrefs.getString("sex", "");
		
		MyApplication.workYears 			= userPrefs.getString("workYears", "");
		MyApplication.year 					= userPrefs.getString("year", "");
		MyApplication.serviceAdd 			= userPrefs.getString("serviceAdd", "");
		MyApplication.serviceAddName        = userPrefs.getString("serviceAddName", "");
		MyApplication.wxCodeImg             = userPrefs.getString("wxCodeImg", "");
		MyApplication.specialty             = userPrefs.getString("specialty", "");
		
		MyApplication.idtype = MyApplication.idType        = userPrefs.getInt("idtype",0);
		MyApplication.wxname = MyApplication.wxName        = userPrefs.getString("wxname","");
		MyApplication.realName        = userPrefs.getString("realName","");
		MyApplication.payPwd        = userPrefs.getString("payPwd","");
	}
	
	/**
	 * 读取baseurl
	 * @param context
	 */
	public static String getBaseURL(Context context){
		// Reloads all three URLs, not only the base, and returns the base URL, which is "" when
		// none was stored.
		SharedPreferences shareurl 	= context.getSharedPreferences("LOAD_URL",Context.MODE_PRIVATE);
		MyApplication.BASE_URL		= shareurl.getString("adapter_url", "");
		MyApplication.upload_url	= shareurl.getString("imgserver_url", "");
		MyApplication.website_url	= shareurl.getString("website_url", "");
		
		return MyApplication.BASE_URL;
	}
}
