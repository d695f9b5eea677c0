/*
 * Binds each line result into a store list card, loading its second image URL and showing its
 * title and its sale price with a '￥' prefix formatted by AdapterUtil.
 */
package com.solvodex.lingyou.adapter.personal;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.LineResultItem;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class PersonalProductLineAdapter extends BaseQuickAdapter<LineResultItem> {

    public PersonalProductLineAdapter(List<LineResultItem> data) {
        // All rows share the single personal_store_list_item layout.
        super(R.layout.personal_store_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LineResultItem item) {
        ImageView image = holder.getView(R.id.iv_shop_item_img);
        ToolImage.glideDisplayImage3(mContext,item.getImgUrl2(),image);
        holder.setText(R.id.tv_shop_list_name,item.getTitle())
                .setText(R.id.tv_shop_list_price,"￥"+ AdapterUtil.getShowNewPrice(item.getSalePrice()));
    }
}
