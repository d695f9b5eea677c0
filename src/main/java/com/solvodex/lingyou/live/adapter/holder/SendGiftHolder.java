package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;

/**
 * Holds a sent-gift row's views together with the message shown in that row.
 */
public class SendGiftHolder {

    public TextView mLevel;
    public TextView mContent;
    private ReceivedSockedBean mData;

    public SendGiftHolder(View convertView) {
        mLevel = (TextView) convertView.findViewById(R.id.userLv);
        mContent = (TextView) convertView.findViewById(R.id.msg_content);
    }

    /**
     * Returns null until setData has been called.
     */
    public ReceivedSockedBean getData() {
        return mData;
    }

    public void setData(ReceivedSockedBean data) {
        mData = data;
    }
}
