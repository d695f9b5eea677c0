/*
 * Binds the playback screen's two header titles, their underline views and the ViewPager into
 * HnPlayBack2Activity's fields. Clicks on the back image and on both title rows go to the
 * activity's handlerHeaderClick. The three clicked views are kept in fields so that unbind can
 * detach their listeners. Unbind then clears target, so it can run only once per binding.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HnPlayBack2Activity_ViewBinding<T extends HnPlayBack2Activity> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind; a null here is how unbind detects a second
   * call.
   */
  protected T target;

  private View view2131493024;

  private View view2131493732;

  private View view2131493735;

  @UiThread
  public HnPlayBack2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, naming the field or method in the message, so
    // a missing id fails at bind time rather than on first use.
    View view;
    target.mHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_back_title, "field 'mHeaderLeft'", TextView.class);
    target.mHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_local_video_title, "field 'mHeaderRight'", TextView.class);
    target.mHeaderLeft_underLine = Utils.findRequiredView(source, R.id.tv_back_title_underline, "field 'mHeaderLeft_underLine'");
    target.mHeaderRight_underLine = Utils.findRequiredView(source, R.id.tv_local_video_underline, "field 'mHeaderRight_underLine'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_videos, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.login_back_img, "method 'handlerHeaderClick'");
    view2131493024 = view;
    // Butter Knife's debouncing listener drops a click that arrives too soon after another, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlerHeaderClick(p0);
      }
    });
    // All three click targets share one handler, which must tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ll_back_title_root, "method 'handlerHeaderClick'");
    view2131493732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlerHeaderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_local_video_title_root, "method 'handlerHeaderClick'");
    view2131493735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlerHeaderClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderLeft = null;
    target.mHeaderRight = null;
    target.mHeaderLeft_underLine = null;
    target.mHeaderRight_underLine = null;
    target.mViewPager = null;

    // Detaching the listeners stops these views from holding the anonymous classes that capture
    // target.
    view2131493024.setOnClickListener(null);
    view2131493024 = null;
    view2131493732.setOnClickListener(null);
    view2131493732 = null;
    view2131493735.setOnClickListener(null);
    view2131493735 = null;

    this.target = null;
  }
}
