package com.solvodex.lingyou.util.versionupdate;

/**
 * 软件偏好设置
 */
public class PrefsConsts {
    /**更新版本APK下载ID*/
    public static final String DOWNLOAD_APK_ID_PREFS = "prefs_consts.download_apk_id_prefs";
}
