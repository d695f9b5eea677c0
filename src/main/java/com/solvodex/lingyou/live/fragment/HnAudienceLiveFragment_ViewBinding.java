/*
 * Binds four views of HnAudienceLiveFragment's inflated layout into the fragment's fields, and
 * nulls them again on unbind. The constructor runs on the UI thread with the root view. Every
 * lookup is required, so a missing id or a view of another type fails at bind time.
 */
package com.solvodex.lingyou.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class HnAudienceLiveFragment_ViewBinding<T extends HnAudienceLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HnAudienceLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'mVideoView'", PLVideoView.class);
    target.mAudienceClose = Utils.findRequiredViewAsType(source, R.id.audience_close, "field 'mAudienceClose'", ImageView.class);
    target.mLiveFrame = Utils.findRequiredViewAsType(source, R.id.live_frame, "field 'mLiveFrame'", RelativeLayout.class);
    target.mIvLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'mIvLoad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mAudienceClose = null;
    target.mLiveFrame = null;
    target.mIvLoad = null;

    this.target = null;
  }
}
