/*
 * Fetches a URL synchronously with the shared client and decodes the response body into a Bitmap.
 */
package com.solvodex.lingyou.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载 (不能在主线程调用)
 */
public class FileDownLoad {

	/** 读取网络图片, 失败时返回 null */
	public static Bitmap readBitmapFromUrl(String url) {
		try {
			Response response = DataEngine.CLIENT.newCall(new Request.Builder().url(url).build()).execute();
			// A non-2xx response is closed and gives null.
			if (!response.isSuccessful()) {
				response.close();
				return null;
			}
			InputStream in = response.body().byteStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a network failure, also gives null; a body
			// that is not an image makes decodeStream return null too.
			e.printStackTrace();
			return null;
		}
	}
}
