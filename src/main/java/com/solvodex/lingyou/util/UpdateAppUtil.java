/*
 * checkUpdate asks UpdateAppUtils for the latest version and waits on its callback. onSuccess
 * opens a dialog showing the version number and notes, and its confirm button hands that version
 * to UpdateAppUtils.downloadApk. onError shows a toast only when the object was built with type 1.
 */
package com.solvodex.lingyou.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvodex.lingyou.bean.UpdateVersionBean;
import com.solvodex.lingyou.util.versionupdate.CommonCons;
import com.solvodex.lingyou.util.versionupdate.UpdateAppUtils;

/**
 * 检查新版本: 有新版本时询问是否下载 (下载由 UpdateAppUtils.downloadApk 交给系统下载管理器)。
 * type 1 为用户手动检查, 已是最新版本时提示; 0 为自动检查, 不提示。
 */
public class UpdateAppUtil {
	private final Context mContext;
	private final int mType;

	public UpdateAppUtil(Context context, int type) {
		this.mContext = context;
		this.mType = type;
	}

	public void checkUpdate() {
		new UpdateAppUtils().checkUpdateVersion(mContext, new UpdateAppUtils.UpdateCallback() {
			@Override
			public void onSuccess(final UpdateVersionBean.UploadVersion version) {
				// mContext must be an Activity context, since an AlertDialog needs an Activity
				// window to show.
				new AlertDialog.Builder(mContext)
						.setTitle("发现新版本 " + version.getVerNo())
						.setMessage(version.getContent())
						.setNegativeButton("以后再说", null)
						.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UpdateAppUtils.downloadApk(mContext, version, CommonCons.APP_NAME);
							}
						})
						.show();
			}

			@Override
			public void onError() {
				if (mType == 1) {
					ToolToast.showShort("已是最新版本");
				}
			}
		});
	}
}
