/*
 * Binds VideoListItem entries to rows of a two-column community grid. Each row shows a styled
 * "#category#" title, the nickname, a shortened watch count and the location when one is present.
 * Each row's cover container is sized to a square fitting half the screen. Cover and avatar URLs
 * are made absolute against LIVE_IMG_SERVER before the images are loaded.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VideoListItem;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

/**
 * 社区适配器
 *
 */
public class CommunityAdapter extends BaseQuickAdapter<VideoListItem> {

    private Context mContext;

    private float mWidth;

    public CommunityAdapter(Context context, List<VideoListItem> data) {
        super(R.layout.item_community_fragment,data);
        mContext = context;

        // Two columns share the screen with three 12dp gaps (left, middle, right): on a 1080px
        // screen at density 3, (1080 - 36*3)/2 = 486.0px per column.
        mWidth = (MyApplication.screenWidth - ToolUnit.dip2px(mContext, 12)*3)/2f;

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListItem item) {
        String watch_num = convertWatchNum(item);
        // This plain text for the category line is replaced below by the styled version, once the
        // images have been set.
        helper  .setText(R.id.tv_community_category_describe,"#"+item.getLiveclassname() + "#"+ item.getVideotitle())
                .setText(R.id.tv_community_nickname,item.getNick())
                .setText(R.id.tv_community_attention_num,watch_num);

        if (TextUtils.isEmpty(item.getVideoaddr())){
            // The location view is hidden whenever the address is null or empty, so recycled rows
            // do not keep an earlier address.
            helper.setVisible(R.id.tv_community_location,false);
        }else {
            helper.setVisible(R.id.tv_community_location,true);
            helper.setText(R.id.tv_community_location,item.getVideoaddr());
        }

        setItemIconWidthAndHeight(helper);

        setIconAndHeadPortrait(helper,item);
        TextView textView = helper.getView(R.id.tv_community_category_describe);
        SpannableString spanText = getSpanText("#" + item.getLiveclassname() + "#", item.getVideotitle());
        textView.setText(spanText);
    }

    @NonNull
    private String convertWatchNum(VideoListItem item) {
        String watch_num = item.getWatch_num();
        // Counts of six or more digits drop the last four and append the unit for ten thousand:
        // "123456" becomes "12万". Shorter counts such as "99999" stay as they are.
        if (watch_num.length()>=6){
            watch_num = watch_num.substring(0, watch_num.length() - 4) + "万";
        }
        return watch_num;
    }

    private void setIconAndHeadPortrait(BaseViewHolder helper, VideoListItem item) {
        ToolLog.e("tea",getHttpUrl(item.getAvatar()));
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(),getHttpUrl(item.getVideoimg()) , (ImageView) helper.getView(R.id.iv_community_icon));
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(),getHttpUrl(item.getAvatar()) , (ImageView) helper.getView(R.id.civ_community_head_portrait));
    }

    private void setItemIconWidthAndHeight(BaseViewHolder helper) {
        RelativeLayout rl_community_icon_container = helper.getView(R.id.rl_community_icon_container);
        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_community_icon_container.getLayoutParams();

        // Adding 0.5 before the cast rounds to the nearest pixel, so width and height stay equal
        // and the cover remains square.
        params.width = (int)(mWidth+0.5);
        params.height = (int)(mWidth+0.5);

        rl_community_icon_container.setLayoutParams(params);
    }

    /**
     * The first part is bold in black_tran and the rest normal in line_pup, with both ranges split
     * at str1's length. EXCLUSIVE_EXCLUSIVE stops either span from growing when text is inserted
     * at its edges.
     */
    private SpannableString getSpanText(String str1,String str2){
        SpannableString spannableString = new SpannableString(str1 + str2);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,str1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL),str1.length(),(str1+str2).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_tran)),0,str1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.line_pup)),str1.length(),(str1+str2).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Null or empty strings are returned unchanged, and strings starting with "http" (including
     * "https") are left as they are. Anything else gets the server prefix: "img/a.jpg" becomes
     * LIVE_IMG_SERVER + "img/a.jpg".
     */
    private String getHttpUrl(String str){
        if (!TextUtils.isEmpty(str)){
            if (str.startsWith(".")){
                // replaceFirst treats "." as a regex matching any character, but since the string
                // starts with a dot, that leading dot is what gets replaced: "./img/a.jpg" becomes
                // LIVE_IMG_SERVER + "/img/a.jpg".
                str = str.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            }else if (!str.startsWith("http")){
                str = ""+Configuration.LIVE_IMG_SERVER+str;
            }
        }

        return str;
    }

}
