/*
 * Connects nine StartLiveActivity fields to views in the source view, and routes taps on twelve
 * views to the activity's single onClick, which must tell them apart by the view passed in. Three
 * views are both fields and tap sources. The other nine tap sources are held only by this object's
 * view fields. unbind clears the fields, removes each listener and drops the target, and may run
 * only once.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定开始直播页面的视图和点击，unbind 时解除
 */
public class StartLiveActivity_ViewBinding<T extends StartLiveActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these twelve fields keeps a view that was given a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131493838;

  private View view2131493840;

  private View view2131494049;

  private View view2131494636;

  private View view2131495346;

  private View view2131494897;

  private View view2131495345;

  private View view2131494899;

  private View view2131494901;

  private View view2131494903;

  private View view2131494902;

  private View view2131493124;

  /**
   * Must run on the UI thread with a source that contains every id below. A missing view, or a
   * view of the wrong type, makes the Utils lookup throw with the quoted field or method
   * description.
   */
  @UiThread
  public StartLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into a field where there is one,
    // stored in its view field, then given a listener.
    View view;
    target.mEtLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_start_live_title, "field 'mEtLiveTitle'", EditText.class);
    target.mLivePager = Utils.findRequiredViewAsType(source, R.id.iv_select_live_pager, "field 'mLivePager'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_live_pager_root, "field 'mLivePagerRoot' and method 'onClick'");
    // castView reuses the view already found, so one widget serves as both the field and the tap
    // source.
    target.mLivePagerRoot = Utils.castView(view, R.id.rl_live_pager_root, "field 'mLivePagerRoot'", RelativeLayout.class);
    view2131494636 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not the field. It still
        // reaches the activity after unbind nulls the field, which is why unbind must also remove
        // the listeners.
        target.onClick(p0);
      }
    });
    target.mTvLocationInfo = Utils.findRequiredViewAsType(source, R.id.iv_start_live_location_info, "field 'mTvLocationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_live_add_subject, "field 'mTvTopic' and method 'onClick'");
    target.mTvTopic = Utils.castView(view, R.id.tv_start_live_add_subject, "field 'mTvTopic'", TextView.class);
    view2131495346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mIvProductSelect = Utils.findRequiredViewAsType(source, R.id.start_live_product_select, "field 'mIvProductSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_live_add_product, "field 'mTvProductName' and method 'onClick'");
    target.mTvProductName = Utils.castView(view, R.id.tv_start_live_add_product, "field 'mTvProductName'", TextView.class);
    view2131495345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvProductSelectNote = Utils.findRequiredViewAsType(source, R.id.start_live_product, "field 'mIvProductSelectNote'", ImageView.class);
    // From here on the views are tap-only: the activity gets no field for them, and only this
    // binding holds them.
    view = Utils.findRequiredView(source, R.id.iv_start_live_back, "method 'onClick'");
    view2131493838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_live_switch_camera, "method 'onClick'");
    view2131493840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_live_get_location_info, "method 'onClick'");
    view2131494049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_class_right_arrow, "method 'onClick'");
    view2131494897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_product_clear, "method 'onClick'");
    view2131494899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_share_friends_rb, "method 'onClick'");
    view2131494901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sshare_wechat_rb, "method 'onClick'");
    view2131494903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sshare_qq_rb, "method 'onClick'");
    view2131494902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_live, "method 'onClick'");
    view2131493124 = view;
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
    // target is cleared before anything else, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity no longer holds its views after these lines.
    target.mEtLiveTitle = null;
    target.mLivePager = null;
    target.mLivePagerRoot = null;
    target.mTvLocationInfo = null;
    target.mTvTopic = null;
    target.mSurfaceView = null;
    target.mIvProductSelect = null;
    target.mTvProductName = null;
    target.mIvProductSelectNote = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; the view reference is then dropped.
    view2131493838.setOnClickListener(null);
    view2131493838 = null;
    view2131493840.setOnClickListener(null);
    view2131493840 = null;
    view2131494049.setOnClickListener(null);
    view2131494049 = null;
    view2131494636.setOnClickListener(null);
    view2131494636 = null;
    view2131495346.setOnClickListener(null);
    view2131495346 = null;
    view2131494897.setOnClickListener(null);
    view2131494897 = null;
    view2131495345.setOnClickListener(null);
    view2131495345 = null;
    view2131494899.setOnClickListener(null);
    view2131494899 = null;
    view2131494901.setOnClickListener(null);
    view2131494901 = null;
    view2131494903.setOnClickListener(null);
    view2131494903 = null;
    view2131494902.setOnClickListener(null);
    view2131494902 = null;
    view2131493124.setOnClickListener(null);
    view2131493124 = null;
  }
}
