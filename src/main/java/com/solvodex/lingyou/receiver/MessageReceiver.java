/*
 * Handles XG push callbacks. When a notification is shown it builds an XGNotification, reads the
 * custom JSON for a title override and message type, and for type "1002" with a guide id and order
 * number broadcasts the received-order intent. It then saves the record three ways
 * (NotificationService, a SystemInformBean and a NotifyMessage through DataDBDao) and broadcasts
 * two refresh intents. A successful registration stores the account in the static mCurrentUserId,
 * which stamps every later saved notification; a click refreshes the stored record's update time.
 * The tag, unregister and text-message callbacks only log.
 */
package com.solvodex.lingyou.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.bean.NotifyMessage;
import com.solvodex.lingyou.bean.SystemInformBean;
import com.solvodex.lingyou.db.DataDBDao;
import com.solvodex.lingyou.util.ToolLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

/**
 * 信鸽透传消息 推送接收类
 */
public class MessageReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "TPushReceiver";
    /**
     * Static, so it lasts for the process; it stays empty until onRegisterResult succeeds, and
     * notifications shown before that are saved with an empty user id.
     */
    public static String mCurrentUserId = "";// 当前用户
    /**
     * Each of these intents is created once per receiver instance and reused for every broadcast.
     */
    private Intent intent = new Intent(
            "com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    private Intent mFreshUI = new Intent("on_receiver_notification");
    /**
     * Extras are overwritten on each "1002" message, so only the latest guide id and order number
     * travel.
     */
    private Intent mReceivedOrder = new Intent(BeenReceivedOrderReceiver.RECEIVED_ORDER);
    /** 通知列表 (NotifyMessageActivity) 的类型名, 下标为推送的 msgType: 1 打赏, 2 认证(审核), 3 评价 */
    private static final String[] NOTIFY_TYPES = {"", "打赏通知", "认证通知", "评价通知"};

    // 显示Toast消息
    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Nothing is saved or broadcast without both a context and a result.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        // notificationActionType==1为Activity，2为url，3为intent
        notific.setNotificationActionType(notifiShowedRlt
                .getNotificationActionType());
        // Activity,url,intent都可以通过getActivity()获得
        notific.setActivity(notifiShowedRlt.getActivity());
        // The same pattern is used when a click refreshes the time, so stored times stay
        // comparable as strings.
        notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(Calendar.getInstance().getTime()));
        notific.setUserId(mCurrentUserId);

        // 获取自定义key-value
        String customContent = notifiShowedRlt.getCustomContent();
        // Starts as an empty object so the later getIntValue and getString calls yield 0 and null
        // when there is no custom content.
        JSONObject custom = new JSONObject();
        if (customContent != null && customContent.length() != 0) {
            // A malformed string makes fastjson throw here, which ends the callback before
            // anything is saved.
            JSONObject jsonObject = JSONObject.parseObject(customContent);
            custom = jsonObject;
            String msgTitle = (String) jsonObject.get("title");
            if (!TextUtils.isEmpty(msgTitle)) {
                notific.setTitle(msgTitle);   //  后台推送通知 标题
            }
            // The cast needs msgType to be a JSON string; a numeric msgType would throw a
            // ClassCastException.
            String msgType = (String) jsonObject.get("msgType");
            if ("1002".equals(msgType)){
                ToolLog.e("main " + msgType, jsonObject.toJSONString());
                String guideId = (String) jsonObject.get("guideId");
                String orderNo = (String) jsonObject.get("orderNo");
                // Both ids must be non-empty; otherwise the message is still saved but no order
                // screen is opened.
                if (!TextUtils.isEmpty(guideId) && !TextUtils.isEmpty(orderNo)){
                    ToolLog.e("main " + msgType + " send", jsonObject.toJSONString());
                    mReceivedOrder.putExtra("PARAM_GUIDE_ID", guideId);
                    mReceivedOrder.putExtra("PARAM_ORDER_NO", orderNo);
                    context.sendBroadcast(mReceivedOrder);
                }
            }
        }

        // 保存通知
        NotificationService.getInstance(context).save(notific);
        // 同时存为系统消息 (本地消息, 按自定义内容的类型、活动和订单号打开)
        SystemInformBean inform = new SystemInformBean();
        inform.setUserid(notific.getUserId());
        inform.setPushid("-1");
        inform.setTitle(notific.getTitle());
        inform.setContent(notific.getContent());
        inform.setCreatetime(notific.getUpdate_time());
        // getIntValue turns the string type into a number, e.g. "1002" becomes 1002, and missing
        // content gives 0.
        inform.setMsgtype(custom.getIntValue("msgType"));
        inform.setActiid(custom.getString("actiId"));
        inform.setOrderno(custom.getString("orderNo"));
        DataDBDao dao = new DataDBDao(context);
        dao.insertInform(inform);
        // 也存入通知列表, 类型为 msgType 对应的类型名 (其他类型存其编号)
        NotifyMessage message = new NotifyMessage();
        message.setUserid(inform.getUserid());
        message.setTitle(inform.getTitle());
        message.setContent(inform.getContent());
        message.setCreatedate(inform.getCreatetime());
        int type = inform.getMsgtype();
        // Worked cases: type 2 stores "认证通知", type 0 (no custom content) stores "0", and 1002
        // stores "1002".
        message.setMsgtype(type > 0 && type < NOTIFY_TYPES.length ? NOTIFY_TYPES[type] : String.valueOf(type));
        dao.insertMSG(message);
        // The DAO is closed only after both inserts; an exception in either insert skips the close
        // and both broadcasts.
        dao.colseDB();
        // Both refresh broadcasts go out after the database writes, so listeners that reload find
        // the new rows.
        context.sendBroadcast(intent);
        context.sendBroadcast(mFreshUI);
        ToolLog.e("receiver notification : ", "您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString());
        ToolLog.e("receiver notification : ", "save value ， " + notific.toString());
    }

    /**
     * Logs the first page of 20 stored notifications, with an empty string as the third argument.
     */
    @SuppressWarnings("unused")
    private void printAllNote(Context context) {
        List<XGNotification> list = NotificationService.getInstance(context)
                .getScrollData(1, 20, "");
        for (XGNotification n : list) {
            ToolLog.e(getClass().getSimpleName(), n.toString());
        }
    }

    // 反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Only SUCCESS counts as success; any other code is appended to the log text.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        ToolLog.d(LogTag, text);

    }

    // 设置tag的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        ToolLog.d(LogTag, text);

    }

    // 删除tag的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        ToolLog.e("notifaction click", "is null");
        if (context == null || message == null) {
            return;
        }
        String text = null;
        // A click broadcasts the refresh intent and, if a stored record has the same message id,
        // rewrites its update time; clicks on unknown ids change nothing.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
            context.sendBroadcast(mFreshUI);
            XGNotification upnotification = NotificationService
                    .getInstance(context).findByMsgId(message.getMsgId());
            if (upnotification != null) {
                upnotification.setUpdate_time(new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance()
                        .getTime()));
                NotificationService.getInstance(context).update(upnotification);
                ToolLog.e("recorder click", upnotification.toString()
                        + "--save item");
            }
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除啦。。。。
            text = "通知被清除 :" + message;
        }
        // text stays null for any action type other than clicked or deleted.
        ToolLog.e("notifaction click", text);
    }

    // 注册回调
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
            if (message != null) {
                // The account from the registration result becomes the user id attached to
                // notifications saved afterwards.
                mCurrentUserId = message.getAccount();
            }
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        ToolLog.d(LogTag, text);

    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is read with org.json here, and malformed JSON is caught, so a bad
        // message never stops the final log.
        if (customContent != null && customContent.length() != 0) {
            try {
                org.json.JSONObject obj = new org.json.JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        ToolLog.d(LogTag, text);
    }

}
