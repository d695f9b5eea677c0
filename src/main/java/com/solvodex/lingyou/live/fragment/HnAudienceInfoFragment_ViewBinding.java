/*
 * Binds the root layout, the ViewPager and the two sound-control frames of HnAudienceInfoFragment
 * by id. These are required views cast to their types, so a missing id or a wrong type throws when
 * the binding is built. unbind nulls all four fields and throws if it is called again.
 */
package com.solvodex.lingyou.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定观众直播间层的 ViewPager，unbind 时清空
 */
public class HnAudienceInfoFragment_ViewBinding<T extends HnAudienceInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HnAudienceInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, so the layout must contain
    // all four views.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSoundControlLeft = Utils.findRequiredViewAsType(source, R.id.sound_control_frame_left, "field 'mSoundControlLeft'", FrameLayout.class);
    target.mSoundControlRight = Utils.findRequiredViewAsType(source, R.id.sound_control_frame_right, "field 'mSoundControlRight'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The binding can be released only once; after that target is null and this line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mViewPager = null;
    target.mSoundControlLeft = null;
    target.mSoundControlRight = null;
  }
}
