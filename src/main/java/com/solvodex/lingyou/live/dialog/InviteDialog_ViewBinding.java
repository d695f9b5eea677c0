/*
 * Binds the three share TextViews of InviteDialog by id and routes their clicks to
 * target.onClick(View). Each view is found as a required view and cast to TextView, so a missing
 * id or a wrong type fails at construction. unbind clears the fields and click listeners, and it
 * may be called only once.
 */
package com.solvodex.lingyou.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定邀请对话框的分享按钮到 onClick，unbind 时解除
 */
public class InviteDialog_ViewBinding<T extends InviteDialog> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The three view fields are kept so unbind can detach the click listeners it set.
   */
  private View view2131493710;

  private View view2131493708;

  private View view2131493709;

  @UiThread
  public InviteDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.invite_vfriend, "field 'mInviteVfriend' and method 'onClick'");
    target.mInviteVfriend = Utils.castView(view, R.id.invite_vfriend, "field 'mInviteVfriend'", TextView.class);
    view2131493709 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so rapid taps do not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons share one handler, which receives the clicked view so it can tell them
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_qq, "field 'mInviteQq' and method 'onClick'");
    target.mInviteQq = Utils.castView(view, R.id.invite_qq, "field 'mInviteQq'", TextView.class);
    view2131493708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_weixin, "field 'mInviteWeixin' and method 'onClick'");
    target.mInviteWeixin = Utils.castView(view, R.id.invite_weixin, "field 'mInviteWeixin'", TextView.class);
    view2131493710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteVfriend = null;
    target.mInviteQq = null;
    target.mInviteWeixin = null;

    view2131493710.setOnClickListener(null);
    view2131493710 = null;
    view2131493708.setOnClickListener(null);
    view2131493708 = null;
    view2131493709.setOnClickListener(null);
    view2131493709 = null;
  }
}
