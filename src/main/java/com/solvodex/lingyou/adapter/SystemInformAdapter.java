/*
 * Fills NoticeListAdapter rows from SystemInformBean items, passing item_system_inform and its
 * title, content and time view ids in the order the base class reads them.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.SystemInformBean;

import java.util.List;

/**
 * 系统通知列表：每行显示标题、内容和时间。
 */
public class SystemInformAdapter extends NoticeListAdapter<SystemInformBean> {

	public SystemInformAdapter(Context context, List<SystemInformBean> list) {
		super(context, list, R.layout.item_system_inform, R.id.tv_system_inform_title, R.id.tv_system_inform_content, R.id.tv_system_inform_time);
	}

	@Override
	protected String getTitle(SystemInformBean item) {
		return item.getTitle();
	}

	@Override
	protected String getContent(SystemInformBean item) {
		return item.getContent();
	}

	@Override
	protected String getTime(SystemInformBean item) {
		// The time view shows the item's createtime string as given.
		return item.getCreatetime();
	}
}
