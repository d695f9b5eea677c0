/*
 * Renders hot live-stream rows through BaseQuickAdapter. convert fills one live_hot_item view per
 * HotLiveItem and switches between the live and recorded badges. It loads the cover and avatar
 * after getHttpUrl turns relative paths into full addresses on the live image server, and sizes
 * the cover to the screen width.
 */
package com.solvodex.lingyou.fragment.main;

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
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class LiveHotAdapter extends BaseQuickAdapter<HotLiveItem> {
  Context mContext;

  public LiveHotAdapter(List<HotLiveItem> data, Context context) {
    super(R.layout.live_hot_item, data);
    this.mContext = context;
  }

  @Override protected void convert(BaseViewHolder baseViewHolder, HotLiveItem item) {
    // Only a status of exactly "1" counts as live; the status must be non-null, or equals throws.
    boolean isLiving = item.getLivestatus().equals("1");
    baseViewHolder.setVisible(R.id.ll_live_state_root, isLiving).setVisible(R.id.tv_recorder_state, !isLiving);

    View root = baseViewHolder.getView(R.id.fl_recommend_main_imgs_root);
    // A padding of 0 gives a cover as wide as the screen.
    setLayParam(root, 0);

    ImageView logo = baseViewHolder.getView(R.id.iv_recommend_main_imgs);
    String imageUrl = getHttpUrl(item.getLivelogo());
    ToolImage.glideDisplayImage(mContext,imageUrl, logo, R.mipmap.live_default_img, R.mipmap.live_default_img);

    ImageView headImg = baseViewHolder.getView(R.id.iv_fl_talent_detail_header);
    String iconImageUrl = getHttpUrl(item.getAvatar());

    ToolImage.glideDisplayLogoImage2(mContext,iconImageUrl, headImg, R.mipmap.icon_round_logo, R.mipmap.icon_round_logo);
    String showTitle = "#%s# %s";
    // For example, class "Travel" with title "Beach" produces "#Travel# Beach".
    showTitle = String.format(showTitle, item.getClassname(), item.getLivetitle());
    String liveNumber = item.getLiveonlines() + "人观看";
    baseViewHolder.setText(R.id.tv_live_room_number, liveNumber)
        .setText(R.id.tv_live_room_title, showTitle)
        .setText(R.id.tv_live_room_description, item.getNick());
    PeriscopeLayout start = baseViewHolder.getView(R.id.live_periscope_star);
    // The live flag is stored on the PeriscopeLayout as a Boolean tag.
    start.setTag(Boolean.valueOf(isLiving));
  }

  /**
   * Null or empty input is returned unchanged. A leading "." is replaced with LIVE_IMG_SERVER;
   * replaceFirst takes a regex, but the first character it matches is that dot. Any other value
   * that does not start with "http" gets the server prefixed, and http or https URLs pass through
   * unchanged.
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
  private void setLayParam(View view, int padding) {
    // The height follows a 16:9 ratio: a 1080-pixel-wide screen with padding 0 gives 1080 * 0.5625
    // = 607.5, truncated to 607. The view's layout params must be LinearLayout.LayoutParams, or
    // the cast throws.
    int width = (int) ((MyApplication.screenWidth * 1.0f - padding));
    LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) view.getLayoutParams();
    layoutParams.height = (int) (width * 1.0f * 0.5625f);
    view.setLayoutParams(layoutParams);
  }
}
