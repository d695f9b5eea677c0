package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * Holds a guard notice row of the room's message list (the notify layout): its one text line.
 */
public class GuardHolder {

    public TextView mMsg;

    public GuardHolder(View convertView) {
        mMsg = (TextView) convertView.findViewById(R.id.notify_msg);
    }
}
