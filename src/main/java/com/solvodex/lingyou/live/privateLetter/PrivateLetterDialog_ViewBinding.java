/*
 * Binds the private letter dialog's views to fields of the target using Butter Knife. The
 * constructor looks up each view by id, assigns it to the matching field, and hooks clicks on the
 * ignore-unread text and the back image to target.onClick. unbind reverses this once and refuses
 * to run a second time.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定私信对话框的视图和点击，unbind 时解除
 */
public class PrivateLetterDialog_ViewBinding<T extends PrivateLetterDialog> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131493605;

  private View view2131493031;

  @UiThread
  public PrivateLetterDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from the
    // layout, so the layout and the dialog fields must stay in step.
    view = Utils.findRequiredView(source, R.id.ignore_notread, "field 'mIgnoreNotread' and method 'onClick'");
    target.mIgnoreNotread = Utils.castView(view, R.id.ignore_notread, "field 'mIgnoreNotread'", TextView.class);
    view2131493605 = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap fires once. Both views route to the same target.onClick, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFollowRadio = Utils.findRequiredViewAsType(source, R.id.follow_radio, "field 'mFollowRadio'", RadioButton.class);
    target.mGuardRadio = Utils.findRequiredViewAsType(source, R.id.guard_radio, "field 'mGuardRadio'", RadioButton.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mFollowViewpager = Utils.findRequiredViewAsType(source, R.id.follow_viewpager, "field 'mFollowViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131493031 = view;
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
    // A second unbind throws, so a double release shows up as an error instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind hit the check above.
    this.target = null;

    target.mIgnoreNotread = null;
    target.mFollowRadio = null;
    target.mGuardRadio = null;
    target.mRgType = null;
    target.mFollowViewpager = null;
    target.mBack = null;

    view2131493605.setOnClickListener(null);
    view2131493605 = null;
    view2131493031.setOnClickListener(null);
    view2131493031 = null;
  }
}
