/*
 * Drives a mixed list of live rooms, short videos, shop products and an empty-state placeholder,
 * each registered with its own layout under a view-type id. convert dispatches on the holder's
 * view type and binds only when the item is of the matching class; otherwise, and for the empty
 * type, the inflated layout is left as is. Video covers are sized from mWidth, which is computed
 * once from the screen width, and live cards are sized by setLayParam2. Styled titles come from
 * getSpanText, and image paths pass through AdapterUtil.getHttpUrl.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.PersonalProductItem;
import com.solvodex.lingyou.bean.VideoListItem;
import com.solvodex.lingyou.live.bean.LiveRecommendItem;
import com.solvodex.lingyou.live.bean.SmallVideoBean;
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.util.AdapterUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

public class PersonalAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity> {
    /**
     * Each item's MultiItemEntity type must equal one of these ids for its layout to be chosen.
     */
    public final static int ITEM_TYPE_LIVE = 103;
    public final static int ITEM_TYPE_VIDEO = 106;//视频item
    public final static int ITEM_TYPE_STORE = 107;//商家item
    public final static int ITEM_TYPE_EMPTY = 108;//空数据item

    private float mWidth;//item的宽


    Context mContext;


    public PersonalAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext=context;
        // One of two columns with three 12dp gaps. On a 1080px screen at density 3 this gives
        // (1080 - 108) / 2 = 486px.
        mWidth = (MyApplication.screenWidth - ToolUnit.dip2px(mContext,12) * 3) / 2f;

        addItemType(ITEM_TYPE_LIVE, R.layout.live_recommend_item);
        addItemType(ITEM_TYPE_VIDEO, R.layout.item_community_personal);
        addItemType(ITEM_TYPE_STORE, R.layout.personal_shop_item);
        addItemType(ITEM_TYPE_EMPTY, R.layout.personal_empty_data_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case checks the item's class before casting, so a type id paired with another bean
        // binds nothing instead of throwing ClassCastException.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_LIVE:
                if (item instanceof HotLiveItem) {
                    setHotItem(helper, (HotLiveItem) item);
                }
                break;
            case ITEM_TYPE_VIDEO:
                if (item instanceof SmallVideoBean) {
                    setVideoItem(helper, (SmallVideoBean) item);
                }
                break;
            case ITEM_TYPE_STORE:
                if (item instanceof PersonalProductItem) {
                    setStoreItem(helper, (PersonalProductItem) item);
                }
                break;
        }
    }


    private void setStoreItem(BaseViewHolder helper, PersonalProductItem item) {
        ImageView image = (ImageView) helper.getView(R.id.iv_shop_img);
        ToolImage.glideDisplayImage3(mContext, item.getImgUrl2(), image);

        TextView name = (TextView) helper.getView(R.id.tv_shopName);
        // An empty title or price is set to "", so a recycled row drops the previous product's
        // text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            name.setText(item.getTitle());
        } else {
            name.setText("");
        }

        TextView price = (TextView) helper.getView(R.id.tv_price);
        if (!TextUtils.isEmpty(item.getSalePrice())) {
            // A non-empty sale price must be numeric, because Double.parseDouble runs first and
            // throws NumberFormatException otherwise. The displayed text comes from
            // AdapterUtil.getShowNewPrice applied to the raw string.
            double p = Double.parseDouble(item.getSalePrice()) / 100;
            price.setText("￥" + AdapterUtil.getShowNewPrice(item.getSalePrice()));
        } else {
            price.setText("");
        }

    }

    /**
     * 设置视频item
     */
    protected void setVideoItem(BaseViewHolder helper, SmallVideoBean item) {
        String watch_num = convertWatchNum(item);

        // The describe text set here is replaced at the end of this method by the styled version
        // from getSpanText. The nickname slot shows the video title, and the avatar is hidden.
        helper.setText(R.id.tv_community_category_describe,"#"+ item.getLiveclassname() + "#" + item.getVideotitle())
                .setText(R.id.tv_community_nickname, item.getVideotitle())
                .setText(R.id.tv_community_attention_num, watch_num)
                .setVisible(R.id.civ_community_head_portrait,false);
        // Both branches set visibility, so a recycled row hides the location when this video has
        // none.
        if (TextUtils.isEmpty(item.getVideoaddr())) {
            helper.setVisible(R.id.tv_community_location,false);
        } else {
            helper.setVisible(R.id.tv_community_location,true);
            helper.setText(R.id.tv_community_location,item.getVideoaddr());
        }
        setItemIconWidthAndHeight(helper);

        setIconAndHeadPortrait(helper, item);

        TextView textView = (TextView) helper.getView(R.id.tv_community_category_describe);

        textView.setText(getSpanText("#" + item.getLiveclassname() + "#", item.getVideotitle()));
    }

    private SpannableString getSpanText(String str1, String str2) {

        SpannableString ss = new SpannableString(str1 + str2);

        // The "#class#" prefix is bold in black_tran and the title is normal in line_pup. For
        // "#旅行#" (4 chars), the spans split at index 4.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), str1.length(), (str1 + str2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_tran)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.line_pup)), str1.length(), (str1 + str2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * 设置列表icon，然后提交给glide显示出来
     *
     * @param helper    itemview的容器
     * @param item      数据源
     */
    private void setIconAndHeadPortrait(BaseViewHolder helper, SmallVideoBean item) {

        // 设置列表icon
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext()
                , AdapterUtil.getHttpUrl(item.getVideoimg())
                , (ImageView) helper.getView(R.id.iv_community_icon));
    }

    @NonNull
    private String convertWatchNum(SmallVideoBean item) {
        String watch_num = item.getWatch_num();
        // A count of six or more digits loses its last four and gains 万, so "123456" becomes "12万"
        // while "99999" stays as is. The count string must be non-null, since length() is called
        // on it.
        if (watch_num.length() >= 6) {
            watch_num = watch_num.substring(0, watch_num.length() - 4) + "万";
        }
        return watch_num;
    }

    /**
     * Unlike the SmallVideoBean overload, this one also loads the avatar into the head-portrait
     * view.
     */
    private void setIconAndHeadPortrait(BaseViewHolder helper, VideoListItem item) {
        // 设置列表icon
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext()
                , AdapterUtil.getHttpUrl(item.getVideoimg())
                , (ImageView) helper.getView(R.id.iv_community_icon));
        // 设置头像列表头像
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext()
                , AdapterUtil.getHttpUrl(item.getAvatar())
                , (ImageView) helper.getView(R.id.civ_community_head_portrait));
    }

    /**
     * 设置视频封面图片的高度
     */
    private void setItemIconWidthAndHeight(BaseViewHolder helper) {
        RelativeLayout lp = (RelativeLayout) helper.getView(R.id.rl_community_icon_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp.getLayoutParams();
        // The height is the column width rounded to the nearest pixel, which gives a square cover;
        // 486.0 stays 486.
        layoutParams.height = (int) (mWidth + 0.5);
        lp.setLayoutParams(layoutParams);
    }

    /**
     * 按半屏宽度和设计图比例设置高度
     */
    private void setLayParam2(View view,int scalarValue) {
        // Takes half of the screen width minus scalarValue, truncated, then sets the height at
        // ratio 1.738. A 1080px screen with scalarValue 5 gives width 537 and height 308.
        int width = (int) ((MyApplication.screenWidth - scalarValue) * 0.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * 1f / 1.738f);
        view.setLayoutParams(layoutParams);
    }

    private void setRecommendItem(BaseViewHolder helper, LiveRecommendItem item) {
        String liveNumber = "%s人观看";
        this.setLayParam2(helper.getView(R.id.fl_recommend_main_imgs_root), 0);

        String showTitle = "#%s# %s";
        // An empty class name drops the #class# prefix and shows only the live title.
        if (TextUtils.isEmpty(item.getClassname())) {
            showTitle = item.getLivetitle();
        } else {
            showTitle = String.format(showTitle, item.getClassname(), item.getLivetitle());
        }

        // livestatus must be non-null. Only "1" shows the live indicator; any other value shows
        // the recorded indicator.
        boolean isLiving = item.getLivestatus().equals("1");
        helper.setVisible(R.id.ll_live_state_root,isLiving)
                .setVisible(R.id.tv_recoder_state_root,!isLiving)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick())
                .setText(R.id.tv_live_room_number, String.format(liveNumber, item.getLiveonlines()));

        // live_default_img is passed for both drawable arguments.
        ToolImage.glideDisplayImage(mContext, AdapterUtil.getHttpUrl(item.getLivelogo()), (ImageView) helper.getView(R.id.iv_recommend_main_imgs), R.mipmap.live_default_img, R.mipmap.live_default_img);
    }

    private void setHotItem(BaseViewHolder helper, HotLiveItem item) {
        String liveNumber = "%s人观看";
        // Hot cards subtract 5 from the screen width before halving, while recommend cards
        // subtract 0.
        this.setLayParam2(helper.getView(R.id.fl_recommend_main_imgs_root), 5);

        String showTitle = "#%s# %s";
        if (TextUtils.isEmpty(item.getClassname())) {
            showTitle = item.getLivetitle();
        } else {
            showTitle = String.format(showTitle, item.getClassname(), item.getLivetitle());
        }
        // Hot items always show the recorded indicator, and their viewer count comes from
        // watch_num rather than an online count.
        boolean isLiving = false;
        helper.setVisible(R.id.ll_live_state_root,isLiving)
                .setVisible(R.id.tv_recoder_state_root,!isLiving)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick())
                .setText(R.id.tv_live_room_number, String.format(liveNumber, item.getWatch_num()));

        ToolImage.glideDisplayImage(mContext, AdapterUtil.getHttpUrl(item.getLivelogo()), (ImageView) helper.getView(R.id.iv_recommend_main_imgs), R.mipmap.live_default_img, R.mipmap.live_default_img);
    }
}
