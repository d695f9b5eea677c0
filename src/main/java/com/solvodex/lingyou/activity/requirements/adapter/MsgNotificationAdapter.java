/*
 * Shows received push notifications as list rows, binding each one's title, content and update
 * time into the row layout. The caller supplies the list, and no click handling is set up here.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.receiver.XGNotification;

import java.util.List;

public class MsgNotificationAdapter extends BaseQuickAdapter<XGNotification> {

    public MsgNotificationAdapter(List<XGNotification> data) {
        super(R.layout.msg_notification_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XGNotification item) {
        helper.setText(R.id.tv_msg_notification_item_title,item.getTitle())
              .setText(R.id.tv_msg_notification_item_content,item.getContent())
              .setText(R.id.tv_msg_notification_item_time,item.getUpdate_time());
    }
}
