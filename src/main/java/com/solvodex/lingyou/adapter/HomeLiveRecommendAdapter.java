/*
 * Binds LiveRecommendItem entries into half-width recommend cards. Each convert calls
 * setRecommendItem, which sizes the frame through setLayParam2 and composes the "#class# title"
 * text. It then chooses the live or recorded badge from the status string, shows the nickname and
 * online count, and loads the cover. The cover address is first completed by getHttpUrl.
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
import com.solvodex.lingyou.live.bean.LiveRecommendItem;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class HomeLiveRecommendAdapter extends BaseQuickAdapter<LiveRecommendItem> {
    public Context mContext;
    public Activity mActivity;
    public List<LiveRecommendItem> datas;

    public HomeLiveRecommendAdapter(Context mContext, List<LiveRecommendItem> datas) {
        super(R.layout.live_recommend_item,datas);
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveRecommendItem recommendItem) {
        setRecommendItem(baseViewHolder,recommendItem);
    }

    private void setRecommendItem(BaseViewHolder holder, LiveRecommendItem item) {
        String liveNumber = "%s人观看";
        setLayParam2(holder.getView(R.id.fl_recommend_main_imgs_root), 0);
        // Class "Travel" and title "Beach" give "#Travel# Beach"; an empty or null class name
        // shows only the title.
        String showTitle = "#%s# %s";
        if(TextUtils.isEmpty(item.getClassname())){
            showTitle = item.getLivetitle();
        }else{
            showTitle = String.format(showTitle, item.getClassname(),item.getLivetitle());
        }

        // Live only when the status string equals "1", and the status must be non-null; every
        // other value shows the recorded badge.
        boolean isLiving = item.getLivestatus().equals("1");
        holder.setVisible(R.id.ll_live_state_root, isLiving)
                .setVisible(R.id.tv_recoder_state_root, !isLiving)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick())
                .setText(R.id.tv_live_room_number, String.format(liveNumber, item.getLiveonlines()));
        ToolImage.glideDisplayImage(mContext, getHttpUrl(item.getLivelogo()),
                (ImageView) holder.getView(R.id.iv_recommend_main_imgs),
                R.mipmap.live_default_img,
                R.mipmap.live_default_img);
    }

    /**
     * For example, "./x.jpg" becomes LIVE_IMG_SERVER followed by "/x.jpg", and "x.jpg" becomes
     * LIVE_IMG_SERVER + "x.jpg". Values starting with "http" and null or empty values are returned
     * unchanged.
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
     * Half of (screen width minus padding) divided by 1.738 sets the height; screenWidth 1080 and
     * padding 0 give 540 / 1.738 = 310.7, truncated to 310.
     */
    private void setLayParam2(View fl_recommend_main_imgs_root, int padding) {
        int width = (int) ((MyApplication.screenWidth - padding) * 0.5F);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_recommend_main_imgs_root.getLayoutParams();
        layoutParams.height = (int) (width*1.0F/1.738F);
        fl_recommend_main_imgs_root.setLayoutParams(layoutParams);
    }
}
