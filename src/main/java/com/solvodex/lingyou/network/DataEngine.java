/*
 * Builds Retrofit services against a base address derived from MyApplication.BASE_URL. CLIENT is
 * one shared OkHttpClient with a 15 s connect timeout and a 30 s read timeout, and DataEngine2,
 * FileDownLoad, NetworkUtil and UpLoadFile use it too.
 */
package com.solvodex.lingyou.network;

import com.solvodex.lingyou.MyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用 MyApplication.BASE_URL 创建 Retrofit 接口 (返回 Call)。
 */
public class DataEngine {

	static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	/** BASE_URL 去掉查询部分并以 "/" 结尾, 作为 Retrofit 的 baseUrl */
	static String baseUrl() {
		String url = MyApplication.BASE_URL;
		// Retrofit needs a base URL that ends in "/": ".../api.php?x=1" becomes ".../api.php/",
		// and ".../api" becomes ".../api/".
		int q = url.indexOf('?');
		if (q >= 0) {
			url = url.substring(0, q);
		}
		return url.endsWith("/") ? url : url + "/";
	}

	public static <T> T getServiceApiByClass(Class<T> service) {
		// A new Retrofit instance is built on every call; only the OkHttpClient is shared.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl())
				.client(CLIENT)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		return retrofit.create(service);
	}
}
