/*
 * 代替友盟分享 SDK 的 WXCallbackActivity，即微信带回答打开的 app 的 wxapi.WXEntryActivity 的基类。
 * 这里微信不回答，所以是个普通 Activity。
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
