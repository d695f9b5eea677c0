/*
 * Reports whether a network connection is usable by delegating to CommonUtil.checkConnectionOk.
 */
package com.solvodex.lingyou.live.utils;

import android.content.Context;

import com.solvodex.lingyou.live.http.util.CommonUtil;

public class StreamUtils {

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil.checkConnectionOk(context);
    }
}
