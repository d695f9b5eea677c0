package com.solvodex.lingyou.live.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;

/**
 * Form parameters of a live API request.
 */
public class RequestParam extends RequestParams {

    public static RequestParam builder(Context context) {
        return new RequestParam();
    }
}
