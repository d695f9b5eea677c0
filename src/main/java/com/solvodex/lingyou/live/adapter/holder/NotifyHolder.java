/*
 * Holds the notify_msg TextView of a row, found once from the row view given to the constructor.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 直播间消息列表中系统公告行（notify 布局）
 */
public class NotifyHolder {

    public TextView mMsg;

    public NotifyHolder(View convertView) {
        mMsg = (TextView) convertView.findViewById(R.id.notify_msg);
    }
}
