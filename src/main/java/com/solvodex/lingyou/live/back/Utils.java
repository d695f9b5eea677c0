package com.solvodex.lingyou.live.back;

import android.content.Context;
import android.os.Build;

import com.solvodex.lingyou.live.http.util.CommonUtil;

/**
 * Checks the play-back screens make before they (re)start the player.
 */
public class Utils {

    /** The player's native code runs on ARM and x86 devices. */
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
