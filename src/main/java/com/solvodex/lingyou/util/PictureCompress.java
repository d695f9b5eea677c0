package com.solvodex.lingyou.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class PictureCompress {
	/** 读取图片, 缩小到不超过 1280 像素后压缩为不超过 maxKb 千字节的JPEG数据; 读不出时为 null */
	public static byte[] getimage(String srcPath, int maxKb) {
		Bitmap bitmap = ToolPicture.compressImageFromFile(srcPath);
		return bitmap == null ? null : BitmapUtil.compress(bitmap, maxKb);
	}
}
