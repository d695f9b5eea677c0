/*
 * Binds comment items under a small video to item_small_video_detail_comment rows: nickname,
 * creation time, content, a divider view and the avatar. The avatar path is normalised by
 * getHttpUrl before ToolImage loads it. Clicks on the avatar view are registered so that the base
 * adapter's child-click listener receives them.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.CommentListItem;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class SmallVideoDetailCommentAdapter extends BaseQuickAdapter<CommentListItem> {

    private Context mContext;
    private List<CommentListItem> data;

    public SmallVideoDetailCommentAdapter(Context context, List<CommentListItem> data) {
        super(R.layout.item_small_video_detail_comment, data);
        this.mContext = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentListItem item) {
        // The divider's visibility compares this layout position with the size of the list stored
        // in the constructor.
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.setText(R.id.tv_item_small_video_detail_comment_nickname, item.getNick())
                .setText(R.id.tv_item_small_video_detail_comment_time, item.getCreatetimename())
                .setText(R.id.tv_item_small_video_detail_comment_content, item.getContent())
                .setVisible(R.id.view, position != data.size())
                .addOnClickListener(R.id.civ_item_small_video_detail_comment_header_portrait);

        // The application context is used for the load, and the avatar path is resolved to a full
        // URL first.
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(), getHttpUrl(item.getAvatar()), (ImageView) baseViewHolder.getView(R.id.civ_item_small_video_detail_comment_header_portrait));

    }
    private String getHttpUrl(String path) {
        if (!TextUtils.isEmpty(path)) {
            // replaceFirst takes a regex, and "." matches the first character, which here is the
            // leading dot, so "./a.jpg" becomes LIVE_IMG_SERVER followed by "/a.jpg".
            if (path.startsWith(".")) {
                path = path.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!path.startsWith("http")) {
                path = Configuration.LIVE_IMG_SERVER + path;
            }
        }
        return path;
    }
}
