/*
 * Fills square two-column video cards from GuideVideoBean video list items. The constructor
 * computes the cell side length once from the screen width and margins. Each convert call then
 * sets the texts and shows the address only when present. It also applies the size to the icon
 * container, loads the cover via getHttpUrl and finally puts a two-style span on the category
 * line. Watch counts of six or more characters are shortened to ten-thousands with the 万 suffix.
 */
package com.solvodex.lingyou.adapter;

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
import com.solvodex.lingyou.bean.GuideVideoBean;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolUnit;

import java.util.List;

public class GuideVideoAdapter extends BaseQuickAdapter<GuideVideoBean.DBean.VideoListItem> {

    private Context mContext;
    /**
     * Side length in pixels of each square cover, fixed in the constructor, so a later screen
     * width change is not picked up.
     */
    private float mWidth;

    public GuideVideoAdapter(Context mContext, List<GuideVideoBean.DBean.VideoListItem> recommendWonderfulVideo) {
        super(R.layout.item_community_fragment, recommendWonderfulVideo);
        this.mContext = mContext;
        // Three 12dp margins are taken off the screen width and the rest is split between two
        // columns. For example, screenWidth 1080 and dip2px returning 36 give (1080 - 108) / 2 =
        // 486.
        mWidth = (MyApplication.screenWidth - ToolUnit.dip2px(mContext, 12.0F) * 3) / 2.0F;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GuideVideoBean.DBean.VideoListItem item) {
        String watch_num = convertWatchNum(item);
        // The plain "#class#title" text set here is replaced at the end of convert by the styled
        // span, which is what stays on screen.
        baseViewHolder.setText(R.id.tv_community_category_describe, "#" + item.getLiveclassname() + "#" + item.getVideotitle())
                .setText(R.id.tv_community_nickname, item.getCreate_time())
                .setText(R.id.tv_community_attention_num, watch_num);
        // Both branches set visibility explicitly, so a recycled row never keeps the previous
        // item's address.
        if(TextUtils.isEmpty(item.getVideoaddr())){
            baseViewHolder.setVisible(R.id.tv_community_location,false);
        }else{
            baseViewHolder.setVisible(R.id.tv_community_location,true);
            baseViewHolder.setText(R.id.tv_community_location, item.getVideoaddr());
        }
        setItemIconWidthAndHeight(baseViewHolder);
        setIconAndHeadPortrait(baseViewHolder, item);
        TextView textView = baseViewHolder.getView(R.id.tv_community_category_describe);
        textView.setText(getSpanText("#" + item.getLiveclassname() + "#",item.getVideotitle()));
    }


    /**
     * Works on the digit string, not a number. Six or more characters drop the last four and
     * append 万, so "123456" becomes "12万", while "99999" stays as is. There is no rounding, and
     * the watch count must be non-null because length() is called on it.
     */
    @NonNull
    private String convertWatchNum(GuideVideoBean.DBean.VideoListItem videoListItem) {
        String watch_num = videoListItem.getWatch_num();
        if (watch_num.length() >= 6){
            watch_num = watch_num.substring(0, watch_num.length() - 4);
            watch_num = watch_num+"万";
        }
        return watch_num;
    }


    private void setIconAndHeadPortrait(BaseViewHolder baseViewHolder, GuideVideoBean.DBean.VideoListItem communityHotSubscribeItem) {
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(), getHttpUrl(communityHotSubscribeItem.getVideoimg()), (ImageView) baseViewHolder.getView(R.id.iv_community_icon));
    }

    /**
     * Width and height both get mWidth rounded to the nearest pixel (0.5 added before the int
     * cast), keeping the cover square; 486.5 becomes 487. The container's parent must be a
     * LinearLayout for the cast.
     */
    private void setItemIconWidthAndHeight(BaseViewHolder baseViewHolder) {
        RelativeLayout relativeLayout = (RelativeLayout) baseViewHolder.getView(R.id.rl_community_icon_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.width = (int) (mWidth + 0.5);
        layoutParams.height = (int) (mWidth + 0.5);
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * The first userName.length() characters get bold style and the black_tran color, and the rest
     * get normal style and the line_pup color. For example, "#Food#" plus "Noodles" styles six
     * characters bold. Exclusive-exclusive spans do not grow when text is inserted at their edges.
     */
    private SpannableString getSpanText(String userName, String content) {
        SpannableString spannableStr = new SpannableString(userName + content);
        spannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new StyleSpan(Typeface.NORMAL), userName.length(), (userName + content).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black_tran)), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.line_pup)), userName.length(), (userName + content).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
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

}
