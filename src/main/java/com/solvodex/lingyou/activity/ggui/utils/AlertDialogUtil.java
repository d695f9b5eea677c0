package com.solvodex.lingyou.activity.ggui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows the plain confirm dialogs of the guide screens.
 */
public class AlertDialogUtil {

	/**
	 * Shows a dialog with title and message whose "确定" button runs onOk. With hasCancel a
	 * "取消" button that only closes the dialog is added; without it the dialog can't be cancelled,
	 * so the user must confirm.
	 */
	public static AlertDialog createDialog(Context context, String title, String message,
			DialogInterface.OnClickListener onOk, boolean hasCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", onOk);
		if (hasCancel) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		builder.setCancelable(hasCancel);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}
}
