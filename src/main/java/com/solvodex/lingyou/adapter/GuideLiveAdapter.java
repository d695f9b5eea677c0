/*
 * Binds home-page playback entries from HnHomePBackBean into half-width recommend cards in a
 * RecyclerView adapter. For each row the library calls convert, which hands off to
 * setRecommendItem. That method sizes the image frame from the screen width and builds the title.
 * It then picks the live or recorded badge from the item status and loads the cover through
 * ToolImage. Before loading, getHttpUrl turns a relative logo path into a full address. The
 * context and list are stored once in the constructor and read on every bind.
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
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class GuideLiveAdapter extends BaseQuickAdapter<HnHomePBackBean.ItemsBean> {
    public Context mContext;
    public Activity mActivity;
    public List<HnHomePBackBean.ItemsBean> datas;

    public GuideLiveAdapter(Context mContext, List<HnHomePBackBean.ItemsBean> datas) {
        super(R.layout.live_recommend_item,datas);
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HnHomePBackBean.ItemsBean guideLiveItem) {
        setRecommendItem(baseViewHolder,guideLiveItem);
    }

    private void setRecommendItem(BaseViewHolder holder, HnHomePBackBean.ItemsBean item) {
        String liveNumber = "%s人观看";
        setLayParam2(holder.getView(R.id.fl_recommend_main_imgs_root), 0);
        // With a class name "Travel" and title "Beach" the text becomes "#Travel# Beach"; a null
        // or empty class name leaves only the title.
        String showTitle = "#%s# %s";
        if(TextUtils.isEmpty(item.getClassname())){
            showTitle = item.getLivetitle();
        }else{
            showTitle = String.format(showTitle, item.getClassname(),item.getLivetitle());
        }

        // Status 1 shows the live badge and any other value shows the recorded badge, so exactly
        // one of the two is visible per row.
        boolean isLiving = item.getStatus() == 1;
        holder.setVisible(R.id.ll_live_state_root, isLiving)
                .setVisible(R.id.tv_recoder_state_root, !isLiving)
                .setText(R.id.tv_live_room_title, showTitle)
                .setText(R.id.tv_live_room_description, item.getNick())
                .setText(R.id.tv_live_room_number, String.format(liveNumber, item.getWatch_num()));
        ToolImage.glideDisplayImage(mContext, getHttpUrl(item.getLivelogo()),
                (ImageView) holder.getView(R.id.iv_recommend_main_imgs),
                R.mipmap.live_default_img,
                R.mipmap.live_default_img);
    }

    /**
     * The card width is half of (screen width minus padding), and the height keeps a 1.738
     * width-to-height ratio. For example, screenWidth 1080 and padding 0 give width 540 and height
     * 540 / 1.738 = 310.7, truncated to 310. The cast requires the frame's parent to be a
     * LinearLayout.
     */
    private void setLayParam2(View flRecommendMainImgsRoot, int padding) {
        int width = (int) ((MyApplication.screenWidth - padding) * 0.5F);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flRecommendMainImgsRoot.getLayoutParams();
        layoutParams.height = (int) (width*1.0F/1.738F);
        flRecommendMainImgsRoot.setLayoutParams(layoutParams);
    }

    /**
     * Null or empty input comes back unchanged. For a value starting with ".", replaceFirst's
     * first match of "." is index 0, so only that leading dot is replaced by
     * Configuration.LIVE_IMG_SERVER; "./a.jpg" becomes the server followed by "/a.jpg". Other
     * values not starting with "http" get the server prefixed, and http or https addresses pass
     * through as given.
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
}
