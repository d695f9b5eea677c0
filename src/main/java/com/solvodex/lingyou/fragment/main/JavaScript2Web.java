/*
 * Exposes userAuth to page scripts through @JavascriptInterface. It starts WXEntryActivity from
 * the constructor's activity when MyApplication.userId is empty, and BeCameGuideActivity
 * otherwise.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.activity.BeCameGuideActivity;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

public class JavaScript2Web {
    protected Activity mActivity;

    public JavaScript2Web(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void userAuth() {
        Intent intent = new Intent(mActivity, WXEntryActivity.class);
        // A non-empty user id replaces the first intent, so each call starts exactly one activity.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            intent = new Intent(mActivity, BeCameGuideActivity.class);
        }
        mActivity.startActivity(intent);
    }
}
