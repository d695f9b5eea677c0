/*
 * Binds each mall product row in item_mymall: title, destination cities, sold-out badge, sale
 * price and profit, a recommend marker and a cover image. convert runs for every row shown or
 * recycled, so it gives each view it touches an explicit state every time. The two price lines
 * come from getSpanText, and the cover path passes through getHttpUrl before loading.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.TravelProductsModel;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.math.BigDecimal;
import java.util.ArrayList;

public class MyMallAdapter extends BaseQuickAdapter<TravelProductsModel> {
    private Context mContext;
    ArrayList<TravelProductsModel> data;

    public MyMallAdapter(Context context, ArrayList<TravelProductsModel> datas) {
        super(R.layout.item_mymall, datas);
        this.mContext=context;
        this.data=datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelProductsModel item) {
        // The select-goods view is hidden on every bind. The sold-out badge shows only when state
        // is 2. Both amounts are formatted by ToolUnit.minuteToUnitary and prefixed with ¥.
        helper.setVisible(R.id.tv_item_mymall_select_goods, false)
                .addOnClickListener(R.id.iv_item_mymall_out)
                .setText(R.id.tv_item_mymall_intro, item.getTitle())
                .setText(R.id.tv_item_mymall_from, item.getDestCitys())
                .setText(R.id.tv_item_mymall_destination, item.getDestCitys())
                .setVisible(R.id.tv_item_mymall_sold_out, item.getState() == 2)
                .setText(R.id.tv_item_mymall_selling_price, this.getSpanText("售价: ", "¥" + ToolUnit.minuteToUnitary(item.getSalePrice2()),R.color.wallet_end_text,R.color.gray_normal))
                .setText(R.id.tv_item_mymall_settlement_price, this.getSpanText("利润: ", "¥" + ToolUnit.minuteToUnitary(item.getProfit()),R.color.wallet_end_text,R.color.community_tab_selector_color));
        ImageView image = (ImageView) helper.getView(R.id.iv_recommend);
        // Both branches set visibility, so a recycled row never keeps the marker from an earlier
        // product. Only the value 1 counts as recommended.
        if (item.getIsUserRecommend() == 1){
            image.setVisibility(View.VISIBLE);
        }else {
            image.setVisibility(View.GONE);
        }

        // The destination view is hidden on each bind, so the destination-city text shows only in
        // the from field.
        TextView sold = (TextView) helper.getView(R.id.tv_item_mymall_destination);
        sold.setVisibility(View.GONE);
        ToolImage.glideDisplayImage(mContext.getApplicationContext(), getHttpUrl(item.getImgUrl2()), (ImageView) helper.getView(R.id.iv_item_mymall_icon));
    }



    private SpannableString getSpanText(String str1, String str2,int color1,int color2) {
        SpannableString ss = new SpannableString(str1 + str2);
        // Label and value get separate sizes (11sp and 15sp) and colours. For the label "售价: " (4
        // chars), the first spans cover [0,4) and the second pair covers [4, end).
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 11)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 15)), str1.length(), (str1 + str2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color1)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color2)), str1.length(), (str1 + str2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * 以1为单位长度将分转换成人民币元
     * @param fen 需要转换的分
     * @param newScale 最后保留的小数点的位数
     * @return 转换后的元
     */
    public String fenToYuan(long fen, int newScale) {
        // Dividing by 100 is always exact, so only setScale can fail. Without a rounding mode it
        // throws ArithmeticException when digits would be lost: fen 12345 with newScale 2 gives
        // "123.45", but newScale 1 throws.
        BigDecimal decimal1 = new BigDecimal(fen).divide(new BigDecimal(100));
        BigDecimal decimal2 = decimal1.setScale(newScale);
        return decimal2.toString();
    }

    private String getHttpUrl(String url) {
        // Null or empty paths are returned unchanged, and paths starting with "http" pass through.
        // A leading "." is replaced by the image server prefix, so "./a.jpg" becomes prefix +
        // "/a.jpg"; replaceFirst's regex "." matches the first character, which the check
        // guarantees is that dot. Any other path gets the prefix prepended.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else {
                if (!url.startsWith("http")) {
                    url = Configuration.LIVE_IMG_SERVER + url;
                }
            }
        }
        return url;
    }
}
