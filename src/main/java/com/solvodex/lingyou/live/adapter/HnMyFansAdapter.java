/*
 * Binds fan list entries into item_myfans rows through BaseQuickAdapter, showing the nickname,
 * level, intro, a sex icon, the avatar and a follow-state button image chosen from getHufenFlag.
 * Taps on the follow button are registered as child clicks, so the adapter's item-child click
 * listener handles them. Relative avatar paths get HnUrl.FILE_SERVER put in front.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.bean.HnMyFansBean;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;

import java.util.List;

public class HnMyFansAdapter extends BaseQuickAdapter<HnMyFansBean.ItemsBean> {

	private Context mContext;
	private List<HnMyFansBean.ItemsBean> mData;

	public HnMyFansAdapter(Context context, List<HnMyFansBean.ItemsBean> list) {
		super(R.layout.item_myfans, list);
		mContext = context;
		mData = list;
	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, HnMyFansBean.ItemsBean item) {
		baseViewHolder.setText(R.id.black_uesrname_tv, item.getNick())
				.setText(R.id.person_rank_tv, item.getRichlvl())
				.setText(R.id.black_detil_tv, item.getIntro())
				.addOnClickListener(R.id.iv_attention);
		ImageView image = (ImageView) baseViewHolder.getView(R.id.person_sex_img);
		CircularImageView personImg = (CircularImageView) baseViewHolder.getView(R.id.black_title_img);
		ImageView attention = (ImageView) baseViewHolder.getView(R.id.iv_attention);
		// 设置性别
		String sex = item.getSex();
		// Cleared first so that a recycled row does not keep the previous fan's icon when sex is
		// empty or unrecognized.
		image.setImageDrawable(null);
		if (!TextUtils.isEmpty(sex)) {
			// A sex value other than 女 or 男 leaves the image cleared.
			if ("女".equals(sex)) {
				image.setImageResource(R.mipmap.nvhai);
			} else if ("男".equals(sex)) {
				image.setImageResource(R.mipmap.nanhai);
			}
		}

		// 设置头像
		String avatar = item.getAvatar();
		if (!TextUtils.isEmpty(avatar)) {
			// An avatar containing "http" anywhere is used as it is; "a.jpg" becomes
			// HnUrl.FILE_SERVER + "a.jpg".
			avatar = avatar.contains("http") ? avatar : HnUrl.FILE_SERVER + avatar;
			ToolImage.glideDisplayLogoImage(mContext, avatar, personImg);
		} else {
			personImg.setImageDrawable(null);
		}
		// Flags 0 and 2 show the follow button, 1 shows the followed button and 12 the mutual-fans
		// button. Any other value sets nothing, so a recycled view keeps the image it last showed.
		if (item.getHufenFlag() == 0) {
			attention.setImageResource(R.mipmap.btn_follow);
		}
		else if (item.getHufenFlag() == 1) {
			attention.setImageResource(R.mipmap.btn_followed);
		}
		else if (item.getHufenFlag() == 2) {
			attention.setImageResource(R.mipmap.btn_follow);
		}
		else if(item.getHufenFlag() == 12){
			attention.setImageResource(R.mipmap.btn_mutual_fans);
		}

	}

}
