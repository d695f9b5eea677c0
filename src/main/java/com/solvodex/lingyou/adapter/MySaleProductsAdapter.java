/*
 * Binds on-sale products into item_my_product, the layout shared with the warehouse list. On each
 * bind it shows the sale container and hides the warehouse one.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MyProductsModel;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;

/**
 * 销售中产品Adapter
 */
public class MySaleProductsAdapter extends BaseQuickAdapter<MyProductsModel> {
    private Context mContext;
    ArrayList<MyProductsModel> data;
    public MySaleProductsAdapter(Context context, ArrayList<MyProductsModel> data) {
        super(R.layout.item_my_product, data);
        this.mContext=context;
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductsModel item) {
        // The recommend and sold-out buttons report taps through the base adapter's child click
        // listener. The recommend label reads 取消推荐 when isUserRecommend is 1 and 设为推荐 otherwise,
        // so one button toggles both ways.
        helper.setText(R.id.tv_my_product_name,item.getProductName())
                .setVisible(R.id.ll_my_sale_product_container,true)
                .setVisible(R.id.ll_my_warehouse_product_container,false)
                .addOnClickListener(R.id.tv_my_product_recommend)
                .addOnClickListener(R.id.tv_my_product_sold_out)
                .setText(R.id.tv_my_product_price,"¥"+item.getPrice())
                .setText(R.id.tv_my_product_sales_volume,"销售量"+item.getSalesVolume())
                .setText(R.id.tv_my_product_recommend,item.getIsUserRecommend()==1?"取消推荐":"设为推荐");
        // The image path is resolved by AdapterUtil.getHttpUrl before loading.
        ToolImage.glideDisplayLogoImage(mContext
                , AdapterUtil.getHttpUrl(item.getMainImgs())
                , (ImageView) helper.getView(R.id.iv_my_product_icon));
    }

}
