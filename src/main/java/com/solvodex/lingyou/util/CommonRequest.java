/*
 * Reads and writes string values in named private preferences, and sends a parameter map to
 * MyApplication.BASE_URL through an AbHttpUtil. doGet shows the given dialog while the request
 * runs. On success it hands the response text to the CallBackRequest. On failure it only shows a
 * toast.
 */
package com.solvodex.lingyou.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.inter.CallBackRequest;

import java.util.Map;

/**
 * 通用请求和本地保存
 */
public class CommonRequest {

	/** 读取 SharedPreferences name 中的 key, 没有时为 "0" */
	public static String getData(Context context, String key, String name) {
		// A missing key gives "0" here, where CacheUtils gives "".
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "0");
	}

	public static void putData(Context context, String key, String value, String name) {
		// commit blocks until the value is written.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static SharedPreferences getShareData(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 把 map (含 cmd) 发到 MyApplication.BASE_URL; 请求期间显示 dialog, 成功时回调 callBack,
	 * 失败时提示。
	 */
	public static void doGet(final Context context, Map<String, String> map, final Dialog dialog,
							 AbHttpUtil httpUtil, final CallBackRequest callBack) {
		// Every entry of map becomes a request parameter, and the request is sent with
		// httpUtil.post.
		AbRequestParams params = new AbRequestParams();
		for (Map.Entry<String, String> e : map.entrySet()) {
			params.put(e.getKey(), e.getValue());
		}
		httpUtil.post(MyApplication.BASE_URL, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				if (dialog != null) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				callBack.onSuccess(statusCode, content);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// callBack is not called here, so the caller learns of the failure only through
				// the toast.
				AbToastUtil.showToast(context, "网络连接失败");
			}

			@Override
			public void onFinish() {
				// The dialog is closed after success and after failure alike.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
