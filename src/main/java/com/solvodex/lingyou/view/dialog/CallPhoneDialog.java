/*
 * A dialog fragment that shows a phone number and, on confirm, opens the dialer with that number
 * filled in. The number is kept in the arguments bundle, so it survives re-creation of the
 * fragment.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 确认拨打电话: 显示号码, 确认后打开拨号界面。
 */
public class CallPhoneDialog extends DialogFragment {
	private static final String PHONE = "phone";

	/**
	 * Use this factory, because onCreateDialog reads the number from the arguments it sets.
	 */
	public static CallPhoneDialog newInstance(String phone) {
		CallPhoneDialog dialog = new CallPhoneDialog();
		Bundle args = new Bundle();
		args.putString(PHONE, phone);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final String phone = getArguments().getString(PHONE);
		return new AlertDialog.Builder(getActivity())
				.setMessage(phone)
				.setNegativeButton("取消", null)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only opens the dialer with the number filled in and does not
						// place the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				})
				.create();
	}
}
