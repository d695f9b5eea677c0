/*
 * Uploads an image as a multipart form with OkHttp and downloads images into a cache folder. The
 * upload is asynchronous and reports back on the main thread through NetResponseListener. Its
 * errors arrive as a NoDataException whose message can be shown to the user. The download blocks
 * the caller and returns a file already cached under the same URL hash without using the network.
 * Both share one OkHttpClient.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传和下载
 */
public class CustomerHttpClient {

	/** 请求结果; 失败时 e 为 NoDataException, 其信息可直接显示 */
	public interface NetResponseListener {
		void onComplete(Object object, int tag);

		void onException(Exception e, int tag);
	}

	/**
	 * All calls use this one client, so they share its connection pool and threads.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	/**
	 * 把图片以 multipart (字段 "file", 以及 params 中的字段) 上传到 url, 在主线程回调:
	 * 成功时 object 为服务器返回的字符串。
	 */
	public static void saveimage(final int tag, String url, Map<String, String> params, Context context, File file,
								 final NetResponseListener listener) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.addFormDataPart(e.getKey(), e.getValue());
			}
		}
		// enqueue calls back on OkHttp threads. Posting through this main-looper Handler lets the
		// listener touch views.
		final Handler handler = new Handler(Looper.getMainLooper());
		CLIENT.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail("图片上传失败,请检查网络");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String result;
				try {
					// string() reads the whole body and closes it. This happens before the status
					// check, so the body of an error answer is read and then dropped.
					result = response.body().string();
				} catch (IOException e) {
					// 读回答时连接断开, 与请求失败一样告知 (否则调用方一直等不到回调)
					onFailure(call, e);
					return;
				}
				// Non-2xx answers go to onException with a shorter message, never to onComplete.
				if (!response.isSuccessful()) {
					fail("图片上传失败");
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(result, tag);
					}
				});
			}

			private void fail(final String msg) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onException(new NoDataException(msg), tag);
					}
				});
			}
		});
	}

	/**
	 * 下载图片到缓存目录 cache (文件名取地址的hash), 已有时直接返回 (不能在主线程调用)
	 */
	public static Uri getImage(String url, File cache) throws IOException {
		// The cache name is the URL's String.hashCode, so it can be negative, such as "-1234".
		// Whatever file already sits at that path is returned as it is.
		File file = new File(cache, String.valueOf(url.hashCode()));
		if (file.exists()) {
			return Uri.fromFile(file);
		}
		// execute blocks the calling thread, which is why this must not run on the main thread.
		Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
		if (!response.isSuccessful()) {
			response.close();
			throw new IOException("HTTP " + response.code());
		}
		InputStream in = response.body().byteStream();
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns no more bytes.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			// 下载中断时删掉写了一半的文件, 否则以后一直当作缓存返回
			file.delete();
			throw e;
		} finally {
			out.close();
			in.close();
		}
		return Uri.fromFile(file);
	}
}
