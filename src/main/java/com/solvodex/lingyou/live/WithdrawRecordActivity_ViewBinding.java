/*
 * Binds WithdrawRecordActivity's ten view fields from the layout. It attaches click listeners to
 * the back image and the back text, and both forward to the activity's onClick. Those two views
 * are also kept here so that unbind can remove their listeners after nulling every field. Unbind
 * clears target last and throws if it is called again.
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
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class WithdrawRecordActivity_ViewBinding<T extends WithdrawRecordActivity> implements Unbinder {
  /**
   * Set once in the constructor; unbind nulls it last, so the null check there catches a repeated
   * call.
   */
  protected T target;

  private View view2131493024;

  private View view2131494050;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    // One lookup serves both the field and the listener: castView checks that the view is an
    // ImageView, and the description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493024 = view;
    // Debounced, so a quick double tap on back reaches onClick, and so finishes the activity, only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the back image, but castView requires a TextView for mLoginBackTv.
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494050 = view;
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
    // The activity's refresh listener and its state methods all use this field, so the
    // xrefreshview id must be an HnSwipeRefreshLayout or binding fails here.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of dereferencing listeners and fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mErrorLr = null;
    target.mNodataLr = null;
    target.mLoadLr = null;
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRecyclerview = null;
    target.xRefreshView = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    view2131493024.setOnClickListener(null);
    view2131493024 = null;
    view2131494050.setOnClickListener(null);
    view2131494050 = null;

    this.target = null;
  }
}
