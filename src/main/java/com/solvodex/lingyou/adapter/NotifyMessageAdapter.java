/*
 * Fills NoticeListAdapter rows from NotifyMessage items, passing item_notify_message and its
 * title, content and time view ids in the order the base class reads them.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.NotifyMessage;

import java.util.List;

/**
 * 通知消息列表：每行显示标题、内容和日期。
 */
public class NotifyMessageAdapter extends NoticeListAdapter<NotifyMessage> {

	public NotifyMessageAdapter(Context context, List<NotifyMessage> list) {
		super(context, list, R.layout.item_notify_message, R.id.tv_notify_message_title, R.id.tv_notify_message_content, R.id.tv_notify_message_time);
	}

	@Override
	protected String getTitle(NotifyMessage item) {
		return item.getTitle();
	}

	@Override
	protected String getContent(NotifyMessage item) {
		return item.getContent();
	}

	@Override
	protected String getTime(NotifyMessage item) {
		// The time view shows the item's createdate string as given.
		return item.getCreatedate();
	}
}
