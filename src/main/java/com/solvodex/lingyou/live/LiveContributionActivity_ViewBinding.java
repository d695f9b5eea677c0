/*
 * Binds LiveContributionActivity's four annotated fields to views found under source, and routes
 * clicks on the back image to target.onClick through a debouncing listener. unbind nulls those
 * fields, removes the listener and clears the target. A second call throws because target is then
 * null.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;

public class LiveContributionActivity_ViewBinding<T extends LiveContributionActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can detach the back image's listener even though the target's own
   * field is cleared first.
   */
  private View contriBackView;

  @UiThread
  public LiveContributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the same view is needed twice: once cast into the
    // field and once as the click source.
    view = Utils.findRequiredView(source, R.id.contri_back, "field 'mContriBack' and method 'onClick'");
    target.mContriBack = Utils.castView(view, R.id.contri_back, "field 'mContriBack'", ImageView.class);
    contriBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopRela = Utils.findRequiredViewAsType(source, R.id.top_rela, "field 'mTopRela'", RelativeLayout.class);
    target.mContriTabBar = Utils.findRequiredViewAsType(source, R.id.contri_tab_bar, "field 'mContriTabBar'", PagerSlidingTabStrip.class);
    target.mContriViewpager = Utils.findRequiredViewAsType(source, R.id.contri_viewpager, "field 'mContriViewpager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throwing here makes a repeated unbind fail loudly instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContriBack = null;
    target.mTopRela = null;
    target.mContriTabBar = null;
    target.mContriViewpager = null;

    contriBackView.setOnClickListener(null);
    contriBackView = null;

    this.target = null;
  }
}
