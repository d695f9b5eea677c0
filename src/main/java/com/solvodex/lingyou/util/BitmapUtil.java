/*
 * Image helpers that decode a content Uri scaled to a size bound, JPEG-compress to a byte bound,
 * read the Exif rotation, rotate, and save as JPEG. The five-argument decodeUri chains the bounded
 * decode with compress and then decodes the compressed bytes again. readPictureDegree(Uri) turns a
 * non-file Uri into a path through FileUtil.retrievePath before reading its Exif data.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码、旋转、压缩和保存
 */
public class BitmapUtil {

	/** 按不超过 maxWidth x maxHeight 缩小解码 */
	public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) throws FileNotFoundException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass reads only the image size. It consumes the stream, so the Uri is opened
		// again for the real decode.
		o.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(in, null, o);
		} finally {
			closeQuietly(in);
		}
		int sample = 1;
		// The sample is a power of two, doubled while halving again would still reach the bound.
		// Example: 4000x3000 with bound 1000x1000 goes to sample 2 (2000 >= 1000), then 4 (1000 >=
		// 1000), and stops at 8 (500x375). Decoding at sample 4 gives about 1000x750.
		while (o.outWidth / (sample * 2) >= maxWidth || o.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			closeQuietly(in);
		}
	}

	private static void closeQuietly(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 缩小解码后再压缩到不超过 maxKb 千字节 */
	public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight, int maxKb) throws FileNotFoundException {
		Bitmap bitmap = decodeUri(context, uri, maxWidth, maxHeight);
		if (bitmap == null) {
			return null;
		}
		byte[] data = compress(bitmap, maxKb);
		// The bytes are decoded again, so the bitmap keeps the same pixel size and carries the
		// JPEG quality loss.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
	}

	/** JPEG压缩, 质量逐步降低直到不超过 maxKb 千字节 */
	static byte[] compress(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Size is checked in whole kilobytes, so 102,500 bytes counts as 100 and passes maxKb 100.
		// Quality stops at 10, so the result can still be larger than maxKb.
		while (out.size() / 1024 > maxKb && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/** 照片的旋转角度 (Exif), 读不到时为0 */
	public static int readPictureDegree(Context context, Uri uri) {
		// A file Uri gives its path directly. Other Uris go through the MediaStore lookup in
		// FileUtil.retrievePath, wrapped in an Intent because that method reads the Uri from one.
		String path = "file".equals(uri.getScheme()) ? uri.getPath() : FileUtil.retrievePath(context, null, new android.content.Intent().setData(uri));
		return path == null ? 0 : readPictureDegree(path);
	}

	/** 照片文件的旋转角度 (Exif), 读不到时为0 */
	public static int readPictureDegree(String path) {
		try {
			// Any other orientation, including the flipped ones, and any read error count as 0.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// With filter set to true the rotated pixels are smoothed.
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 保存为JPEG文件 fileName */
	public static void saveBitmap(String fileName, Bitmap bitmap) {
		saveBitmap2(fileName, bitmap);
	}

	/** 保存为JPEG文件 fileName (以 "/" 结尾时为文件夹, 在其中新建文件), 返回该文件, 失败时返回 null */
	public static File saveBitmap2(String fileName, Bitmap bitmap) {
		// Example: "/sdcard/pic/" becomes /sdcard/pic/<nanoTime>.jpg, while "/sdcard/pic/a.jpg" is
		// used as given.
		File file = fileName.endsWith("/") ? new File(fileName, System.nanoTime() + ".jpg") : new File(fileName);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality is fixed at 90, whatever extension the name has.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file;
		} catch (Exception e) {
			// Any failure, including a failing close, prints the stack trace and returns null.
			e.printStackTrace();
			return null;
		}
	}
}
