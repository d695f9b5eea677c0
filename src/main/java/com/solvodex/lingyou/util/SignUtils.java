/*
 * Signs a string's UTF-8 bytes with SHA1withRSA, using a private key given as Base64 PKCS8, and
 * returns the signature as Base64 without line breaks.
 */
package com.solvodex.lingyou.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付订单签名: SHA1withRSA, 私钥为Base64的PKCS8, 结果为Base64; 失败时返回 null。
 */
public class SignUtils {
	public static String sign(String content, String privateKey) {
		try {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// A malformed key or any other failure is printed and gives null, so callers must
			// check for null.
			e.printStackTrace();
			return null;
		}
	}
}
