/*
 * Fills each header cell of the item_header_travel_mall layout from one ProductTypesBean. The type
 * name goes into a text view, and the image from getImgUrls is loaded into the icon through
 * ToolImage. Taps on the cell container go to the adapter's child-click listener, so the owner
 * decides what a tap does.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ProductTypesBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;

public class TravelMallHeaderAdapter extends BaseQuickAdapter<ProductTypesBean> {
    private Context mContext;

    public TravelMallHeaderAdapter(Context context, ArrayList<ProductTypesBean> data) {
        super(R.layout.item_header_travel_mall, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductTypesBean item) {
        String name = item.getProductTypeName();
        // Although its id starts with iv, this view receives text, so it must be a TextView for
        // setText to work.
        helper.setText(R.id.iv_item_header_travel_mall_type, name)
                .addOnClickListener(R.id.ll_item_header_travel_mall_container);

        String url = item.getImgUrls();
        ToolImage.glideDisplayLogoImage(mContext, url
                , (ImageView) helper.getView(R.id.iv_item_header_travel_mall_icon));
    }
}
