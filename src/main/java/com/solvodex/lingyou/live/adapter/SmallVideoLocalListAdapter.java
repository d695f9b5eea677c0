/*
 * Fills each local video row: the upload icon and status label follow whether the item's key
 * equals the current upload key or sits in the failed-key set. The row also shows the time, the
 * location, a "#subject#title" caption, the duration and a cover image. setStatus swaps that
 * upload state, and rows pick it up only when they are next rebound. Cover paths pass through
 * getHttpUrl to become full image-server URLs.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmallVideoLocalListAdapter extends BaseQuickAdapter<LocalVideoBean> {

    Context mContext;

    /**
     * An empty key and an empty set mean no row shows as uploading or failed until setStatus runs.
     */
    String mUploadKey = "";
    Set<String> mFailBean = new HashSet<>();

    public SmallVideoLocalListAdapter(Context context, List<LocalVideoBean> data) {
        super(R.layout.small_video_local_item, data);
        mContext = context;
    }

    /**
     * Keeps the caller's set itself, not a copy, so later changes to it show on the next bind.
     */
    public void setStatus(String uploadKey, Set<String> failBean) {
        mUploadKey = uploadKey;
        mFailBean = failBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoBean item) {
        // 上传图标
        int backIcon;
        String key = item.getKey();
        // key must not be null, since equals is called on it. A key that is both uploading and
        // failed shows as uploading, in the icon and the label alike.
        boolean isUploading = key.equals(mUploadKey);
        boolean isUploadError = mFailBean.contains(key);
        if (isUploading) {
            backIcon = R.mipmap.uploading;
        } else {
            backIcon = R.mipmap.icon_upload;
        }

        // Hidden when neither state applies, though it still receives the failure text.
        helper.setVisible(R.id.tv_item_small_video_status, isUploading || isUploadError)
                .setImageResource(R.id.iv_item_small_video_upload_icon, backIcon)
                .setText(R.id.tv_item_small_video_status, isUploading ? "上传中" :
                        "上传失败");
        TextView mUploadStatus = helper.getView(R.id.tv_item_small_video_status);
        mUploadStatus.setTag(key);

        // 更多 & 重新上传 图标
        helper.addOnClickListener(R.id.iv_item_small_video_more_icon)
                .addOnClickListener(R.id.iv_item_small_video_upload_icon)
                .setVisible(R.id.iv_item_small_video_upload_icon, true)
                .setVisible(R.id.iv_item_small_video_back_check, false);

        // 拍摄时间
        helper.setText(R.id.tv_item_small_video_create_time, item.getUpdate_time());

        // 地理位置
        helper.setText(R.id.iv_item_small_video_location, TextUtils.isEmpty(item.getLocation()) ?
                "定位未开启" : item.getLocation());
        helper.setVisible(R.id.ll_item_small_video_location_root, !TextUtils.isEmpty(item
                .getLocation()));

        // 标题和内容
        String showTitle = "#%s#%s";
        // E.g. subject "Travel" and title "Day one" give "#Travel#Day one".
        helper.setText(R.id.tv_item_small_video_description, String.format(showTitle, item
                .getSubject(), item.getTitle()));

        // 不通过原因
        helper.setVisible(R.id.tv_item_small_video_callback_reason, false);

        //时长
        helper.setText(R.id.tv_item_small_video_time, item.getVideo_timeStr());

        //图片
        ImageView coverView = helper.getView(R.id.iv_item_small_video_cover);
        ToolImage.glideDisplayImage(mContext, getHttpUrl(item.getCover()), coverView, R.mipmap
                .live_default_img, R.mipmap.live_default_img);
    }

    /**
     * Example: "./a.jpg" becomes LIVE_IMG_SERVER + "/a.jpg", "a.jpg" becomes LIVE_IMG_SERVER +
     * "a.jpg", and anything starting with "http" is kept; null or empty comes back unchanged.
     */
    private String getHttpUrl(String oriUrl) {
        if (!TextUtils.isEmpty(oriUrl)) {
            if (oriUrl.startsWith(".")) {
                // replaceFirst reads "." as a regex for any character; the first character is a
                // dot here, so only it is replaced.
                oriUrl = oriUrl.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else {
                if (!oriUrl.startsWith("http")) {
                    oriUrl = Configuration.LIVE_IMG_SERVER + oriUrl;
                }
            }
        }
        return oriUrl;
    }
}
