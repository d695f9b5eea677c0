/*
 * Binds one private-letter conversation row. It compares the dialog's sender uid with the owner id
 * given at construction to decide which side is the other party. It then fills avatar, level, sex
 * icon, nickname and unread badge from that party's fields. The last message text and the
 * formatted update time are filled the same way for both sides, and the base adapter calls convert
 * once per row being bound.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.model.PrivateLetterList;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class PrivateLetterListAdapter extends BaseQuickAdapter<PrivateLetterList.ItemsBean> {
    private final Context context;
    /**
     * Id of the viewing user, compared against each dialog's sender uid in convert; it must parse
     * as an int or every bind throws NumberFormatException.
     */
    private final String ownerid;

    public PrivateLetterListAdapter(Context context, List<PrivateLetterList.ItemsBean> datas, String ownerid) {
        super(R.layout.item_privateletter, datas);
        this.context = context;
        this.ownerid = ownerid;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PrivateLetterList.ItemsBean bean) {
        CircularImageView mUserHeader = baseViewHolder.getView(R.id.user_header);
        TextView mUserNick = baseViewHolder.getView(R.id.user_nick);
        TextView mUserLevel = baseViewHolder.getView(R.id.user_level);
        ImageView mUserSex = baseViewHolder.getView(R.id.user_sex);
        TextView mUserLastContent = baseViewHolder.getView(R.id.user_lastcontent);
        TextView mUserTime = baseViewHolder.getView(R.id.user_time);
        TextView mNewMessageNotify = baseViewHolder.getView(R.id.new_message_notify);
        PrivateLetterList.ItemsBean.MessageDialogBean messageDialog = bean.getMessageDialog();
        // Compared as integers, so "007" and "7" count as the same user; if the owner sent the
        // dialog, the row shows the receiver, otherwise the sender.
        if (Integer.parseInt(messageDialog.getSender_uid()) == Integer.parseInt(ownerid)) {
            Logger.d("接收者头像是:" + bean.getSender_avatar());
            ToolImage.glideDisplayLogoImage(context, bean.getReceiver_avatar(), mUserHeader);
            mUserLevel.setText(bean.getReceiver_richlvl());

            // Only the two literal sex values set an icon; any other value leaves whatever icon
            // the view already held.
            if (bean.getReceiver_sex().equals("男")) {
                mUserSex.setImageResource(R.mipmap.nanhai);
            } else if (bean.getReceiver_sex().equals("女")) {
                mUserSex.setImageResource(R.mipmap.nvhai);
            }
            mUserNick.setText(bean.getReceiver_name());

            // The owner is the sender here, so the sender-side read flag decides the badge.
            String isRead = messageDialog.getSender_read();
            String unread = messageDialog.getUnread();
            // A "0" flag with unread "3" shows a badge reading 3; unread "0" or a "1" flag hides
            // it; any other flag leaves the badge visibility unchanged.
            if ("0".equals(isRead)) {
                if ("0".equals(unread)) {
                    mNewMessageNotify.setVisibility(View.GONE);
                } else {
                    mNewMessageNotify.setVisibility(View.VISIBLE);
                    mNewMessageNotify.setText(unread);
                }
            } else if ("1".equals(isRead)) {
                mNewMessageNotify.setVisibility(View.GONE);
            }
        } else {
            Logger.d("发送者头像是:" + bean.getSender_avatar());
            ToolImage.glideDisplayLogoImage(context, bean.getSender_avatar(), mUserHeader);
            mUserLevel.setText(bean.getSender_richlvl());

            if (bean.getSender_sex().equals("男")) {
                mUserSex.setImageResource(R.mipmap.nanhai);
            } else if (bean.getSender_sex().equals("女")) {
                mUserSex.setImageResource(R.mipmap.nvhai);
            }
            mUserNick.setText(bean.getSender_name());

            // Mirror of the branch above: the owner is the receiver, so the receiver-side read
            // flag drives the badge.
            String isRead = messageDialog.getReceiver_read();
            String unread = messageDialog.getUnread();
            if ("0".equals(isRead)) {
                if ("0".equals(unread)) {
                    mNewMessageNotify.setVisibility(View.GONE);
                } else {
                    mNewMessageNotify.setVisibility(View.VISIBLE);
                    mNewMessageNotify.setText(unread);
                }
            } else if ("1".equals(isRead)) {
                mNewMessageNotify.setVisibility(View.GONE);
            }
        }
        mUserLastContent.setText(messageDialog.getLast_content());
        String update_time = messageDialog.getUpdate_time();
        // update_time must be a numeric string; it is parsed to a long and handed to HNUtil for
        // display formatting.
        long updateTimeMillis = Long.parseLong(update_time);
        String time = HNUtil.getDateToString(updateTimeMillis);
        mUserTime.setText(time);
    }
}
