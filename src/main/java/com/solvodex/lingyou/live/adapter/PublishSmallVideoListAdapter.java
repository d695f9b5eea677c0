/*
 * Shows the user's published short videos in a BaseQuickAdapter list built on
 * small_video_local_item. convert fills one row from a SmallVideoBean. The recommend flag drives
 * the status and check-icon views, while the address, description, rejection reason and duration
 * go to text views. The cover is loaded after getHttpUrl resolves its URL, and taps on the more
 * icon are registered as child clicks for the base adapter's listener.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.bean.SmallVideoBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class PublishSmallVideoListAdapter extends BaseQuickAdapter<SmallVideoBean> {

    Context mContext;

    public PublishSmallVideoListAdapter(Context context, List<SmallVideoBean> data) {
        super(R.layout.small_video_local_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SmallVideoBean item) {
        int itemImgRes = 0;
        // A recommend of 1 picks introduce; any other value picks lingyou_introduce.
        if(item.getRecommend().equals("1"))
            itemImgRes = R.mipmap.introduce;
        else
            itemImgRes = R.mipmap.lingyou_introduce;
        // Joins category name and title as #name#title, so Music and Hello give #Music#Hello.
        String descriptionStr = "#%s#%s";
            // The status text shows only when recommend is 0, the location row hides when the
            // address is empty, and the reason view shows only when a reason is present.
            baseViewHolder.addOnClickListener(R.id.iv_item_small_video_more_icon)
                    .setVisible(R.id.iv_item_small_video_back_check,!item.getRecommend().equals("0"))
                    .setImageResource(R.id.iv_item_small_video_back_check,itemImgRes)
                    .setVisible(R.id.iv_item_small_video_back_check,false)
                    .setVisible(R.id.iv_item_small_video_upload_icon,false)
                    .setVisible(R.id.tv_item_small_video_status,item.getRecommend().equals("0"))
                    .setText(R.id.tv_item_small_video_create_time,item.getCreate_time())
                    .setText(R.id.tv_item_small_video_status,item.getStatusname())
                    .setText(R.id.iv_item_small_video_location,TextUtils.isEmpty(item.getVideoaddr())?"定位未开启":item.getVideoaddr())
                    .setVisible(R.id.ll_item_small_video_location_root,!TextUtils.isEmpty(item.getVideoaddr()))
                    .setText(R.id.tv_item_small_video_description, String.format(descriptionStr, item.getLiveclassname(), item.getVideotitle()))
                    .setText(R.id.tv_item_small_video_callback_reason,item.getReason())
                    .setVisible(R.id.tv_item_small_video_callback_reason,TextUtils.isEmpty(item.getReason())?false:true)
                    .setText(R.id.tv_item_small_video_time,item.getDurationStr());

        ImageView ivCover = baseViewHolder.getView(R.id.iv_item_small_video_cover);
        ToolImage.glideDisplayImage(mContext, getHttpUrl(item.getVideoimg()), ivCover, R.mipmap.live_default_img, R.mipmap.live_default_img);
    }

    /**
     * A leading dot is replaced by Configuration.LIVE_IMG_SERVER, any other value not starting
     * with http gets that server prepended, and a null or empty value passes through unchanged;
     * ./img/a.jpg becomes LIVE_IMG_SERVER followed by /img/a.jpg.
     */
    private String getHttpUrl(String url) {
        if(!TextUtils.isEmpty(url)){
            if (url.startsWith(".")) {
                // replaceFirst takes a regex in which . matches any character; this branch runs
                // only when the first character is a dot, so that dot is what gets replaced.
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!url.startsWith("http")) {
                url = Configuration.LIVE_IMG_SERVER + url;
            }
        }
        return url;
    }
}
