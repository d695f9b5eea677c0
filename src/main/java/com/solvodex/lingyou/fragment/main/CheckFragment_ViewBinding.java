/*
 * Binds CheckFragment's annotated view fields to views found in the inflated layout, and routes
 * clicks on the reupload view to HandClick. The constructor fills the fields and installs the
 * click listener, and unbind reverses both, so the fragment's fields are null once unbind has run.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class CheckFragment_ViewBinding<T extends CheckFragment> implements Unbinder {
  protected T target;

  private View reuploadView;

  @UiThread
  public CheckFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is absent from the layout or the view has a
    // different type.
    target.mCheckStateIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_fragment_icon, "field 'mCheckStateIcon'", ImageView.class);
    target.mCheckState = Utils.findRequiredViewAsType(source, R.id.tv_check_fragment_check_state, "field 'mCheckState'", TextView.class);
    target.mCheckFailMes = Utils.findRequiredViewAsType(source, R.id.tv_check_fragment_remind, "field 'mCheckFailMes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_check_fragment_reupload, "field 'mReupload' and method 'HandClick'");
    target.mReupload = Utils.castView(view, R.id.tv_check_fragment_reupload, "field 'mReupload'", TextView.class);
    // Kept so unbind can remove the click listener from this view after the fragment's fields are
    // cleared.
    reuploadView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls HandClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mCheckPic = Utils.findRequiredViewAsType(source, R.id.iv_check_fragment_pic, "field 'mCheckPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckStateIcon = null;
    target.mCheckState = null;
    target.mCheckFailMes = null;
    target.mReupload = null;
    target.mCheckPic = null;

    // Removing the listener stops it from holding a reference to the fragment after unbinding.
    reuploadView.setOnClickListener(null);
    reuploadView = null;

    this.target = null;
  }
}
