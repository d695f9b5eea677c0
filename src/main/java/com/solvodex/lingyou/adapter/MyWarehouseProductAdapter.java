/*
 * Binds warehouse products into item_my_product, showing the warehouse container and hiding the
 * sale one. Each row's status passes through setButtonByState, which decides which of the edit,
 * submit, put-away and delete buttons appear and which audit icon is drawn. Taps on those four
 * buttons reach the base adapter's child click listener, so the screen holding the list handles
 * the actions.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MyProductsModel;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;

/**
 * 我的产品页面的仓库列表适配器
 */
public class MyWarehouseProductAdapter extends BaseQuickAdapter<MyProductsModel> {
    private Context mContext;
    ArrayList<MyProductsModel> data;
    public MyWarehouseProductAdapter(Context context, ArrayList<MyProductsModel> data) {
        super(R.layout.item_my_product, data);
        this.mContext=context;
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductsModel item) {
        // 先显示审核图标，再按状态设置按钮与图标：状态不是 2～5 时图标随后隐藏，复用的行不会留下别的商品的图标。
        helper.getView(R.id.iv_my_product_audit_status).setVisibility(View.VISIBLE);
        setButtonByState(helper, item);
        helper.setText(R.id.tv_my_product_name,item.getProductName())
                .setVisible(R.id.ll_my_sale_product_container,false)
                .setVisible(R.id.ll_my_warehouse_product_container,true)
                .addOnClickListener(R.id.tv_my_product_edit)
                .addOnClickListener(R.id.tv_my_product_submit)
                .addOnClickListener(R.id.tv_my_product_putaway)
                .addOnClickListener(R.id.tv_my_product_delete)
                .setText(R.id.tv_my_product_price,"¥"+item.getPrice())
                .setText(R.id.tv_my_product_sales_volume,"销售量"+item.getSalesVolume());
        // The cover path goes through AdapterUtil.getHttpUrl before loading.
        ToolImage.glideDisplayLogoImage(mContext
                , AdapterUtil.getHttpUrl(item.getMainImgs())
                , (ImageView) helper.getView(R.id.iv_my_product_icon));
    }

    /**
     * 每条产品根据其状态设置按钮与审核状态
     */
    private void setButtonByState(BaseViewHolder helper, MyProductsModel item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_my_product_audit_status);

        // Every branch sets all four buttons, so a recycled row carries none over. Delete is
        // visible in every status, and only statuses 2 to 5 set an icon image.
        switch (item.getStatus()){
            case 2://已售罄
                // Status 2 shows edit, put-away and delete, and hides submit.
                helper.setVisible(R.id.tv_my_product_edit,true);
                helper.setVisible(R.id.tv_my_product_submit,false);
                helper.setVisible(R.id.tv_my_product_putaway,true);
                helper.setVisible(R.id.tv_my_product_delete,true);

                iv.setImageResource(R.mipmap.audit_status_sold_out);
                break;
            case 3://草稿箱
                // Status 3 is the only one that offers submit; put-away is hidden.
                helper.setVisible(R.id.tv_my_product_edit,true);
                helper.setVisible(R.id.tv_my_product_submit,true);
                helper.setVisible(R.id.tv_my_product_putaway,false);
                helper.setVisible(R.id.tv_my_product_delete,true);

                iv.setImageResource(R.mipmap.audit_status_submit);
                break;
            case 4://审核中
                // Status 4 leaves delete as the sole action.
                helper.setVisible(R.id.tv_my_product_edit,false);
                helper.setVisible(R.id.tv_my_product_submit,false);
                helper.setVisible(R.id.tv_my_product_putaway,false);
                helper.setVisible(R.id.tv_my_product_delete,true);

                iv.setImageResource(R.mipmap.audit_status_auditing);
                break;
            case 5://审核失败
                // Status 5 allows edit and delete only.
                helper.setVisible(R.id.tv_my_product_edit,true);
                helper.setVisible(R.id.tv_my_product_submit,false);
                helper.setVisible(R.id.tv_my_product_putaway,false);
                helper.setVisible(R.id.tv_my_product_delete,true);

                iv.setImageResource(R.mipmap.audit_status_fail);
                break;
            default:
                // Any other status, such as 0, 1 or a value above 5, shows edit and delete and
                // hides the icon instead of picking an image.
                helper.setVisible(R.id.tv_my_product_edit,true);
                helper.setVisible(R.id.tv_my_product_submit,false);
                helper.setVisible(R.id.tv_my_product_putaway,false);
                helper.setVisible(R.id.tv_my_product_delete,true);

                iv.setVisibility(View.GONE);
                break;
        }
    }
}
