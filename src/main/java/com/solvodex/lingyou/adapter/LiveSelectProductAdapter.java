/*
 * Lists products a host can choose before starting a live stream, marking one as selected.
 * setSelectItem stores a product id, and convert compares each item's id with it to pick the
 * selected or default status icon. Taps on the status area go to the adapter's child click
 * listener, where outside code can update the selection.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ProductItem;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

/**
 * 主播开播选择的商品适配器
 */

public class LiveSelectProductAdapter extends BaseQuickAdapter<ProductItem> {

    Context mContext;
    /**
     * Holds a product id, not an index, and is compared with ProductItem.getId.
     */
    private String mPosition = "";

    public LiveSelectProductAdapter(Context mContext, List<ProductItem> types) {
        super(R.layout.start_live_select_product_item, types);
        this.mContext = mContext;
    }

    /**
     * Only stores the id; rows show the new icon after they are rebound.
     */
    public void setSelectItem(String position) {
        this.mPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductItem s) {

        baseViewHolder.getLayoutPosition();
        // Matching by id keeps the mark on the same product when the list order changes; getId
        // must be non-null because equals is called on it.
        boolean isSelect = s.getId().equals(mPosition);
        int statusIcon = isSelect ? R.mipmap.product_selected : R.mipmap.product_select_default;
        baseViewHolder.setText(R.id.tv_item_live_product_select_description, s.getTitle())
                .setText(R.id.iv_item_live_product_select_location, s.getDestCitys())
                .setText(R.id.tv_live_product_select_old_price, "￥"+ AdapterUtil.getShowNewPrice(s.getSalePrice()))
                .setText(R.id.tv_live_product_select_new_price, "￥"+AdapterUtil.getShowNewPrice(s.getProfit()))
                .addOnClickListener(R.id.ll_live_product_select_status_root)
                .setImageResource(R.id.iv_live_product_select_status,statusIcon);

        ImageView iv_item_live_product_select_cover = (ImageView) baseViewHolder.getView(R.id.iv_item_live_product_select_cover);
        ToolImage.glideDisplayImage(mContext, s.getImgUrl2(), iv_item_live_product_select_cover,
                R.mipmap.live_default_img,
                R.mipmap.live_default_img);
    }
}
