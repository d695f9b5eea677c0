/*
 * Builds and shows a 确定 or 取消 dialog in one call, and returns it so the caller can keep or dismiss
 * it later.
 */
package com.solvodex.lingyou.activity.ggui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 导游页面的确认对话框
 */
public class AlertDialogUtil {

	/**
	 * 显示标题和内容，“确定”执行 onOk；hasCancel 时加一个只关闭的“取消”，否则不能取消，只能确认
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
		// The back key can cancel the dialog only when a 取消 button exists; otherwise 确定 is the way
		// out.
		builder.setCancelable(hasCancel);
		AlertDialog dialog = builder.create();
		// Shown before returning, so the context must be an activity that can still host a window.
		dialog.show();
		return dialog;
	}
}
