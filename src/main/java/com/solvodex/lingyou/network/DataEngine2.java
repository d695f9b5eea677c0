/*
 * Works like DataEngine.getServiceApiByClass, with the same base URL and client, plus an RxJava
 * call adapter so interface methods can return Observables.
 */
package com.solvodex.lingyou.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用 MyApplication.BASE_URL 创建 Retrofit 接口 (返回 RxJava Observable)。
 */
public class DataEngine2 {

	public static <T> T getServiceApiByClass(Class<T> service) {
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(DataEngine.baseUrl())
				.client(DataEngine.CLIENT)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build();
		return retrofit.create(service);
	}
}
