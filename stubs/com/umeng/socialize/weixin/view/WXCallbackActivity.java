/*
 * Stands in for the Umeng share SDK's WXCallbackActivity, the base of the app's wxapi.WXEntryActivity
 * that WeChat opens with its answers. No WeChat answers here, so it is a plain Activity.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
