/*
 * Shows each provided travel result as an image loaded with Glide from the item's URL into the row
 * icon, with a round logo while loading and a separate image when loading fails.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.ProvideTravelResultBean;

import java.util.List;

public class TravelLibAdapter extends BaseQuickAdapter<ProvideTravelResultBean> {
    public TravelLibAdapter(List<ProvideTravelResultBean> data) {
        super(R.layout.select_play_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvideTravelResultBean item) {
        Glide.with(mContext).load(item.getImgUrl())
                .centerCrop()
                .placeholder(R.mipmap.icon_round_logo)//加载的占位图，加载失败的错误图
                .error(R.mipmap.icon_upset_big)
                .centerCrop()
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_select_play_item_icon));
    }
}
