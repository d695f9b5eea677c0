/*
 * Binds product rows into the shop_item layout: a cover image loaded by
 * ToolImage.glideDisplayImage3, the title, a sale price divided by 100 before display, and the
 * destination cities.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MyProductBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

/**
 * Binds shop rows. Views are recycled, so fields that are empty are cleared instead of keeping
 * the text last bound to that view.
 */
public class ShopListAdapter extends BaseQuickAdapter<MyProductBean.ResultBean> {
    public Context mContext;
  public   Activity mActivity;
  public List<MyProductBean.ResultBean> datas;

    public ShopListAdapter(Context context, List<MyProductBean.ResultBean> datas) {
        super(R.layout.shop_item,datas);
        this.mContext=context;
        this.datas=datas;

    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductBean.ResultBean item) {
        ImageView image = (ImageView) helper.getView(R.id.iv_shop_img);


        // The URL from getImgUrl2 goes to ToolImage without getHttpUrl resolution.
        ToolImage.glideDisplayImage3(mContext, item.getImgUrl2(), image);

        TextView name = (TextView) helper.getView(R.id.tv_shopName);

        if(!TextUtils.isEmpty(item.getTitle())){

            name.setText(item.getTitle());
        }else{
            name.setText("");
        }
        TextView price= (TextView) helper.getView(R.id.tv_price);
        if(!TextUtils.isEmpty(item.getSalePrice())){

            // A non-empty price must parse as a number, or Double.parseDouble throws. The quotient
            // prints in Java's default double form, so "12345" shows ￥123.45 and "100" shows ￥1.0.
            double p=Double.parseDouble( item.getSalePrice())/100;
            price.setText("￥"+p+"");
        }else{
            price.setText("");
        }

        /*******目的地*/
        TextView city= (TextView) helper.getView(R.id.tv_city);
        if(!TextUtils.isEmpty(item.getDestCitys())){
            city.setText(item.getDestCitys());
        }else{
            city.setText("");
        }

    }
}
