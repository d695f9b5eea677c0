/*
 * Holds the five views of a lucky-money message row, found by id once in the constructor, plus the
 * received socket message bound to that row through setData and read back with getData. It does
 * not set itself as the view's tag.
 */
package com.solvodex.lingyou.live.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;

public class LuckyHolder {

    public   ImageView mLucky ;
    public   TextView mLv     ;
    public   TextView mNick   ;
    public RelativeLayout mInfo  ;
    public RelativeLayout mContainer;
    private ReceivedSockedBean mData;

    public LuckyHolder(View convertView){
        mLv = (TextView) convertView.findViewById(R.id.userLv);
        mNick = (TextView) convertView.findViewById(R.id.userNick);
        mInfo = (RelativeLayout)convertView.findViewById(R.id.msg_info);
        mContainer = (RelativeLayout) convertView.findViewById(R.id.msg_container);
        mLucky = (ImageView) convertView.findViewById(R.id.luckymoney);
    }

    public ReceivedSockedBean getData() {
        return this.mData;
    }

    public void setData(ReceivedSockedBean data) {
        mData = data;
    }
}
