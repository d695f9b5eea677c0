/*
 * Binds playback list entries into the hot-live card layout through BaseQuickAdapter. Each card
 * shows the status name, an optional review reason, a recommend badge, the location, cover,
 * avatar, a "#class# title" line and a watch count. Because status is fixed at false, the
 * recording-state view is always shown and the live-state view is always hidden. Image paths go
 * through getHttpUrl, and setLayParam gives the cover area a 16:9 height before the cover loads.
 * Share and edit taps are registered as child clicks for the adapter's item-child click listener.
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
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class HnHomePBackAdapter2 extends BaseQuickAdapter<HnHomePBackBean.ItemsBean> {

	Context mContext;

	public HnHomePBackAdapter2(Context context, List<HnHomePBackBean.ItemsBean> datas) {
		super(R.layout.my_live_hot_item, datas);
		mContext = context;
	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, HnHomePBackBean.ItemsBean item) {

		boolean status = false;
		boolean recommend = false;

		String location = item.getAddr();
		if (TextUtils.isEmpty(item.getAddr()))
		{
			location = "定位未开启";
		}
		else
		{
			location = item.getAddr();
		}
		// Any non-zero recommend value shows the badge, but the badge uses the introduce image
		// only for exactly 1; another non-zero value such as 2 shows lingyou_introduce.
		recommend = item.getRecommend()==0?false:true;
		//调用辅助类方法，简化代码
			baseViewHolder
					//主播直播状态
				.setVisible(R.id.ll_live_state_root, status)
					//设置录制直播状态
				.setVisible(R.id.tv_recorder_state, !status)
					//设置推荐标识
				.setVisible(R.id.iv_introduce_status, recommend)
				.setVisible(R.id.tv_back_check_status_report, !TextUtils.isEmpty(item.getReason()))
				.setText(R.id.tv_back_check_status_report, item.getReason())
				.setImageResource(R.id.iv_introduce_status, item.getRecommend() == 1 ? R.mipmap.introduce : R.mipmap.lingyou_introduce)
				.setText(R.id.tv_back_check_status, item.getStatusname()).setVisible(R.id.tv_back_check_status, true)
					//主播地址
				.setVisible(R.id.ll_back_live_get_location_info, !TextUtils.isEmpty(item.getAddr()))
				.setText(R.id.iv_back_live_location_info, location)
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
		fileUrl = getHttpUrl(item.getLivelogo());
		ToolImage.glideDisplayImage(mContext, fileUrl, image, R.mipmap.live_default_img, R.mipmap.live_default_img);

		// 设置主播信息
		// 主播头像
		image = (ImageView) baseViewHolder.getView(R.id.iv_fl_talent_detail_header);

		// 主播信息
		fileUrl = getHttpUrl(item.getAvatar());
		ToolImage.glideDisplayLogoImage2(mContext, fileUrl, image, R.mipmap.icon_round_logo, R.mipmap.icon_round_logo);


		// With class "Music" and title "Night" the title line reads "#Music# Night".
		String format = "#%s# %s";
		// 直播房间号和标题
		url = String.format(format, item.getClassname(), item.getLivetitle());

		// A watch_num of 25 shows "25人观看".
		String liveNumber = item.getWatch_num() + "人观看";

		baseViewHolder.setText(R.id.tv_live_room_number, liveNumber)
				// 直播室标题
				.setText(R.id.tv_live_room_title, url)
				// 直播间描述
				.setVisible(R.id.tv_live_room_description, false)
				.addOnClickListener(R.id.iv_back_live_share).addOnClickListener(R.id.iv_back_live_edit);
	}


	/**
	 * 根据图片名称 拼接 完整的图片地址
	 *
	 * @param filePath
	 * @return
	 */
	private String getHttpUrl(String filePath) {
		// A leading dot is replaced by LIVE_IMG_SERVER, so "./a.jpg" becomes LIVE_IMG_SERVER +
		// "/a.jpg". Any other relative path gets LIVE_IMG_SERVER in front, and "http" paths, empty
		// paths and null paths pass through unchanged.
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
		// The cast assumes the cover root sits in a LinearLayout; any other parent type throws
		// ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) convertView.getLayoutParams();
		// The 16:9 cover height for a 720-pixel width is (int)(720 * 0.5625) = 405.
		imgHeight = (int) (1.0f * imgWidth * 0.5625);
		lp.height = imgHeight;
		// 设置控件的宽高
		convertView.setLayoutParams(lp);
	}
}
