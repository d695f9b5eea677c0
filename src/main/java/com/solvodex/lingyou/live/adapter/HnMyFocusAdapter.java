/*
 * Binds each follow-list entry into the item_myfans row for BaseQuickAdapter, which calls convert
 * once per bound row. convert fills nickname, level and intro, picks a gender icon, loads the
 * avatar through ToolImage and sets the follow button image from hufenFlag. Taps on that button
 * are not handled here; they are registered as a child click so whoever set the adapter's child
 * click listener receives them.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.bean.HnMyFocusBean;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

/**
 * 我的粉丝适配器
 */
public class HnMyFocusAdapter extends BaseQuickAdapter<HnMyFocusBean.ItemsBean> {

    private List<HnMyFocusBean.ItemsBean> mData;
    private Context mContext;

    public HnMyFocusAdapter(Context context, List<HnMyFocusBean.ItemsBean> data) {
        super(R.layout.item_myfans, data);
        this.mContext = context;
        this.mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HnMyFocusBean.ItemsBean item) {

        // addOnClickListener routes taps on iv_attention to the child click listener set on the
        // adapter rather than the row click.
        helper.setText(R.id.black_uesrname_tv, item.getNick())//用户昵称
                .setText(R.id.person_rank_tv, item.getRichlvl())//用户等级
                .setText(R.id.black_detil_tv, item.getIntro())//用户介绍
                .addOnClickListener(R.id.iv_attention);

        ImageView sex = helper.getView(R.id.person_sex_img);
        final CircularImageView img = helper.getView(R.id.black_title_img);
        final ImageView iv_attention = helper.getView(R.id.iv_attention);

        // Only "女" and "男" set the icon. Any other value leaves it cleared.
        String sexStr = item.getSex();
        sex.setImageDrawable(null);
        if (!TextUtils.isEmpty(sexStr)) {
            if ("女".equals(sexStr)) {
                sex.setImageResource(R.mipmap.nvhai);
            } else if ("男".equals(sexStr)) {
                sex.setImageResource(R.mipmap.nanhai);
            }
        }

        //显示用户头像
        String imgUrls = item.getAvatar();
        // A value containing "http" anywhere is used as is; otherwise it is taken as a path on the
        // file server, so "a/b.png" becomes HnUrl.FILE_SERVER + "a/b.png". An empty avatar clears
        // the image so a recycled row shows no earlier picture.
        if (!TextUtils.isEmpty(imgUrls)) {
            String url = "";
            if (imgUrls.contains("http")) {
                url = imgUrls;
            } else {
                url = HnUrl.FILE_SERVER + imgUrls;
            }
            ToolImage.glideDisplayLogoImage(mContext, url, img);
        } else {
            img.setImageDrawable(null);
        }

        // Flags 0 and 2 both show the follow button, 1 shows followed and 12 shows mutual; any
        // other value sets no image, so the button keeps what the row showed before.
        if (item.getHufenFlag() == 0) { //未关注
            iv_attention.setImageResource(R.mipmap.btn_follow);
        } else if (item.getHufenFlag() == 1) { //已关注
            iv_attention.setImageResource(R.mipmap.btn_followed);
        } else if (item.getHufenFlag() == 2) { //粉丝显示未关注
            iv_attention.setImageResource(R.mipmap.btn_follow);
        } else if (item.getHufenFlag() == 12) { //互相关注
            iv_attention.setImageResource(R.mipmap.btn_mutual_fans);
        }

    }

}
