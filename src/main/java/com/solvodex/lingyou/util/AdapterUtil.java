/*
 * Turns image paths from the server into absolute URLs, formats price strings for display, and
 * appends one query parameter to a URL.
 */
package com.solvodex.lingyou.util;

import android.text.TextUtils;

import com.solvodex.lingyou.configuration.Configuration;

/**
 * 适配工具类
 */
public class AdapterUtil {

	/**
	 * 给接口返回的图片地址加上服务器前缀
	 */
	public static String getHttpUrl(String livePic) {
		// Null or empty input comes back unchanged, as does a path starting with "http", which
		// covers https. A leading dot is replaced by the server prefix, so "./a.png" becomes
		// prefix + "/a.png"; any other path gets the prefix with no separator.
		if (!TextUtils.isEmpty(livePic)) {
			if (livePic.startsWith(".")) {
				livePic = livePic.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
			} else if (!livePic.startsWith("http")) {
				livePic = Configuration.LIVE_IMG_SERVER + livePic;
			}
		}
		return livePic;
	}

	public static String getHttpUrl2(String livePic) {
		if (!TextUtils.isEmpty(livePic)) {
			if (livePic.startsWith(".")) {
				livePic = livePic.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
			} else if (!livePic.startsWith("http")) {
				// Unlike getHttpUrl, a slash goes between the prefix and a relative path: "a.png"
				// becomes prefix + "/a.png".
				livePic = Configuration.LIVE_IMG_SERVER + "/" + livePic;
			}
		}
		return livePic;
	}

	/**
	 * 获取显示的价格
	 * 
	 * @param price 价格 货币展示为人民币，单位为分，即客户端需要除100
	 */
	public static String getShowNewPrice(String price) {
		// The input is in cents: "1250" becomes 12.5 and shows "12.5", while "1200" becomes 12.0
		// and, having no fraction, shows "12". Text that is not a number is returned as given.
		String showPrice = price;
		try {
			Float mprice = Float.valueOf(price);
			mprice = mprice / 100;

			if ((mprice % 1) > 0) {
				showPrice = mprice + "";
			} else {
				showPrice = mprice.intValue() + "";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return showPrice;
	}

	public static String getShowNewPrice2(String price) {
		String showPrice = price;
		try {
			Float mprice = Float.valueOf(price);

			if ((mprice % 1) > 0) {
				showPrice = mprice + "";
			} else {
				showPrice = mprice.intValue() + "";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return showPrice;
	}

	/**
	 * 拼接url携带userId
	 */
	public static String addUrlParamUserId(String url, String key, String value) {
		String jointChar = "";
		// With a fragment, only the text from the first # onward decides the joiner: in "p?a=1#/v"
		// the fragment has no ?, so the result is "p?a=1#/v?key=value".
		if (url.contains("#")) {
			String infos = url.substring(url.indexOf("#"), url.length());
			if (infos.contains("?")) {
				jointChar = "&";
			} else {
				jointChar = "?";
			}
		} else {
			if (url.contains("?")) {
				jointChar = "&";
			} else {
				jointChar = "?";
			}
		}
		url = url + jointChar + key + "=" + value;
		return url;
	}

}
