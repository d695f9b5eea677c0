/*
 * Caches a row's notify_msg TextView, found once from the given row view for later text updates.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 直播间消息列表中主播回来的通知行（notify 布局）
 */
public class BackToRoomHolder {

    public TextView mMsg;

    public BackToRoomHolder(View convertView) {
        mMsg = (TextView) convertView.findViewById(R.id.notify_msg);
    }
}
