/*
 * ListView adapter that shows private messages from a list the caller owns. getView reuses the row
 * view, reads the message type to pick the side and the gift display, then fills in the time,
 * text, avatar and gift icon. The list is held by reference, so after changing it the caller must
 * call notifyDataSetChanged for the rows to update.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.model.PrivateChatBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

/**
 * 私信消息：对方的（"usermsg"、"usergift"）在左，自己的（"ownermsg"、"ownergift"）在右；礼物行显示礼物和价格
 */
public class PrivateChatListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PrivateChatBean> list;

    public PrivateChatListAdapter(Context context, List<PrivateChatBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PrivateChatBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_private_chat, parent, false);
        }
        PrivateChatBean bean = getItem(position);
        // A null type counts as neither own nor gift, so such a row is shown on the left as plain
        // text.
        boolean own = bean.type != null && bean.type.startsWith("owner");
        boolean gift = bean.type != null && bean.type.endsWith("gift");
        LinearLayout row = (LinearLayout) convertView.findViewById(R.id.private_chat_row);
        row.setGravity(own ? Gravity.RIGHT : Gravity.LEFT);
        // RTL direction reverses the order of the row's children, so own rows mirror the others
        // without a second layout. Gift rows then append the cost after a space, e.g. message
        // "rose" with giftConsume 10 shows "rose 10".
        row.setLayoutDirection(own ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        ((TextView) convertView.findViewById(R.id.private_chat_time)).setText(bean.time);
        ((TextView) convertView.findViewById(R.id.private_chat_msg)).setText(
                gift ? bean.message + " " + bean.giftConsume : bean.message);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.private_chat_avatar);
        ImageView giftIcon = (ImageView) convertView.findViewById(R.id.private_chat_gift);
        if (bean.avatar != null && !bean.avatar.isEmpty()) {
            ToolImage.glideDisplayLogoImage(context, url(bean.avatar), avatar);
        } else {
            // Clearing the image matters because a recycled row would otherwise keep the previous
            // avatar.
            avatar.setImageDrawable(null);
        }
        // Visibility is set on every call for the same reason: a recycled row may have shown a
        // gift before.
        giftIcon.setVisibility(gift ? View.VISIBLE : View.GONE);
        if (gift && bean.giftIcon != null && !bean.giftIcon.isEmpty()) {
            ToolImage.glideDisplayLogoImage(context, url(bean.giftIcon), giftIcon);
        }
        return convertView;
    }

    /**
     * A path containing "http" is used as is; any other path is treated as relative to
     * HnUrl.FILE_SERVER, e.g. "/a.png" becomes FILE_SERVER + "/a.png".
     */
    private String url(String path) {
        return path.contains("http") ? path : HnUrl.FILE_SERVER + path;
    }
}
