/*
 * Keeps a row's notify_msg TextView, looked up once in the constructor for direct text updates.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 直播间消息列表中踢出的通知行（notify 布局）
 */
public class KlickHolder {

    public TextView mMsg;

    public KlickHolder(View convertView) {
        mMsg = (TextView) convertView.findViewById(R.id.notify_msg);
    }
}
