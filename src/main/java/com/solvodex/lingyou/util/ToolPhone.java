/*
 * Device helpers for screen width, version name, whether a package is installed, the first local
 * IPv4 address, and picking a contact's phone number. Picking a contact takes two calls in order:
 * toChooseContactsList starts the system picker with a request code, then the result from
 * onActivityResult goes to getChoosedPhoneNumber.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 手机相关
 */
public class ToolPhone {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getVersionName(Context context) {
		return ToolAppInfo.getVersionName(context);
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
	 */
	private static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 是否安装了微信 */
	public static boolean isWeixinAvilible(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	/** 是否安装了支付宝 */
	public static boolean checkAliPayInstalled(Context context) {
		return isInstalled(context, "com.eg.android.AlipayGphone");
	}

	/** 本机IPv4地址, 没有时为 "127.0.0.1" */
	public static String getLocalIpAddress(Context context) {
		try {
			// Returns the first IPv4, non-loopback address in interface enumeration order; errors
			// are printed and fall through to the default.
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress a = addrs.nextElement();
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}

	/** 打开通讯录选择联系人 */
	public static void toChooseContactsList(Activity activity, int requestCode) {
		// Picks from phone-number rows, so the returned URI points at a phone data row that can be
		// queried with the Phone columns.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), requestCode);
	}

	/**
	 * 通讯录返回的联系人: "姓名/电话"; 没有选中或读不到号码时为 "10"
	 */
	public static String getChoosedPhoneNumber(Activity activity, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return "10";
		}
		Uri uri = data.getData();
		Cursor cursor = activity.getContentResolver().query(uri, new String[]{
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
		if (cursor == null) {
			return "10";
		}
		try {
			// Index 0 is the display name and 1 the number, in projection order.
			if (!cursor.moveToFirst() || cursor.getString(1) == null) {
				return "10";
			}
			// Spaces and hyphens are removed, e.g. "138 0013-8000" becomes "13800138000"; a null
			// name appears as "null".
			return cursor.getString(0) + "/" + cursor.getString(1).replace(" ", "").replace("-", "");
		} finally {
			// Runs on every return after the query, including the "10" ones.
			cursor.close();
		}
	}
}
