/*
 * Binds favourable-line entries from the shop home response to item_special_line rows. Each row
 * shows a rounded image, a title, an optional tag label, a price and a paid count. The price
 * string comes from ToolUnit.minuteToUnitary and then goes through setSpannableString. That method
 * wraps the price in a currency sign and a trailing character and styles only that last character.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.ShopHomeBean;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;
import com.solvodex.lingyou.view.circle.RoundedImageView;

import java.util.List;

public class ShoppingSpecialLineAdapter extends BaseQuickAdapter<ShopHomeBean.ResultBean.FavourableLinesBean> {
    private Context mContext;
    public ShoppingSpecialLineAdapter(Context context, List<ShopHomeBean.ResultBean.FavourableLinesBean> data) {
        super(R.layout.item_special_line, data);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShopHomeBean.ResultBean.FavourableLinesBean item) {
        RoundedImageView line_image=baseViewHolder.getView(R.id.line_image);
        ToolImage.glideDisplayImage3(mContext, item.getImgUrl2(), line_image);
        TextView line_name=baseViewHolder.getView(R.id.tv_line_name);
        line_name.setText(item.getTitle());
       TextView line_type=baseViewHolder.getView(R.id.iv_line_type);
       // The tag label is shown only for non-empty tags and set to GONE otherwise. Because both
       // branches set visibility, a recycled row that had a tag does not keep showing it.
       if (!TextUtils.isEmpty(item.getTags())){
           line_type.setText(item.getTags());
           line_type.setVisibility(View.VISIBLE);
       }else{
           line_type.setVisibility(View.GONE);
       }

        // The displayed price is whatever toString of minuteToUnitary's result yields for the sale
        // price. No further formatting happens before styling.
        String s=ToolUnit.minuteToUnitary(item.getSalePrice()).toString();

        TextView now_price=baseViewHolder.getView(R.id.tv_now_price);
       setSpannableString(now_price,s);
        TextView pay_count=baseViewHolder.getView(R.id.tv_pay_count);
        // The pay count is concatenated as-is, so a count of 12 shows as "12人付款".
        pay_count.setText(item.getPayNum()+"人付款");

    }

    /**
     * 设置价格显示（后面小一号字体）
     * @param price
     */
    public void setSpannableString(TextView price,String value){
        // For value "199" the text is "¥199起", length 5, so both spans cover index 4 to 5, which
        // is the last character only.
        String newString = "¥"+value+"起";
        SpannableString spanString = new SpannableString(newString);
        // Size 25 is in pixels because the dip flag is false. The gray colour span below shares
        // the same range.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(25,false);
        spanString.setSpan(sizeSpan, newString.length()-1, newString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        spanString.setSpan(foregroundColorSpan, newString.length()-1, newString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        price.setText(spanString);
    }
}
