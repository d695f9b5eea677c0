/*
 * Encrypts a string with triple DES in ECB mode with PKCS5 padding, using a key built from the
 * string given at construction. The result is Base64 without line breaks.
 */
package com.solvodex.lingyou.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (ECB, PKCS5) 加密, 结果为Base64
 */
public class DESEncript {
	private final String key;

	public DESEncript(String key) {
		this.key = key;
	}

	public String encryptThreeDESECB(String src) throws Exception {
		// The key's UTF-8 bytes fill a 24-byte array. Longer keys are cut at 24 bytes, and shorter
		// ones are padded with zero bytes.
		byte[] keyBytes = new byte[24];
		byte[] k = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(k, 0, keyBytes, 0, Math.min(k.length, 24));
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(keyBytes)));
		return Base64.encodeToString(cipher.doFinal(src.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
