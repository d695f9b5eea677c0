/*
 * Binds each line-tag entry from the shop home response to one item_shop_type row. The tag image
 * is loaded through ToolImage into a circular image view, and the tag name is written into a text
 * view. The base adapter calls convert once for each row it shows and reuses holders, so every
 * bind overwrites both views.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ShopHomeBean;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class ShopTypeAdapter extends BaseQuickAdapter<ShopHomeBean.ResultBean.LineTagsBean>{
    private Context mContext;
    public ShopTypeAdapter(Context context, List<ShopHomeBean.ResultBean.LineTagsBean> data) {
        super(R.layout.item_shop_type, data);
        // The context is kept only so that ToolImage can be handed one for each image load in
        // convert.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopHomeBean.ResultBean.LineTagsBean item) {
        // The id tv_shop_type holds a CircularImageView here, so the cast target must match the
        // layout.
        CircularImageView im_shop_type = baseViewHolder.getView(R.id.tv_shop_type);
        ToolImage.glideDisplayImage(mContext,item.getImgUrls(),im_shop_type);
        TextView textView = baseViewHolder.getView(R.id.tv_type);
        textView.setText(item.getTagName());
    }
}
