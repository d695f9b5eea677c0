/*
 * A ButterKnife binding that fills seven child views of a recommend row into
 * RecommendAdapter.ViewHolder fields. The constructor throws if any id is missing or has the wrong
 * type. unbind nulls those fields; no listeners are involved.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class RecommendAdapter$ViewHolder_ViewBinding<T extends RecommendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.flAdRoot = Utils.findRequiredViewAsType(source, R.id.fl_recommend_main_imgs_root, "field 'flAdRoot'", FrameLayout.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend_main_imgs, "field 'ivRecommend'", ImageView.class);
    target.llLiveState = Utils.findRequiredViewAsType(source, R.id.ll_live_state_root, "field 'llLiveState'", LinearLayout.class);
    // This lookup has no cast, because the holder declares tvRecoderState as a plain View.
    target.tvRecoderState = Utils.findRequiredView(source, R.id.tv_recoder_state_root, "field 'tvRecoderState'");
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_live_room_number, "field 'tvRoomNumber'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_live_room_description, "field 'tvDescription'", TextView.class);
    target.tvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_room_title, "field 'tvRoomTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Like every ButterKnife unbinder, it may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flAdRoot = null;
    target.ivRecommend = null;
    target.llLiveState = null;
    target.tvRecoderState = null;
    target.tvRoomNumber = null;
    target.tvDescription = null;
    target.tvRoomTitle = null;

    this.target = null;
  }
}
