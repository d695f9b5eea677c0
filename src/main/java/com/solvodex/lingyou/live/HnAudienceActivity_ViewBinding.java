/*
 * Binds the two fragment container frames of HnAudienceActivity from the given root and clears
 * them in unbind. There are no click listeners, so target is the only extra state, and a second
 * unbind throws once it is null.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HnAudienceActivity_ViewBinding<T extends HnAudienceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HnAudienceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLiveFrame = Utils.findRequiredViewAsType(source, R.id.live_frame, "field 'mLiveFrame'", FrameLayout.class);
    target.mInfoFrame = Utils.findRequiredViewAsType(source, R.id.info_frame, "field 'mInfoFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLiveFrame = null;
    target.mInfoFrame = null;

    this.target = null;
  }
}
