/*
 * Binds a day's itinerary entries into two row layouts. View type 101 uses the traffic layout,
 * which also reports clicks on a search button. View type 102 uses the common layout, which adds
 * an image banner. The constructor registers both layouts and fills two maps from site type 0 to 4
 * to a round icon and a title color, and both bind paths read these maps by the item's site type.
 * Common rows size the banner container from the screen width and the row padding, then either
 * fill the banner with image URLs or hide it when the item has no images.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.ImageInfo;
import com.solvodex.lingyou.bean.other.TravelDayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 策划详情-行程-每日详情-适配器
 *
 */

public class TravelDayItemAdapter extends BaseMultiItemQuickAdapter<TravelDayItem> {
    /**
     * Keyed by site type 0 to 4. Any other site type makes get return null, and unboxing that into
     * an int resource id throws when a row is bound.
     */
    Map<Integer, Integer> mIconMap = new HashMap<>();
    Map<Integer, Integer> mTextColorMap = new HashMap<>();

    public TravelDayItemAdapter(List<TravelDayItem> data) {
        super(data);
        // These numbers are the view types that convert switches on, so each registered layout
        // needs a matching case there.
        addItemType(102, R.layout.activity_travel_day_detail_item_common);
        addItemType(101, R.layout.activity_travel_day_detail_item_traffic);

        mIconMap.put(0, R.mipmap.play_item_circle_input);
        mIconMap.put(1, R.mipmap.play_item_circle_place);
        mIconMap.put(2, R.mipmap.play_item_circle_traffic);
        mIconMap.put(3, R.mipmap.play_item_circle_eat);
        mIconMap.put(4, R.mipmap.play_item_circle_hotel);

        mTextColorMap.put(0, R.color.play_item_input);
        mTextColorMap.put(1, R.color.play_item_place);
        mTextColorMap.put(2, R.color.play_item_traffic);
        mTextColorMap.put(3, R.color.play_item_eat);
        mTextColorMap.put(4, R.color.play_item_hotel);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TravelDayItem item) {
        // A view type other than 101 or 102 leaves the row unbound.
        switch (baseViewHolder.getItemViewType()) {
            case 101:
                setTraffic(baseViewHolder, item);
                break;
            case 102:
                setCommonView(baseViewHolder, item);
                break;
            default:
                break;
        }
    }

    private void setTraffic(BaseViewHolder baseViewHolder, TravelDayItem item) {
        // des.trim() needs a non-null content string. A blank or whitespace-only description hides
        // the description view.
        String des = item.getContent();
        int siteType = item.getSiteType();

        int siteColor = mContext.getResources().getColor(mTextColorMap.get(siteType));
        // Click listeners are registered through the holder, so the adapter's child-click callback
        // receives them. The delete menu id is shared with common rows; only this layout reports
        // the search button.
        baseViewHolder.setText(R.id.iv_travel_day_item_name, item.getTitle())
                .setText(R.id.iv_travel_day_item_play_time, item.getDuration())
                .setText(R.id.tv_travel_day_item_description, des)
                .setVisible(R.id.tv_travel_day_item_description, !TextUtils.isEmpty(des.trim()))
                .addOnClickListener(R.id.tv_travel_day_item_traffic_search)
                .addOnClickListener(R.id.ll_play_item_delete_menu)
                .setImageResource(R.id.iv_travel_day_item_type, mIconMap.get(siteType))
                .setTextColor(R.id.iv_travel_day_item_name, siteColor);
    }

    private void setCommonView(BaseViewHolder baseViewHolder, TravelDayItem item) {
        String des = item.getContent();
        int siteType = item.getSiteType();
        int siteColor = mContext.getResources().getColor(mTextColorMap.get(siteType));

        baseViewHolder.setText(R.id.iv_travel_day_item_name, item.getTitle())
                .setText(R.id.iv_travel_day_item_play_time, item.getDuration())
                .setText(R.id.tv_travel_day_item_description, des)
                .setVisible(R.id.tv_travel_day_item_description, !TextUtils.isEmpty(des.trim()))
                .addOnClickListener(R.id.ll_play_item_delete_menu)
                .setImageResource(R.id.iv_travel_day_item_type, mIconMap.get(siteType))
                .setTextColor(R.id.iv_travel_day_item_name, siteColor);

        List<ImageInfo> siteImg = item.getSiteImg();
        // The row root's left plus right padding, used to shrink the image area to the row's inner
        // width.
        int margin = baseViewHolder.getView(R.id.ll_travel_day_item_root).getPaddingLeft();
        margin += baseViewHolder.getView(R.id.ll_travel_day_item_root).getPaddingRight();

        BGABanner banner = baseViewHolder.getView(R.id.banner_travel_day_item_images);
        View picRoot = baseViewHolder.getView(R.id.fm_travel_day_item_images_root);
        // The height is set before the visibility check, so the container carries the computed
        // height even when hidden.
        setLayParam(picRoot, margin);
        // A null or empty image list hides both the banner and its container. Both branches set
        // visibility because row views are reused.
        if (siteImg != null && siteImg.size() != 0) {
            setBannerPic(siteImg, banner);
            banner.setVisibility(View.VISIBLE);
            picRoot.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
            picRoot.setVisibility(View.GONE);
        }
    }

    private void setLayParam(View view, int horizontMargin) {
        // The name says height, but this value is the usable width. For example, a 1080 px screen
        // with 30 px padding per side gives 1020, and the container height becomes 510, a 2:1
        // area. The cast requires the view's parent to be a LinearLayout.
        int picHeight = MyApplication.screenWidth - horizontMargin;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = picHeight / 2;
        view.setLayoutParams(params);
    }

    private void setBannerPic(final List<ImageInfo> siteImg, BGABanner banner) {
        banner.setAdapter(new BGABanner.Adapter<View, Object>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Glide.with(banner.getContext())
                        .load(model)
                        .placeholder(R.mipmap.find_talent_default_image)//加载的占位图，加载失败的错误图
                        .error(R.mipmap.find_talent_default_image)
                        .dontAnimate()
                        .thumbnail(0.1f)//设置缩略图，比例
                        .into((ImageView) itemView);
            }
        });

        List<String> imgs = new ArrayList<>();

        // A single image disables auto-play so the banner does not cycle through one page.
        banner.setAutoPlayAble(siteImg.size() != 1);
        banner.setTransitionEffect(TransitionEffect.Default);
        String remark = "http://";
        String path = MyApplication.upload_url;
        // Keeps upload_url up to and including its last slash as a base, e.g. "a/b/c" becomes
        // "a/b/".
        path = path.substring(0, path.lastIndexOf("/") + 1);


        for (ImageInfo item : siteImg) {
            String url = item.getImgUrl();
            if (!url.contains(remark) && !url.contains("https://")) {
                url = path + url;
            }

            imgs.add(url);
        }

        // The null second argument means no tip text for the pages.
        banner.setData(imgs, null);
    }
}
