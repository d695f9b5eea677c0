/*
 * Lists products to pick from when adding goods. Each row shows a title, the destination cities,
 * the sale price and the profit as two-part styled text, a rounded cover image, and a select
 * button. The select button's background follows the item's selected flag. The row layout has more
 * views than this list uses, so each bind hides three of them.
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

import java.util.List;

/**
 * 添加商品 -> 选择商品 -> 适配器
 */

public class AddMerchandiseAdapter extends BaseQuickAdapter<TravelProductsModel> {
    private Context mContext;

    /**
     * The same list reference that is passed to the base class.
     */
    List<TravelProductsModel> data;

    public AddMerchandiseAdapter(Context context, List<TravelProductsModel> data) {
        super(R.layout.item_mymall, data);
        mContext = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TravelProductsModel travelProductsModel) {

        baseViewHolder
                .setVisible(R.id.iv_item_mymall_out, false)
                .addOnClickListener(R.id.tv_item_mymall_select_goods)
                .setText(R.id.tv_item_mymall_intro, travelProductsModel.getTitle())
                .setText(R.id.tv_item_mymall_from, travelProductsModel.getDestCitys())
                .setText(R.id.tv_item_mymall_destination, travelProductsModel.getDestCitys())
                //售价
                .setText(
                        R.id.tv_item_mymall_selling_price,
                        getSpanText(
                                "售价:",
                                "¥" + ToolUnit.minuteToUnitary(travelProductsModel.getSalePrice2()),
                                R.color.wallet_end_text,
                                R.color.gray_normal
                        ))
                //利润
                .setText(
                        R.id.tv_item_mymall_settlement_price,
                        getSpanText(
                                "利润:",
                                "¥" + ToolUnit.minuteToUnitary(travelProductsModel.getProfit()),
                                R.color.wallet_end_text,
                                R.color.community_tab_selector_color
                        ));

        setTextViewBackground(baseViewHolder, travelProductsModel);
        ImageView iv_recommend = baseViewHolder.getView(R.id.iv_recommend);
        iv_recommend.setVisibility(View.GONE);
        // The destination view is filled above but hidden here, so the cities show only in the
        // from view.
        TextView tv_item_mymall_destination = baseViewHolder.getView(R.id.tv_item_mymall_destination);
        tv_item_mymall_destination.setVisibility(View.GONE);
        ToolImage.glideDisplayRoundedImage(
                mContext.getApplicationContext(),
                getHttpUrl(travelProductsModel.getImgUrl2()),
                (ImageView) baseViewHolder.getView(R.id.iv_item_mymall_icon)
        );
    }

    /**
     * Both branches set the background so a reused row never keeps another item's selection look.
     */
    private void setTextViewBackground(BaseViewHolder baseViewHolder, TravelProductsModel travelProductsModel) {
        TextView textView = baseViewHolder.getView(R.id.tv_item_mymall_select_goods);
        //是否被选中
        if (travelProductsModel.isSelector()) {
            textView.setBackgroundResource(R.mipmap.item_mymall_selector);
        } else {
            textView.setBackgroundResource(R.mipmap.item_mymall_selector_normal);
        }
    }

    private SpannableString getSpanText(String text1, String text2, int text1Color, int text2Color) {
        // Splits at text1.length(): the label is 11sp in text1Color and the value is 15sp in
        // text2Color. For example, "售价:" (3 chars) plus "¥12.5" gives characters 0–2 small and
        // characters 3–7 large.
        SpannableString spannableString = new SpannableString(text1 + text2);

        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 11)),
                0,
                text1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtil.sp2px(mContext, 15)),
                text1.length(),
                (text1 + text2).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        spannableString.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(text1Color)),
                0,
                text1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(text2Color)),
                text1.length(),
                (text1 + text2).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    private String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // replaceFirst treats "." as a regex matching any character, which here is the leading
            // dot, so it is swapped for the server prefix. Other non-http paths get the prefix
            // prepended, and empty or null input is returned unchanged.
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }
        return url;
    }
}
