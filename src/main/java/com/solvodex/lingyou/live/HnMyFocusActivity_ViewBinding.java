/*
 * Butter Knife binding for HnMyFocusActivity: the constructor looks up each bound view in source
 * by id and stores it in the matching field on target, and it wires both back controls to
 * target.onClick. unbind then nulls those fields and detaches the two click listeners, and it can
 * run only once.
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

public class HnMyFocusActivity_ViewBinding<T extends HnMyFocusActivity> implements Unbinder {
  protected T target;

  private View loginBackImgView;

  private View loginBackTvView;

  @UiThread
  public HnMyFocusActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent or the
    // view has another type, so a layout change shows up at bind time rather than at first use.
    target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    // The view is kept so unbind can remove its listener; the field on target alone would not
    // allow that once it is nulled.
    loginBackImgView = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap does not call
    // finishActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    loginBackTvView = view;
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
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
  }

  /**
   * The second call throws, because target is set to null at the end of the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, the activity's panel methods reach their NullPointerException
    // catches instead of touching released views.
    target.tv_empty_des = null;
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

    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    loginBackTvView.setOnClickListener(null);
    loginBackTvView = null;

    this.target = null;
  }
}
