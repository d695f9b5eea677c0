/*
 * Encodes a Bitmap as PNG bytes and can recycle it afterwards.
 */
package com.solvodex.lingyou.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信用的工具
 */
public class Util {
	/** 图片转为PNG数据 (微信分享的缩略图); needRecycle 为 true 时随后回收 bmp */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; compress must run before recycle,
		// which frees the pixels.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
