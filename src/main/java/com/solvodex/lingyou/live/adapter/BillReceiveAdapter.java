/*
 * Fills one row of the received-gift history: gift icon, giver avatar, gift name, giver name,
 * count, time, and earnings with the anchor currency label. Relative image paths get
 * HnUrl.FILE_SERVER put in front. The gift icon loads through ToolImage's Glide helper, and the
 * avatar is set directly as a URI. HnBaseAdapter supplies the view holder and calls setContent for
 * each item.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.holder.HnViewHolder;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.model.RecvGiftLogModel;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class BillReceiveAdapter extends HnBaseAdapter<RecvGiftLogModel.DEntity.ItemsEntity> {
    /**
     * Kept so the Glide helper can be given a context when each row is bound.
     */
    private Context mContext;

    public BillReceiveAdapter(int layoutResId, List<RecvGiftLogModel.DEntity.ItemsEntity> data, Context context) {
        super(layoutResId, data, context);
        this.mContext = context;
    }

    /**
     * Binds item into the row views looked up by id from the holder.
     */
    @Override
    public void setContent(HnViewHolder vh, RecvGiftLogModel.DEntity.ItemsEntity item, int position) {
        // 送出礼物
        CircularImageView fi_icon = (CircularImageView) vh.getViews(R.id.fi_icon);
        // 赠送人
        ImageView fi_favatar = (ImageView) vh.getViews(R.id.fi_favatar);
        // 礼物名称
        TextView tv_gname = (TextView) vh.getViews(R.id.tv_gname);
        // 粉丝名称
        TextView tv_fname = (TextView) vh.getViews(R.id.tv_fname);
        // 送出数量
        TextView tv_num = (TextView) vh.getViews(R.id.tv_num);
        // 时间
        TextView tv_ctime = (TextView) vh.getViews(R.id.tv_ctime);
        // 钻石
        TextView tv_dou = (TextView) vh.getViews(R.id.tv_dou);

        String tepIcon;
        // Any icon containing "http" anywhere is used as is; otherwise it is taken as a server
        // path, so "/gift/a.png" becomes FILE_SERVER + "/gift/a.png". A null icon throws here.
        if (item.icon.contains("http"))
            tepIcon = item.icon;
        else
            tepIcon = HnUrl.FILE_SERVER + item.icon;

        ToolImage.glideDisplayLogoImage(mContext,tepIcon,fi_icon);

        // The avatar uses the same "http" rule but loads synchronously through setImageURI, not
        // Glide.
        fi_favatar.setImageURI(Uri.parse(item.favatar.contains("http") ? item.favatar : HnUrl.FILE_SERVER + item.favatar));

        tv_gname.setText(item.gname);
        tv_fname.setText(item.fname);
        tv_num.setText(item.num);
        tv_ctime.setText(item.ctime);
        // The earned amount is followed by the anchor currency label, so a gain of "50" shows as
        // "50" plus that label.
        tv_dou.setText(item.gain + HnUiUtils.getString(R.string.anchor_money));
    }


}
