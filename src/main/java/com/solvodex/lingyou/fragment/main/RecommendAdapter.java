/*
 * A ListView adapter over a list of LiveRecommendItem. getView reuses rows through a ViewHolder
 * kept in the view's tag. It fills the title, nick, viewer count and cover image, and shows a live
 * or recorded badge. Row clicks go to an optional RecommendItemClick. The constructor stores the
 * caller's list itself, so callers change that list and then notify the adapter.
 */
package com.solvodex.lingyou.fragment.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.bean.LiveRecommendItem;
import com.solvodex.lingyou.util.ToolImage;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty default with the passed list.
	 */
	List<LiveRecommendItem> mData = new ArrayList<>();

	RecommendItemClick mClick;
	public RecommendAdapter(Context context, List<LiveRecommendItem> data){
		this.context = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LiveRecommendItem item = mData.get(position);
		ViewHolder vh ;
		// Only a newly inflated row has its cover height set. Reused rows keep the height from
		// that first pass.
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.live_recommend_item,null);
			vh = new ViewHolder(convertView);
			// Padding 0 bases the size on half the screen width. For example, a 1080 px screen
			// gives width 540 and height 540 / 1.738 ≈ 310.
			setLayParam(vh.flAdRoot,0);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}

		String showTitle = "#%s# %s";
		// For example, classname "户外" and livetitle "爬山" give "#户外# 爬山".
		showTitle = String.format(showTitle,item.getClassname(),item.getLivetitle());
		// Only a livestatus of "1" shows the live badge; any other value shows the recorded
		// marker.
		boolean isLiving = item.getLivestatus().equals("1");
		vh.llLiveState.setVisibility(isLiving? View.VISIBLE : View.GONE);
		vh.tvRecoderState.setVisibility(isLiving? View.GONE : View.VISIBLE);
		vh.tvRoomTitle.setText(showTitle);
		vh.tvDescription.setText(item.getNick());
		ToolImage.glideDisplayImage(context, getHttpUrl(item.getLivelogo()), vh.ivRecommend, R.mipmap.live_default_img, R.mipmap.live_default_img);
		String liveNumber = "%s人观看";
		vh.tvRoomNumber.setText(String.format(liveNumber,item.getLiveonlines()));

		// A new listener is set on every bind, so it captures the item now shown. mClick is read
		// at click time, so setClickListener also works when called after rows exist.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClick != null) mClick.itemClick(item);
			}
		});
		return convertView;
	}

	/**
	 * Null or empty URLs are returned unchanged. A leading "." is replaced by the image server, so
	 * "./a.jpg" becomes the server followed by "/a.jpg". Any URL not starting with "http" (which
	 * also covers "https") gets the server prepended.
	 */
	private String getHttpUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith(".")) {
				url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
			} else if (!url.startsWith("http")) {
				url = Configuration.LIVE_IMG_SERVER + url;
			}
		}
		return url;
	}

	public void setClickListener(RecommendItemClick click){
		mClick = click;
	}

	public interface RecommendItemClick {
		void  itemClick(LiveRecommendItem item);
	}

	class ViewHolder{
	    @BindView(R.id.fl_recommend_main_imgs_root)	FrameLayout flAdRoot;
		@BindView(R.id.iv_recommend_main_imgs) ImageView ivRecommend;
		@BindView(R.id.ll_live_state_root)LinearLayout llLiveState;
		@BindView(R.id.tv_recoder_state_root)View    tvRecoderState;
		@BindView(R.id.tv_live_room_number)TextView  tvRoomNumber;
		@BindView(R.id.tv_live_room_description)TextView  tvDescription;
		@BindView(R.id.tv_live_room_title)TextView  tvRoomTitle;

        ViewHolder(View view) {
			ButterKnife.bind(this,view);
        }
    }

	/**
	 * 设置小广告位的按比例大小
	 */
	private void setLayParam(View view,int padding) {
		int width = (int) ((MyApplication.screenWidth -padding) * 0.5f);
		// The cast requires the cover's parent in live_recommend_item to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		layoutParams.height = (int) (width * 1f / 1.738f);
		view.setLayoutParams(layoutParams);
	}
}
