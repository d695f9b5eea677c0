/*
 * Binds local video entries into the hot-live card layout through BaseQuickAdapter, filling the
 * location row, cover image, avatar and a "#subject# title" line. Because status stays false, the
 * live-state and recording-state views are always hidden. The cover area gets a 16:9 height from
 * the screen width before the cover loads, and getHttpUrl turns relative image paths into full
 * addresses. Share and edit taps are registered as child clicks for the adapter's item-child click
 * listener.
 */
package com.solvodex.lingyou.live.adapter;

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
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class HnHomeLocalListAdapter extends BaseQuickAdapter<LocalVideoBean> {

	Context mContext;

	public HnHomeLocalListAdapter(Context context, List<LocalVideoBean> datas) {
		super(R.layout.my_live_hot_item, datas);
		mContext = context;
	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, LocalVideoBean item) {

		boolean status = false;
		String location = item.getLocation();
		if (TextUtils.isEmpty(item.getLocation())) {
			location = "定位未开启";
		}
		else {
			location = item.getLocation();
		}
		//调用辅助类方法，简化代码
		baseViewHolder
				//主播直播状态
				.setVisible(R.id.ll_live_state_root, status)
				//设置录制直播状态
				.setVisible(R.id.tv_recorder_state, status)
				//主播地址
				.setVisible(R.id.ll_back_live_get_location_info, !TextUtils.isEmpty(item.getLocation()))
				.setText(R.id.iv_back_live_location_info, location)
				.setImageResource(R.id.iv_back_live_share, R.mipmap.icon_upload)
		;



		String fileUrl;
		String url;

		// 主播直播背景图
		View convertView = baseViewHolder.getView(R.id.fl_recommend_main_imgs_root);
		int leftMargin = 0;// 主播直播背景图用到的marginLeft
		//设置背景图宽高
		setLayParam(convertView, leftMargin);
		//设置主播以的背景图
		ImageView image = (ImageView) baseViewHolder.getView(R.id.iv_recommend_main_imgs);
		fileUrl = getHttpUrl(item.getCover());
		ToolImage.glideDisplayImage(mContext, fileUrl, image, R.mipmap.live_default_img, R.mipmap.live_default_img);

		// 设置主播信息
		// 主播头像
		image = (ImageView) baseViewHolder.getView(R.id.iv_fl_talent_detail_header);

		// 主播信息
		fileUrl = getHttpUrl(MyApplication.headImageUrl);
		// The header image comes from the app-wide MyApplication.headImageUrl, so every row shows
		// the same avatar whatever the item holds.
		ToolImage.glideDisplayLogoImage2(mContext, fileUrl, image, R.mipmap.icon_round_logo, R.mipmap.icon_round_logo);


		// With subject "Music" and title "Night" the line reads "#Music# Night"; a null field
		// prints as "null".
		String format = "#%s# %s";
		// 直播房间号和标题
		url = String.format(format, item.getSubject(), item.getTitle());

		baseViewHolder.setVisible(R.id.tv_live_room_number, false)
				// 直播室标题
				.setText(R.id.tv_live_room_title, url)
				// 直播间描述
				.setVisible(R.id.tv_live_room_description, false)
				.addOnClickListener(R.id.iv_back_live_share)
				.addOnClickListener(R.id.iv_back_live_edit)
		;

	}


	/**
	 * 根据图片名称 拼接 完整的图片地址
	 *
	 * @param filePath
	 * @return
	 */
	private String getHttpUrl(String filePath) {
		// For "./img/a.jpg" the first character is replaced, giving LIVE_IMG_SERVER +
		// "/img/a.jpg". For "img/a.jpg" the result is LIVE_IMG_SERVER + "img/a.jpg". A path
		// starting with "http" is returned unchanged, and so is an empty or null path.
		String url = "";
		if (!TextUtils.isEmpty(filePath)) {
			if (filePath.startsWith(".")) {
				url = filePath.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
			} else if (!filePath.startsWith("http")) {
				url = Configuration.LIVE_IMG_SERVER + filePath;
			} else {
				url = filePath;
			}

		} else {
			url = filePath;
		}
		return url;
	}

	// 设置主播直播背景图的大小
	private void setLayParam(View convertView, int leftMarginDP) {

		// 1.16:9来设置宽高
		int imgWidth = (int) (1.0f * MyApplication.screenWidth - leftMarginDP);
		int imgHeight = 0;
		// The cast needs the cover root's parent to be a LinearLayout; any other parent type
		// throws ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) convertView.getLayoutParams();
		// The height is 9/16 of the width: a 1080-pixel screen with margin 0 gives (int)(1080 *
		// 0.5625) = 607.
		imgHeight = (int) (1.0f * imgWidth * 0.5625);
		lp.height = imgHeight;
		// 设置控件的宽高
		convertView.setLayoutParams(lp);
	}
}
