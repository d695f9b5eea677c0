/*
 * Binds play-item results into cards with a name, price, notes, short intro and a Glide-loaded
 * image; taps on the add button go to the child-click listener.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.SelectPlayItemResult;

import java.util.List;

public class QuickAdapter extends BaseQuickAdapter<SelectPlayItemResult.ResultBean> {
    /**
     * Set from the constructor; a value of 4 hides the price line, and any other value shows it.
     */
    private int mPlayType = 1 ;

    public QuickAdapter(List<SelectPlayItemResult.ResultBean> data,int playType) {
        super(R.layout.select_play_item, data);
        this.mPlayType = playType ;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectPlayItemResult.ResultBean item) {
        // Null items are skipped, so the row keeps whatever it was last bound with.
        if(item != null) {
            helper.setText(R.id.tv_select_play_item_name, item.getName())
                    .setText(R.id.tv_select_play_item_price, "￥"+item.getPrice()+"元起")
                    .setText(R.id.tv_select_play_item_intro, item.getUserNotes())
                    .setText(R.id.tv_select_play_item_star, item.getIntroduceShort())
                    .addOnClickListener(R.id.ll_select_play_item_add_btn);
            helper.setVisible(R.id.tv_select_play_item_price,mPlayType != 4);
            // The ad icon is shown both while loading and when the load fails.
            Glide.with(mContext)
                    .load(item.getImgUrl())
                    .centerCrop()
                    .placeholder(R.mipmap.icon_ad)
                    .error(R.mipmap.icon_ad)
                    .centerCrop()
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.iv_select_play_item_icon));
        }
   }
}
