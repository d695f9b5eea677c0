package com.solvodex.lingyou.live.http;

import android.content.Context;

import java.util.HashMap;

/**
 * Parameters of a live API request: form fields for CommonUtil, query parameters for the Retrofit services.
 */
public class RequestParam extends HashMap<String, Object> {
    public static RequestParam builder(Context context) {
        return new RequestParam();
    }
}
