/*
 * Holds shared constants for the app update flow: the app name, download folder and APK file name,
 * and the preferences key for the saved download ID.
 */
package com.solvodex.lingyou.util.versionupdate;

import java.io.File;

public class CommonCons {

    public static final String APP_NAME = "领游";
    public static final String SAVE_APK_LOCATION = "/download";
    public static final String STORE_APK_NAME = "lingyou.apk";
    public static final String SAVE_APK_FILE_NAME = "/sdcard/download"
            + File.separator + "lingyou.apk";

    public static final String DOWNLOAD_APK_ID_PREFS = "prefs_consts.download_apk_id_prefs";  //更新版本APK下载ID
}
