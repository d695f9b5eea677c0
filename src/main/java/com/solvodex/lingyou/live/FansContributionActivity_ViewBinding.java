/*
 * Binds the annotated view fields of FansContributionActivity to views in the given root and
 * routes clicks from both back controls to its onClick through debounced listeners. All fields are
 * assigned in one constructor pass, so a missing or wrongly typed view stops binding with an
 * IllegalStateException that names the field. unbind sets every field to null, removes the two
 * listeners it kept, and clears target, which makes a second unbind throw.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class FansContributionActivity_ViewBinding<T extends FansContributionActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image view so that unbind can detach its listener.
   */
  private View view2131493048;

  /**
   * Holds the back text view for the same reason.
   */
  private View view2131494322;

  @UiThread
  public FansContributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    // Forwards to the activity's onClick, which finishes the screen for either back id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    // The field mProgressLr is bound to the load_lr id; the field name and the id differ.
    target.mProgressLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mProgressLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target was cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRecyclerview = null;
    target.mProgressLr = null;
    target.mErrorLr = null;
    target.mNodataLr = null;

    // The listeners are detached so the views no longer hold the anonymous listeners, which
    // capture the target.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494322.setOnClickListener(null);
    view2131494322 = null;

    this.target = null;
  }
}
