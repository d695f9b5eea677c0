/*
 * Binds discount coupons into item_discountcoupon cards sized from the screen width. The
 * constructor works out the card height once from the screen width and sets the side and top
 * margins in pixels. convert applies that height and those margins, adding a bottom margin only on
 * the last card. It then fills in the conditions, range, validity dates and a styled amount, and
 * routes taps on the use button to the child-click listener.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.DiscountCouponBean;
import com.solvodex.lingyou.live.adapter.recycleradapter.Utils;

import java.util.ArrayList;

public class DiscountCouponAdapter extends BaseQuickAdapter<DiscountCouponBean> {
    private int mMarginLeft;
    int height;
    ArrayList<DiscountCouponBean> mDatas;
    private Context mContext;
    private int mMarginTop;

    public DiscountCouponAdapter(Context content, ArrayList<DiscountCouponBean> data) {
        super(R.layout.item_discountcoupon, data);
        mContext = content;
        mDatas = data;

        // This has to run after mContext is set, because it converts dp with the context. It
        // caches the screen width in MyApplication.screenWidth when that is still 0.
        getViewHeight();


        mMarginLeft = DensityUtil.dip2px(mContext, 15);
        mMarginTop = DensityUtil.dip2px(mContext, 25);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiscountCouponBean discountCouponBean) {
        LinearLayout container = baseViewHolder.getView(R.id.ll_discountcoupon_container);

        setContainerHeight(container);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Every card gets a top margin. Only the last position also gets a bottom margin, so the
        // list ends with the same gap as between cards.
        if (baseViewHolder.getLayoutPosition() != mDatas.size() - 1) {
            layoutParams.setMargins(mMarginLeft, mMarginTop, mMarginLeft, 0);
        } else {
            layoutParams.setMargins(mMarginLeft, mMarginTop, mMarginLeft, mMarginTop);
        }

        container.setLayoutParams(layoutParams);

        baseViewHolder.addOnClickListener(R.id.tv_discountcoupon_immediate_use)
                .setText(R.id.tv_discountcoupon_conditions_of_usage, "使用条件: " + discountCouponBean.getUseConditions())
                .setText(R.id.tv_discountcoupon_usable_range, "使用范围: " + discountCouponBean.getSocpeName())
                .setText(R.id.tv_discountcoupon_usable_time, "可用时间: " + discountCouponBean.getEffDate() + "-" + discountCouponBean.getExpDate())
                .setText(R.id.tv_discountcoupon_money, getSpanText("￥", discountCouponBean.getAmount() + ""));

    }

    private void setContainerHeight(LinearLayout container) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Splits the text into two spans at symbol.length(). For "￥" and "50", characters 0 to 1 get
     * the normal style and size1, and characters 1 to 3 get bold and size2.
     */
    private SpannableString getSpanText(String symbol, String num) {
        SpannableString ss = new SpannableString(symbol+num);
        ss.setSpan(new StyleSpan(Typeface.NORMAL),0,symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(), (symbol+num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(mContext,R.style.discount_coupon_size1),0,symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(mContext,R.style.discount_coupon_size2), symbol.length(), (symbol+num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void getViewHeight() {
        if (MyApplication.screenWidth == 0) {
            MyApplication.screenWidth = Utils.getScreenWidth(mContext);
        }
        // The card width is the screen width less 30 dp, scaled by 29/69, with +0.5 before
        // truncation to round. For example, at 1080 px and density 3: (1080 − 90) × 29 / 69 ≈
        // 416.09, plus 0.5 gives 416.59, which becomes 416.
        float l = (float) (0.5 + (float) (MyApplication.screenWidth - DensityUtil.dip2px(mContext, 30)) * 29 / 69);
        height = (int) (l);
    }
}
