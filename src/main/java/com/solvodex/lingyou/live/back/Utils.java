/*
 * Answers two checks made before replay starts: whether any ABI the device supports begins with
 * "arm" or "x86", and whether CommonUtil reports a working network connection.
 */
package com.solvodex.lingyou.live.back;

import android.content.Context;
import android.os.Build;

import com.solvodex.lingyou.live.http.util.CommonUtil;

/**
 * 回放页面（重新）开始播放前的检查
 */
public class Utils {

    /** 播放器的本地库支持 ARM 和 x86 */
    public static boolean isLiveStreamingAvailable() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm") || abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil.checkConnectionOk(context);
    }
}
