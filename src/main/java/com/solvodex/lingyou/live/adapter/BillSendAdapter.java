/*
 * Fills one row of the sent-gift history: gift icon, recipient avatar, gift name, recipient name,
 * count, total spent with the audience currency label, and time. Both image paths get
 * HnUrl.FILE_SERVER put in front unless they contain "http". Both then load through ToolImage's
 * Glide helper.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.HnViewHolder;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.model.SendGiftLogModel;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class BillSendAdapter extends HnBaseAdapter<SendGiftLogModel.DEntity.ItemsEntity> {
    /**
     * Kept so the Glide helper can be given a context for both images.
     */
    private Context mContext;

    public BillSendAdapter(int layoutResId, List<SendGiftLogModel.DEntity.ItemsEntity> data, Context context) {
        super(layoutResId, data, context);
        mContext = context;
    }

    /**
     * Binds item into the row views looked up by id from the holder.
     */
    @Override
    public void setContent(HnViewHolder vh, SendGiftLogModel.DEntity.ItemsEntity item, int position) {
        // 送出礼物
        CircularImageView fi_gift_icon = (CircularImageView) vh.getViews(R.id.fi_gift_icon);
        // 赠送给
        CircularImageView fi_tavatar = (CircularImageView) vh.getViews(R.id.fi_tavatar);
        // 礼物名称
        TextView tv_gname = (TextView) vh.getViews(R.id.tv_gname);
        // 主播名称
        TextView tv_tname = (TextView) vh.getViews(R.id.tv_tname);
        // 送出数量
        TextView tv_num = (TextView) vh.getViews(R.id.tv_num);
        //total
        TextView tv_total = (TextView) vh.getViews(R.id.tv_total);

        // 时间
        TextView tv_ctime = (TextView) vh.getViews(R.id.tv_ctime);

        // Same path rule for icon and recipient avatar: a value containing "http" is used
        // unchanged, and anything else is appended to FILE_SERVER. A null value throws.
        String tepIcon;
        //礼物头像
        if (item.icon.contains("http"))
            tepIcon = item.icon;
        else
            tepIcon = HnUrl.FILE_SERVER + item.icon;
        //赠送头像
        String tavatar = item.tavatar.contains("http") ? item.tavatar : HnUrl.FILE_SERVER + item.tavatar;
        // The URI is set on the gift view first, and the Glide load on the next line targets the
        // same view.
        fi_gift_icon.setImageURI(Uri.parse(tepIcon));

        ToolImage.glideDisplayLogoImage(mContext,tepIcon,fi_gift_icon);
        ToolImage.glideDisplayLogoImage(mContext,tavatar,fi_tavatar);

        tv_gname.setText(item.gname);
        tv_tname.setText(item.tname);
        tv_num.setText(item.num);
        // Shows the total consumed with the audience currency label, separate from the per-gift
        // count in tv_num.
        tv_total.setText(item.consume + HnUiUtils.getString(R.string.audience_money));
        tv_ctime.setText(item.ctime);
    }
}
