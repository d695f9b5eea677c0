/*
 * Binds each product into a list card showing its main image, its name and a '￥' price, with the
 * image area sized from the screen width.
 */
package com.solvodex.lingyou.adapter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.NewPersonalProduct;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class PersonalProductItemAdapter extends BaseQuickAdapter<NewPersonalProduct> {

    public PersonalProductItemAdapter(List<NewPersonalProduct> data) {
        super(R.layout.personal_product_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewPersonalProduct item) {
        ImageView image = holder.getView(R.id.iv_shop_item_img);
        LinearLayout iconWap = holder.getView(R.id.ll_personal_product_icon);
        // On every bind, the icon wrapper's height is set to 0.85 of half the screen width.
        setLayParam2(iconWap,0.85f);
        ToolImage.glideDisplayImage3(mContext,item.getMainImgs(),image);
        holder.setText(R.id.tv_shop_list_name,item.getProductName())
                .setText(R.id.tv_shop_list_price,"￥"+ AdapterUtil.getShowNewPrice(item.getPrice()));
    }

    private void setLayParam2(View view, float percent) {
        // Height is a fraction of half the screen width. For example, a 1080 px screen at 0.85
        // gives 540 px, then 459 px. Only the height changes. The cast requires the view's parent
        // to be a LinearLayout.
        int width = (int) (MyApplication.screenWidth * 0.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * percent);
        view.setLayoutParams(layoutParams);
    }
}
