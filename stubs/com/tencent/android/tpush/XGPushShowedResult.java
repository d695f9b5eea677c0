/*
 * 代替信鸽推送 SDK 的 XGPushShowedResult（已显示的通知）。
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationActionType;
    private final String activity;

    public XGPushShowedResult(long msgId, String title, String content, String customContent,
                              int notificationActionType, String activity) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
    }

    public long getMsgId() { return msgId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCustomContent() { return customContent; }
    public int getNotificationActionType() { return notificationActionType; }
    public String getActivity() { return activity; }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", activity=" + activity + "]";
    }
}
