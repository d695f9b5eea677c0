/*
 * Caches the level and content TextViews of a message row and keeps the ReceivedSockedBean that
 * row currently shows. Code handling the row can read back the message it was bound to.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;

/**
 * 聊天消息行的视图及该行的消息
 */
public class MessageHolder {

    public TextView mLevel;
    public TextView mContent;
    private ReceivedSockedBean mData;

    public MessageHolder(View convertView) {
        mLevel = (TextView) convertView.findViewById(R.id.userLv);
        mContent = (TextView) convertView.findViewById(R.id.msg_content);
    }

    /**
     * setData 之前为 null
     */
    public ReceivedSockedBean getData() {
        return mData;
    }

    public void setData(ReceivedSockedBean data) {
        mData = data;
    }
}
