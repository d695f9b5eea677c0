/*
 * Builds one multipart POST for a file and sends it either asynchronously with the caller's OkHttp
 * callback or synchronously. The synchronous path parses the JSON reply into FileUploadResult.
 */
package com.solvodex.lingyou.network;

import com.alibaba.fastjson.JSON;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.other.FileUploadResult;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传文件到 MyApplication.upload_url (multipart, 字段 "file")。
 * 服务器返回 {"resultcode":"1","result":"文件地址"} 表示成功。
 */
public class UpLoadFile {

	private static Request request(File file) {
		// The file is sent as a single part named "file", with its own file name and a generic
		// binary content type.
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		return new Request.Builder().url(MyApplication.upload_url).post(body).build();
	}

	/** 异步上传, 结果在后台线程交给 callback */
	public static void upFile(File file, Callback callback) {
		DataEngine.CLIENT.newCall(request(file)).enqueue(callback);
	}

	/** 同步上传 (不能在主线程调用), 返回文件地址, 失败时返回 "" */
	public static String synchronizationUpFile(File file) {
		try {
			Response response = DataEngine.CLIENT.newCall(request(file)).execute();
			// The body is parsed whatever the HTTP status. The address is returned only when
			// resultcode is "1" and result is present; otherwise, and on any exception, the method
			// returns "", so callers must check for an empty string.
			FileUploadResult result = JSON.parseObject(response.body().string(), FileUploadResult.class);
			if (result != null && "1".equals(result.getResultcode()) && result.getResult() != null) {
				return result.getResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
