/*
 * Keeps a row's notify_msg TextView, found once when the holder is built from the row view.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 直播间消息列表中设置管理员的通知行（notify 布局）
 */
public class AddAdminHolder {

    public TextView mMsg;

    public AddAdminHolder(View convertView) {
        mMsg = (TextView) convertView.findViewById(R.id.notify_msg);
    }
}
