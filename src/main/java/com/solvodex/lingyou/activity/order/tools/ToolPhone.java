package com.solvodex.lingyou.activity.order.tools;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Picks a contact from the phone book for the order and traveller forms.
 */
public class ToolPhone {

	/** Opens the phone book; the pick comes back to onActivityResult under requestCode. */
	public static void toChooseContactsList(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Reads the picked contact as "name/phone" (spaces and dashes taken out of the number), or
	 * "10" when nothing usable was picked.
	 */
	public static String getChoosedPhoneNumber(Activity activity, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return "10";
		}
		Uri uri = data.getData();
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return "10";
		}
		try {
			if (!cursor.moveToFirst()) {
				return "10";
			}
			String name = cursor.getString(0);
			String number = cursor.getString(1);
			if (number == null) {
				return "10";
			}
			number = number.replace(" ", "").replace("-", "");
			if (number.startsWith("+86")) {
				number = number.substring(3);
			}
			return name + "/" + number;
		} finally {
			cursor.close();
		}
	}
}
