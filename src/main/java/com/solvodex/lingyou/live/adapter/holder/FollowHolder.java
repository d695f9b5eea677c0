package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * Holds a follow notice row of the room's message list (the notify layout): its one text line.
 */
public class FollowHolder {

    public TextView mMsg;

    public FollowHolder(View convertView) {
        mMsg = (TextView) convertView.findViewById(R.id.notify_msg);
    }
}
