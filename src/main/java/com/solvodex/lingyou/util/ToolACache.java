/*
 * Keeps strings on disk. put writes one file per key holding the expiry time in milliseconds, a
 * newline, then the value as UTF-8. getAsString reads that file back, deletes it and returns null
 * once the time has passed.
 */
package com.solvodex.lingyou.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存: 按 key 把字符串保存在应用缓存目录 "ACache" 下, 可带有效期(秒), 过期后读出 null。
 */
public class ToolACache {
	private final File mDir;

	private ToolACache(File dir) {
		mDir = dir;
		mDir.mkdirs();
	}

	public static ToolACache get(Context context) {
		return new ToolACache(new File(context.getCacheDir(), "ACache"));
	}

	private File file(String key) {
		// The file name is the decimal hashCode of the key, so keys with equal hash codes share
		// one file.
		return new File(mDir, String.valueOf(key.hashCode()));
	}

	/** 保存 value, saveTime 秒后过期 */
	public void put(String key, String value, int saveTime) {
		// The multiply is done in long, e.g. saveTime 60 stores now + 60000.
		long expire = System.currentTimeMillis() + saveTime * 1000L;
		try (FileOutputStream out = new FileOutputStream(file(key))) {
			out.write((expire + "\n" + value).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAsString(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(f)) {
			byte[] buf = new byte[(int) f.length()];
			int n = in.read(buf);
			String s = new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8);
			int nl = s.indexOf('\n');
			// Only the first newline splits the file, so a value may contain newlines; an
			// unparsable expiry goes to the catch and returns null without deleting the file.
			if (nl < 0 || Long.parseLong(s.substring(0, nl)) < System.currentTimeMillis()) {
				f.delete();
				return null;
			}
			return s.substring(nl + 1);
		} catch (Exception e) {
			return null;
		}
	}
}
