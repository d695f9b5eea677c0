/*
 * Draws each category tab as a label and an icon. The label uses the selector color when the
 * item's focus flag is set and white otherwise. The first three positions use bundled images and
 * later ones load from a remote address. The data list is the one CommunityFragment holds, so
 * focus changes made there show after a rebind.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.LiveClassItem;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class CommunityHeadAdapter extends BaseQuickAdapter<LiveClassItem> {
    private Context mContext;

    public CommunityHeadAdapter(List<LiveClassItem> data, Activity activity) {
        super(R.layout.item_community_fragment_head, data);
        this.mContext = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveClassItem item) {
        //设置分类文字和颜色
        setCategoryTextAndColor(helper, item);
        //设置item图标
        setItemIcon(helper, item);


    }

    private void setCategoryTextAndColor(BaseViewHolder helper, LiveClassItem item) {
        helper.setText(R.id.tv_item_community_fragment_head_category, item.getName());
        if (item.isFocus()) {
            helper.setTextColor(R.id.tv_item_community_fragment_head_category, mContext.getResources().getColor(R.color.community_tab_selector_color));
        }else {
            helper.setTextColor(R.id.tv_item_community_fragment_head_category, mContext.getResources().getColor(R.color.white));
        }
    }

    private void setItemIcon(BaseViewHolder helper, LiveClassItem item) {
        // Positions 0 to 2 are the fixed tabs CommunityFragment adds first; later positions are
        // server-supplied classes, whose img path goes through getHttpUrl.
        int adapterPosition = helper.getLayoutPosition();
        ImageView icon = helper.getView(R.id.iv_item_community_fragment_head_icon);
        switch (adapterPosition) {
            case 0 : ToolImage.glideDisplayResourcesImage(mContext,R.mipmap.community_head_latest, icon); break;
            case 1 : ToolImage.glideDisplayResourcesImage(mContext,R.mipmap.community_head_hot,icon);break;
            case 2 : ToolImage.glideDisplayResourcesImage(mContext,R.mipmap.community_head_follow,icon);break;
            default:ToolImage.glideDisplayLogoImage(mContext,getHttpUrl(item.getImg()),icon);
        }
    }
    /**
     * Null or empty paths and paths starting with "http" come back unchanged. replaceFirst takes a
     * regex, and "." matches any character, but since the path starts with a dot that dot is what
     * gets replaced: "./a.png" becomes LIVE_IMG_SERVER + "/a.png". "a.png" becomes LIVE_IMG_SERVER
     * + "a.png".
     */
    private String getHttpUrl(String loadUrl){
        if(!TextUtils.isEmpty(loadUrl)) {
            if (loadUrl.startsWith(".")){
                loadUrl = loadUrl.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            }else if (!loadUrl.startsWith("http")){
                loadUrl = Configuration.LIVE_IMG_SERVER + loadUrl;
            }
        }
        return loadUrl;
    }
}
