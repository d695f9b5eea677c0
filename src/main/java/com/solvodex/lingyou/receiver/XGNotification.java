/*
 * Plain holder for one notification row. Its fields mirror NotificationService's table columns;
 * NotificationService fills it in read and stores it through values. toString lists every field.
 */
package com.solvodex.lingyou.receiver;

/**
 * 一条展示过的推送通知 (由 MessageReceiver 保存到 NotificationService)
 */
public class XGNotification {
	/**
	 * Push message id, used as the lookup key by NotificationService.update and findByMsgId.
	 */
	private long msg_id;
	private String title;
	private String content;
	private int notificationActionType;
	private String activity;
	private String update_time;
	/**
	 * Used by NotificationService.getScrollData to list only one user's notifications.
	 */
	private String userId;

	public long getMsg_id() {
		return msg_id;
	}

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "XGNotification{msg_id=" + msg_id + ", title=" + title + ", content=" + content
				+ ", actionType=" + notificationActionType + ", activity=" + activity
				+ ", update_time=" + update_time + ", userId=" + userId + "}";
	}
}
