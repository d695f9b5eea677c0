/*
 * Parameter map for live API requests.
 */
package com.solvodex.lingyou.live.http;

import android.content.Context;

import java.util.HashMap;

/**
 * 直播接口请求的参数：CommonUtil 的表单字段，Retrofit 服务的查询参数
 */
public class RequestParam extends HashMap<String, Object> {
    /**
     * Returns a new empty map; the context is not read.
     */
    public static RequestParam builder(Context context) {
        return new RequestParam();
    }
}
