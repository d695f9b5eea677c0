/*
 * Decodes image files scaled down by a power of two, and formats byte counts with 1024-based
 * units.
 */
package com.solvodex.lingyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.DecimalFormat;

/**
 * 图片文件
 */
public class ToolPicture {
	private static final int MAX_SIDE = 1280;

	/** 按较长边不超过 1280 像素缩小解码 */
	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, o);
		// Doubles until the longer side fits, e.g. 4000x3000 checks 4000, 2000, then 1000 at
		// sample 4 and decodes to 1000x750; an unreadable file keeps sample 1 and decodes to null.
		int sample = 1;
		while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		return BitmapFactory.decodeFile(srcPath, o);
	}

	/** 文件大小的可读形式, 如 "1.5 MB" */
	public static String getReadableFileSize(long size) {
		if (size <= 0) {
			return "0";
		}
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		// The group is the floor of log base 1024, e.g. 1572864 bytes gives group 2 and "1.5 MB".
		int group = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
	}
}
