/*
 * Builds the warning dialog on the first showDialog call and reuses it afterwards. A confirm sets
 * the shared Configuration.allowUse4G flag, then invokes the stored listener.
 */
package com.solvodex.lingyou.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.solvodex.lingyou.configuration.Configuration;

/**
 * 非WiFi网络下播放视频前的提示: 继续播放则记住选择 (Configuration.allowUse4G) 并执行 mBtnClick。
 */
public class Use4GDialog {
	private final Context mContext;
	private View.OnClickListener mBtnClick;
	private AlertDialog mDialog;

	public Use4GDialog(Context context) {
		this.mContext = context;
	}

	public void setmBtnClick(View.OnClickListener listener) {
		this.mBtnClick = listener;
	}

	public void showDialog() {
		// Later calls reuse this same dialog, so its message and buttons are fixed after the first
		// show.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(mContext)
					.setMessage("当前为非WiFi网络, 继续播放将使用移动流量")
					.setNegativeButton("取消", null)
					.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The flag is set before the callback, so the callback already sees
							// mobile data allowed.
							Configuration.allowUse4G = true;
							if (mBtnClick != null) {
								// The listener is read at click time, so one set after the dialog
								// was built still runs. It receives a null view.
								mBtnClick.onClick(null);
							}
						}
					})
					.create();
		}
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
