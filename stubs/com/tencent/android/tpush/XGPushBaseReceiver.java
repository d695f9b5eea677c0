/*
 * 代替信鸽推送 SDK 的 XGPushBaseReceiver（推送：这里没有推送服务）。app 的子类在 manifest 里
 * 登记 ACTION_FEEDBACK 和 ACTION_PUSH_MESSAGE；它收到 XGPushManager 广播的注册/注销反馈，以及带下面这些
 * extra 广播给它的推送（由测试或代替推送服务的人发）：
 *   ACTION_PUSH_MESSAGE：EXTRA_TYPE = TYPE_TEXT（透传）、TYPE_SHOWED 或 TYPE_CLICKED，
 *     EXTRA_MSG_ID（long）、EXTRA_TITLE、EXTRA_CONTENT、EXTRA_CUSTOM_CONTENT、EXTRA_ACTIVITY、
 *     EXTRA_ACTION_TYPE（int，点击时：0 点开，2 清除）
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_SET_TAG = "set_tag";
    public static final String TYPE_DELETE_TAG = "delete_tag";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_SHOWED = "showed";
    public static final String TYPE_CLICKED = "clicked";

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0);
        switch (type) {
            case TYPE_REGISTER:
                onRegisterResult(context, errorCode, new XGPushRegisterResult(
                        intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
                break;
            case TYPE_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case TYPE_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case TYPE_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG));
                break;
            case TYPE_TEXT:
                onTextMessage(context, new XGPushTextMessage(title, content, custom));
                break;
            case TYPE_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content, custom,
                        1, intent.getStringExtra(EXTRA_ACTIVITY)));
                break;
            case TYPE_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(msgId, title, content, custom,
                        intent.getIntExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
                break;
            default:
                break;
        }
    }
}
