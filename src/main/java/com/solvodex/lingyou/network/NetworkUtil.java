/*
 * Singleton that posts form fields to MyApplication.BASE_URL on OkHttp's background thread.
 * deliver hands the outcome to a listener on the main thread. The one-argument send uses the
 * listener stored by setNetworkCallbackListener; that is a single shared field, so a later setter
 * call redirects every later send.
 */
package com.solvodex.lingyou.network;

import android.os.Handler;
import android.os.Looper;

import com.solvodex.lingyou.MyApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向 MyApplication.BASE_URL 以表单POST参数(含 cmd), 在主线程把返回的原始字符串交给监听器。
 */
public class NetworkUtil {

	public interface NetworkCallbackListener {
		void response(String result);

		void onError(String error);
	}

	private static final NetworkUtil INSTANCE = new NetworkUtil();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private NetworkCallbackListener mListener;

	public static NetworkUtil getInstance() {
		return INSTANCE;
	}

	/** 之后 send(params) 的结果交给这个监听器 */
	public void setNetworkCallbackListener(NetworkCallbackListener listener) {
		this.mListener = listener;
	}

	public void send(Map<String, String> params) {
		// The field is read now, so a request already sent keeps its listener even if the field
		// changes afterwards.
		send(params, mListener);
	}

	public void send(Map<String, String> params, final NetworkCallbackListener listener) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Entries with a null key or a null value are left out of the form.
			if (e.getKey() != null && e.getValue() != null) {
				body.add(e.getKey(), e.getValue());
			}
		}
		Request request = new Request.Builder().url(MyApplication.BASE_URL).post(body.build()).build();
		DataEngine.CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				// Connection failures reach onError with the exception message added.
				deliver(listener, null, "网络连接失败: " + e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read before the status check; a non-2xx status reports only the
				// status code, for example 500, and not the body.
				String result = response.body().string();
				if (response.isSuccessful()) {
					deliver(listener, result, null);
				} else {
					deliver(listener, null, "服务器错误: " + response.code());
				}
			}
		});
	}

	private void deliver(final NetworkCallbackListener listener, final String result, final String error) {
		// With no listener, the result is dropped.
		if (listener == null) {
			return;
		}
		// Posting to the main looper lets listeners update views directly.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					listener.response(result);
				} else {
					listener.onError(error);
				}
			}
		});
	}
}
