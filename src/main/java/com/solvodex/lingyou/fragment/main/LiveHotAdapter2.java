/*
 * Binds a RecyclerView of live rooms with four row kinds: a hot-list header, hot room cards, a
 * recommend header and recommend cards. The constructor maps each kind to a layout, and convert
 * switches on the holder's view type to pick a binder. The card binders share three steps: turn
 * status "1" into a live flag that toggles live and recorded indicators, build a "#class# title"
 * string, and load images after getHttpUrl turns relative paths into full URLs. The two card kinds
 * size their image containers differently, one at half width and 1:1.738, the other at full width
 * and 16:9.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.bean.LiveItemType;
import com.solvodex.lingyou.live.bean.LiveRecommendItem;
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.live.model.LiveTitleItem;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

/**
 * 正在播放 热门推荐 item类型
 */
public class LiveHotAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity> {

    /**
     * Context handed to ToolImage for every image load done by the card binders.
     */
    Context mContext;

    /**
     * Registers one layout per item type; the base adapter picks the layout from each entity's
     * item type, and convert switches on the same constants, so a new type needs both an
     * addItemType call here and a case in convert.
     */
    public LiveHotAdapter2(List<MultiItemEntity> data, Context context) {
        super(data);
        mContext = context;
        addItemType(LiveItemType.LIVE_HOT_TITLE, R.layout.hot_live_item_title);
        addItemType(LiveItemType.LIVE_HOT_ITEM, R.layout.live_hot_item);
        addItemType(LiveItemType.LIVE_RECOMMEND_TITLE, R.layout.hot_live_recommend_title);
        addItemType(LiveItemType.LIVE_RECOMMEND_ITEM, R.layout.live_recommend_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity entity) {
        // The title case casts straight to LiveTitleItem, so any entity reporting LIVE_HOT_TITLE
        // must be one, while the two card cases skip binding when the entity has another class.
        switch (baseViewHolder.getItemViewType()) {
            case LiveItemType.LIVE_HOT_TITLE:
                baseViewHolder.setVisible(R.id.live_hot_items_title, true);
                setHotNewsTitle(baseViewHolder, ((LiveTitleItem) entity).getSelectItem());
                // Taps on the two header tabs are reported through the adapter's child-click
                // listener instead of being handled here.
                baseViewHolder.addOnClickListener(R.id.ll_live_header_news)
                        .addOnClickListener(R.id.ll_live_header_hots);
                break;
            case LiveItemType.LIVE_HOT_ITEM:
                if (entity instanceof HotLiveItem)
                    setHotItem(baseViewHolder, (HotLiveItem) entity);
                break;
            case LiveItemType.LIVE_RECOMMEND_TITLE:
                // 直接显示标题
                baseViewHolder.setVisible(R.id.live_recommend_items_title, true);
                break;
            case LiveItemType.LIVE_RECOMMEND_ITEM:
                if (entity instanceof LiveRecommendItem)
                    setRecommendItem(baseViewHolder, (LiveRecommendItem) entity);
                break;
        }
    }

    /**
     * 设置热门标签和最新
     */
    private void setHotNewsTitle(BaseViewHolder baseViewHolder, int item) {
        // Selection 0 colours the news label grey and the hots label orange and shows only the
        // hots underline; 1 swaps all four; any other value colours both orange and hides both
        // underlines.
        String normalColor = "#3E3E3E";
        String selectedColor = "#FFFD6533";
        baseViewHolder
                .setTextColor(R.id.tv_live_header_news, Color.parseColor(item == 0 ? normalColor : selectedColor))
                .setTextColor(R.id.tv_live_header_hots, Color.parseColor(item == 1 ? normalColor : selectedColor))
                .setVisible(R.id.tv_live_header_hots_underline, item == 0)
                .setVisible(R.id.tv_live_header_news_underline, item == 1);
    }

    /**
     * 设置item 1：1.738 的高，宽是平分的
     *
     * @param view
     * @param marginHorizontaInPix   水平方向上的margin
     */
    private void setLayParam2(View view, int marginHorizontaInPix) {
        int screenWidth = MyApplication.screenWidth;
        // Half the screen width minus the margin, then height = width / 1.738: a 1080 px screen
        // with margin 0 gives width 540 and height 310 after truncation. Only the height is
        // written back, and the cast requires a LinearLayout parent.
        int width = (int) ((screenWidth - marginHorizontaInPix) * 0.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * 1.000f / 1.738f);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 正在直播的item
     */
    private void setRecommendItem(BaseViewHolder holder, LiveRecommendItem item) {
        String liveNumber = "%s人观看";
        String showTitle = "#%s# %s";
        // Status "1" means live; equals is called on the status, so it must not be null.
        boolean live = item.getLivestatus().equals("1");

        setLayParam2(holder.getView(R.id.fl_recommend_main_imgs_root), 0);
        // With no class name the plain title is shown; otherwise class "food" and title "Day one"
        // become "#food# Day one".
        if (TextUtils.isEmpty(item.getClassname())) {
            showTitle = item.getLivetitle();
        } else {
            showTitle = String.format(showTitle, item.getClassname(), item.getLivetitle());
        }
        // Holders are recycled, so both indicators are set on every bind from the same flag and
        // never show together.
        holder.setVisible(R.id.ll_live_state_root, live)
                .setVisible(R.id.tv_recoder_state_root, !live)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick())
                .setText(R.id.tv_live_room_number, String.format(liveNumber, item.getLiveonlines()));
        String livelogo = getHttpUrl(item.getLivelogo());

        ToolImage.glideDisplayImage(mContext, livelogo, (ImageView) holder.getView(R.id.iv_recommend_main_imgs), R.mipmap.live_default_img, R.mipmap.live_default_img);
    }

    /**
     * 图片宽高的设置，宽是平分的
     *
     * @param view
     * @param marginHorizontaInPix 水平方向的总margin
     */
    private void setLayParam(View view, int marginHorizontaInPix) {
        int width = (int) ((MyApplication.screenWidth - marginHorizontaInPix) * 0.5f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * 1.000f / 1.738f);
        view.setLayoutParams(layoutParams);
    }

    /**
     * hot 的item
     */
    private void setHotItem(BaseViewHolder baseViewHolder, HotLiveItem item) {
        String liveNumber;
        String showTitle = "#%s# %s";
        // Same live test as recommend cards; it also drives the periscope star and the tag set at
        // the end.
        boolean live = item.getLivestatus().equals("1");
        String locationInfo;
        // An empty or null address gives placeholder text, and the location row's visibility below
        // uses the same emptiness check.
        if (TextUtils.isEmpty(item.getLiveaddr())) {
            locationInfo = "定位未开启";
        } else {
            locationInfo = item.getLiveaddr();
        }
        baseViewHolder.setVisible(R.id.ll_live_state_root, live)
                .setVisible(R.id.iv_live_periscope_star, live)
                //主播头像
                .addOnClickListener(R.id.iv_fl_talent_detail_header)
                .setVisible(R.id.tv_recorder_state, !live)
                .setVisible(R.id.ll_hot_live_get_location_info, !TextUtils.isEmpty(item.getLiveaddr()))
                .setText(R.id.iv_hot_live_location_info, locationInfo);

        View adRoot = baseViewHolder.getView(R.id.fl_recommend_main_imgs_root);
        // Hot cards use full-width 16:9 sizing with ratio 1, unlike the half-width recommend
        // cards.
        setLayParam(adRoot, 0, 1.00f);

        ImageView ivMain = baseViewHolder.getView(R.id.iv_recommend_main_imgs);
        String livelogo = getHttpUrl(item.getLivelogo());
        ToolImage.glideDisplayImage(mContext, livelogo, ivMain, R.mipmap.live_default_img, R.mipmap.live_default_img);
        /**加载主播的头像*******/
        ImageView ivRoomHost = baseViewHolder.getView(R.id.iv_fl_talent_detail_header);
        //获取直播间主播的头像
        String liveAvatar = getHttpUrl(item.getAvatar());
        // The host avatar falls back to the round logo rather than the room placeholder.
        ToolImage.glideDisplayLogoImage2(mContext, liveAvatar, ivRoomHost, R.mipmap.icon_round_logo, R.mipmap.icon_round_logo);

        if (TextUtils.isEmpty(item.getClassname())) {
            showTitle = item.getLivetitle();
        } else {
            showTitle = String.format(showTitle, item.getClassname(), item.getLivetitle());
        }

        liveNumber = item.getLiveonlines() + "人观看";
        baseViewHolder.setText(R.id.tv_live_room_number, liveNumber)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick());

        PeriscopeLayout start = baseViewHolder.getView(R.id.live_periscope_star);
        // Stores the live flag as the periscope view's tag; each rebind overwrites it for the
        // recycled view.
        start.setTag(live);
    }

    /**
     * Null, empty and http/https values come back unchanged. A leading dot is swapped for the
     * image server prefix: replaceFirst's pattern matches the first character, which is that dot,
     * so "./a.jpg" becomes LIVE_IMG_SERVER + "/a.jpg". Any other value gets the prefix added in
     * front.
     */
    private String getHttpUrl(String logo) {
        if (!TextUtils.isEmpty(logo)) {
            if (logo.startsWith(".")) {
                logo = logo.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!logo.startsWith("http")) {
                logo = Configuration.LIVE_IMG_SERVER + logo;
            }
        }
        return logo;
    }

    /**
     * @param ratio 占屏幕宽度的比例
     */
    private void setLayParam(View view, int marginHorizontaInPix, float ratio) {
        // The ratio scales the width and then the height again. Screen 1080, ratio 1 and margin 0
        // give width 1080 and height 607. Ratio 0.5 gives width 540 and height 540 * 0.5 * 9/16 =
        // 151.
        int width = (int) (MyApplication.screenWidth * ratio - marginHorizontaInPix);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * (ratio) * (9f / 16f));
        view.setLayoutParams(layoutParams);
    }

}
