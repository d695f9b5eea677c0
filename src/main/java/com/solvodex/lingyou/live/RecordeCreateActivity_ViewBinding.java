/*
 * Binds the record-create screen's views into the activity's fields and routes taps on six of them
 * to the activity's single onClick. The constructor looks up each view by id in the given root,
 * casts it and stores it on the target. It also keeps its own reference to every view that has a
 * click listener, because three of those views are never stored on the target. unbind() reverses
 * all of this once; the target's view fields and listeners are unusable after it.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class RecordeCreateActivity_ViewBinding<T extends RecordeCreateActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null here is the marker that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can detach the listener from this view.
   */
  private View mBtnSaveView;

  private View mBtnLocalSaveView;

  private View mLocationInfoRootView;

  /**
   * Click-only view with no field on the target, so this reference is the only way unbind() can
   * reach it.
   */
  private View loginBackImgView;

  private View llEditLiveBackPagerView;

  private View llLiveBackEditSubjectView;

  /**
   * Every lookup below is required, so the layout must contain each id with a compatible view
   * type. If one is missing or the cast fails, the constructor throws and the remaining fields
   * stay unset.
   */
  @UiThread
  public RecordeCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLocationInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_live_baseinfo_location_info, "field 'mLocationInfo'", TextView.class);
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_back_title, "field 'mLiveTitle'", EditText.class);
    target.mLiveSubject = Utils.findRequiredViewAsType(source, R.id.tv_live_back_subject, "field 'mLiveSubject'", TextView.class);
    target.mIvPager = Utils.findRequiredViewAsType(source, R.id.iv_live_back_page, "field 'mIvPager'", ImageView.class);
    // Reused for each view that gets both a field and a listener, so the lookup and the cast each
    // run once per view.
    View view;
    // The description text appears only in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_edit_live_back_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_edit_live_back_save, "field 'mBtnSave'", Button.class);
    mBtnSaveView = view;
    // The debouncing listener drops rapid repeat taps. All six listeners call the same
    // target.onClick, so the activity must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_live_back_local_save, "field 'mBtnLocalSave' and method 'onClick'");
    target.mBtnLocalSave = Utils.castView(view, R.id.btn_edit_live_back_local_save, "field 'mBtnLocalSave'", Button.class);
    mBtnLocalSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEditTitle = Utils.findRequiredViewAsType(source, R.id.tv_eidt_local_video, "field 'mTvEditTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_live_baseinfo_get_location_info, "field 'mLocationInfoRoot' and method 'onClick'");
    target.mLocationInfoRoot = Utils.castView(view, R.id.ll_edit_live_baseinfo_get_location_info, "field 'mLocationInfoRoot'", LinearLayout.class);
    mLocationInfoRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.login_back_img, "method 'onClick'");
    loginBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_live_back_pager, "method 'onClick'");
    llEditLiveBackPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_back_edit_subject, "method 'onClick'");
    llLiveBackEditSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing below work on one value.
    T target = this.target;
    // A second call to unbind() fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLocationInfo = null;
    target.mLiveTitle = null;
    target.mLiveSubject = null;
    target.mIvPager = null;
    target.mBtnSave = null;
    target.mBtnLocalSave = null;
    target.mTvEditTitle = null;
    target.mLocationInfoRoot = null;

    // Each listener captures the target, so detaching it stops the view from keeping the activity
    // reachable after unbind.
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
    mBtnLocalSaveView.setOnClickListener(null);
    mBtnLocalSaveView = null;
    mLocationInfoRootView.setOnClickListener(null);
    mLocationInfoRootView = null;
    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    llEditLiveBackPagerView.setOnClickListener(null);
    llEditLiveBackPagerView = null;
    llLiveBackEditSubjectView.setOnClickListener(null);
    llLiveBackEditSubjectView = null;

    // Set last, so a failure above leaves the binding still marked as bound.
    this.target = null;
  }
}
