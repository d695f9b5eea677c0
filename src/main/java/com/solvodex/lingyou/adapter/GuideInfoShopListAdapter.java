/*
 * Binds a guide's product entries into shop_item rows, showing an image loaded with Glide, the
 * title, the price and the destination cities. The price is stored as a string in hundredths and
 * is divided by 100 before it is shown with a currency sign.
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

public class GuideInfoShopListAdapter extends BaseQuickAdapter<MyProductBean.ResultBean> {

    public Activity mActivity;
    public Context mContext;
    public List<MyProductBean.ResultBean> datas;

    public GuideInfoShopListAdapter(Context context, List<MyProductBean.ResultBean> datas) {
        super(R.layout.shop_item, datas);
        mContext = context;
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyProductBean.ResultBean item) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_shop_img);
        ToolImage.glideDisplayImage3(mContext, item.getImgUrl2(), imageView);

        TextView tv_shopName = baseViewHolder.getView(R.id.tv_shopName);
        // Empty fields are cleared, so a recycled row does not keep its earlier title, price or city.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tv_shopName.setText(item.getTitle());
        } else {
            tv_shopName.setText("");
        }
        TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        if (!TextUtils.isEmpty(item.getSalePrice())) {
            // The sale price must parse as a number, or Double.parseDouble throws
            // NumberFormatException. For example, "1999" shows "￥19.99", and "2000" shows "￥20.0"
            // because the double is joined as text.
            double salePrice = Double.parseDouble(item.getSalePrice()) / 100.0D;
            tv_price.setText("￥" + salePrice);
        } else {
            tv_price.setText("");
        }
        TextView tv_city = baseViewHolder.getView(R.id.tv_city);
        if (!TextUtils.isEmpty(item.getDestCitys())) {
            tv_city.setText(item.getDestCitys());
        } else {
            tv_city.setText("");
        }
    }


}
