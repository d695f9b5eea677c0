/*
 * Renders full-width hot live room cards from HotLiveItem2. convert delegates to setHotItem, which
 * derives the live flag from the status string and sets the badges, the location row and the
 * texts. It also sizes the cover frame to 16:9 and loads both the cover and the host avatar after
 * getHttpUrl completes relative paths. The host avatar view is registered for child clicks, so
 * taps on it reach the adapter's child click listener.
 */
package com.solvodex.lingyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.model.HotLiveItem2;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class HomeLiveListAdapter extends BaseQuickAdapter<HotLiveItem2> {
    public Context mContext;
    public Activity mActivity;
    public List<HotLiveItem2> datas;

    public HomeLiveListAdapter(Context mContext, List<HotLiveItem2> datas) {
        super(R.layout.live_hot_item,datas);
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HotLiveItem2 hotLiveItem) {
        setHotItem(baseViewHolder, hotLiveItem);
    }

    private void setHotItem(BaseViewHolder holder, HotLiveItem2 item) {
        // Only the exact string "1" counts as live, and the status must be non-null because equals
        // is called on it. Live rows show the state badge and periscope star; other rows show the
        // recorder label.
        boolean isLiving = item.getLivestatus().equals("1");
        String locationInfo;
        if(TextUtils.isEmpty(item.getLiveaddr())){
            locationInfo = "定位未开启";
        }else{
            locationInfo = item.getLiveaddr();
        }
        // The location row's visibility and its text both follow the same empty check on
        // getLiveaddr.
        holder.setVisible(R.id.ll_live_state_root, isLiving)
                .setVisible(R.id.iv_live_periscope_star,isLiving)
                .addOnClickListener(R.id.iv_fl_talent_detail_header)
                .setVisible(R.id.tv_recorder_state, !isLiving)
                .setVisible(R.id.ll_hot_live_get_location_info,!TextUtils.isEmpty(item.getLiveaddr()))
                .setText(R.id.iv_hot_live_location_info,locationInfo);

        View adRoot = holder.getView(R.id.fl_recommend_main_imgs_root);
        // Full screen width with no padding and a multiplier of 1 gives a frame height of 9/16 of
        // the screen width.
        setLayParam(adRoot, 0, 1F);
        ImageView ivMain = (ImageView) holder.getView(R.id.iv_recommend_main_imgs);

        String livelogo = getHttpUrl(item.getLivelogo());
        ToolImage.glideDisplayImage(mContext, livelogo, ivMain,R.mipmap.live_default_img,R.mipmap.live_default_img);


        ImageView ivRoomHost = (ImageView) holder.getView(R.id.iv_fl_talent_detail_header);
        String liveAvatar = getHttpUrl(item.getAvatar());
        // The avatar goes through the same path normalization as the cover, so relative server
        // paths load from LIVE_IMG_SERVER.
        ToolImage.glideDisplayLogoImage2(mContext, liveAvatar,  ivRoomHost,R.mipmap.icon_round_logo,R.mipmap.icon_round_logo);

        String showTitle = "#%s# %s";
        if(TextUtils.isEmpty(item.getClassname())){
            showTitle = item.getLivetitle();
        }else{
            showTitle = String.format(showTitle, item.getClassname(),item.getLivetitle());
        }
        // The online count is shown exactly as received, without the 万 shortening.
        String liveNumber = item.getLiveonlines()+"人观看";

        holder.setText(R.id.tv_live_room_number,liveNumber)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick());

        PeriscopeLayout start = (PeriscopeLayout) holder.getView(R.id.live_periscope_star);
        // The live flag is kept as the periscope view's tag, so code holding that view can read
        // whether the room is live.
        start.setTag(isLiving);
    }

    /**
     * Null or empty stays unchanged, a leading "." is replaced by LIVE_IMG_SERVER, and other
     * values without an "http" start get that server prefixed.
     */
    private String getHttpUrl(String url) {
        if(!TextUtils.isEmpty(url)){
            if (url.startsWith(".")){
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            }else{
                if (!url.startsWith("http")){
                    url = Configuration.LIVE_IMG_SERVER + url;
                }
            }
        }
        return url;
    }

    /**
     * The multiplier scales the width and scales the height again on top of that. For example,
     * screenWidth 1080, padding 0 and mul 1 give height 1080 × 0.5625 = 607.5, truncated to 607.
     * Likewise, mul 0.5 gives width 540 and height 540 × 0.5 × 0.5625 = 151. The parent must be a
     * LinearLayout for the cast.
     */
    private void setLayParam(View view, int padding, float mul) {
        int width = (int) (MyApplication.screenWidth * mul - padding);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = (int) (width * mul * 0.5625f);
        view.setLayoutParams(layoutParams);
    }
}
