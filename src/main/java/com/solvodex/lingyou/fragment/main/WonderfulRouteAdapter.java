/*
 * Binds each row of adapter_wonderful_route_item_1 to one route result. On every bind it sizes the
 * main picture frame from the screen width, writes the sale price with a styled last character and
 * loads a rounded main image. It also fills the payer count, title and summary, and shows a hot
 * tag only when getRecommend is 1. The title is set twice: first by setText, then by setTags,
 * which replaces it with a plain-styled copy.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.WonderfulRouteBean;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

public class WonderfulRouteAdapter extends BaseQuickAdapter<WonderfulRouteBean.ResultBean> {
    Activity mActivity;
    /**
     * mActivity is used for dp conversion and, when needed, for reading the screen size.
     */
    int mWidth,mHeight;

    public WonderfulRouteAdapter(List<WonderfulRouteBean.ResultBean> data, Activity activity) {
        super(R.layout.adapter_wonderful_route_item_1, data);
        mActivity = activity;
        // Screen width minus 24dp of margins. setMainPicHeight computes it again on each bind, so a
        // zero screenWidth here does not stay.
        mWidth = MyApplication.screenWidth - ToolUnit.dipToPx(mActivity,24);
        // Integer math divides before it multiplies, so the height is 53 for each full hundred
        // pixels: an mWidth of 1008 gives 10*53 = 530, not 534.
        mHeight = mWidth/100*53;
    }

    @Override
    protected void convert(BaseViewHolder helper, WonderfulRouteBean.ResultBean item) {
        /**
         * 无论是那种类型，主图的高宽相同
         */
        FrameLayout fl_wonderful_route_main = helper.getView(R.id.fl_wonderful_route_main);
        setMainPicHeight(fl_wonderful_route_main);
        TextView tv_wonderful_route_new_price = helper.getView(R.id.tv_wonderful_route_new_price);
        String salePrice = AdapterUtil.getShowNewPrice(item.getSalePrice());
        setSpannableString(tv_wonderful_route_new_price, salePrice);
        // mContext is inherited from BaseQuickAdapter; it is not mActivity.
        ToolImage.glideDisplayRoundedImage2(mContext, item.getImgUrl2()
                , (ImageView) helper.getView(R.id.iv_wonderful_route_main)
                , R.mipmap.images_loading, R.mipmap.images_loading);
        // Integer.valueOf boxes the count so that %s can format it; a payNum of 12 shows 12
        // followed by the suffix characters.
        helper.setText(R.id.tv_wonderful_route_people, String.format("%s\u4eba\u4ed8\u6b3e", Integer.valueOf(item.getPayNum())))
                .setText(R.id.tv_wonderful_route_subject_name, item.getTitle())
                .setText(R.id.tv_wonderful_route_introduce, item.getPtSummary())
                .setVisible(R.id.tv_wonderful_route_hot_tag, (1 == item.getRecommend()));
        // Overwrites the title that setText just wrote.
        TextView tvTitle = helper.getView(R.id.tv_wonderful_route_subject_name);
        setTags(tvTitle, item.getTitle(), item.getRecommend());

    }

    public void setSpannableString(TextView text, String brief) {
        brief = "\u00a5" + brief + "\u8d77";
        SpannableString ss = new SpannableString(brief);
        // AbsoluteSizeSpan(25) has no dip flag, so the size is in pixels and looks different
        // across screen densities.
        ss.setSpan(new AbsoluteSizeSpan(25), brief.length() - 1, brief.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置文字的前景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        ss.setSpan(foregroundColorSpan, brief.length() - 1, brief.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(ss);
    }



    /**
     * 设置标签
     */
    private void setTags(TextView title, String name, int tags) {
        // The name is followed by a space, a tab and a space, and the whole text gets a NORMAL
        // StyleSpan; a null name shows as the text null.
        SpannableStringBuilder builder = new SpannableStringBuilder(name + " \t ");

        StyleSpan bss = new StyleSpan(Typeface.NORMAL);
        builder.setSpan(bss, 0, builder.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(builder);
    }


    private void setMainPicHeight(FrameLayout view) {
        // If screenWidth is still zero, ScreenUtil.getScreenWidthAndHeight is called before the
        // width is read again below.
        if (MyApplication.screenWidth == 0) {
            ScreenUtil.getScreenWidthAndHeight(mActivity);
        }
        mWidth = MyApplication.screenWidth - ToolUnit.dipToPx(mActivity,24);
        mHeight = mWidth/100*53;
        // The cast requires the frame's parent to be a LinearLayout; params from any other parent
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        view.setLayoutParams(params);
    }

}
