/*
 * The constructor looks up eight views: four become both fields and click targets, the title is a
 * field only, and three share options are click targets only. All seven clicks go through
 * debounced listeners to target.onClick. unbind clears the fields, detaches the seven listeners
 * and marks the binding used.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;

/**
 * 绑定开播前页面的视图和点击，unbind 时解除
 */
public class BeforeLiveActivity_ViewBinding<T extends BeforeLiveActivity> implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Keeps one clicked view per field so unbind can detach its listener.
   */
  private View view2131492909;

  private View view2131493195;

  private View view2131493431;

  private View view2131494896;

  private View view2131494854;

  private View view2131494856;

  private View view2131494855;

  @UiThread
  public BeforeLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing. castView fails if the view is not the field's
    // type, here FrescoImageView.
    view = Utils.findRequiredView(source, R.id.fiv_add_photo, "field 'mFivAddPhoto' and method 'onClick'");
    target.mFivAddPhoto = Utils.castView(view, R.id.fiv_add_photo, "field 'mFivAddPhoto'", FrescoImageView.class);
    view2131493431 = view;
    // Debounced: a click that follows another too quickly is dropped. The clicked view is passed
    // to onClick unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    view2131493195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_topic, "field 'mAddTopic' and method 'onClick'");
    target.mAddTopic = Utils.castView(view, R.id.add_topic, "field 'mAddTopic'", TextView.class);
    view2131492909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live, "field 'mStartLive' and method 'onClick'");
    target.mStartLive = Utils.castView(view, R.id.start_live, "field 'mStartLive'", TextView.class);
    view2131494896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached; the title is only reached through the field.
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'mLiveTitle'", HnEditTextNoImg.class);
    // These three are not fields, so the stored view is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.share_friends_rb, "method 'onClick'");
    view2131494854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_rb, "method 'onClick'");
    view2131494856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_rb, "method 'onClick'");
    view2131494855 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a failure further down still leaves the binding marked as
    // released.
    this.target = null;

    target.mFivAddPhoto = null;
    target.mClose = null;
    target.mAddTopic = null;
    target.mStartLive = null;
    target.mLiveTitle = null;

    // Each listener is removed before its reference is dropped, which needs the constructor to
    // have completed.
    view2131492909.setOnClickListener(null);
    view2131492909 = null;
    view2131493195.setOnClickListener(null);
    view2131493195 = null;
    view2131493431.setOnClickListener(null);
    view2131493431 = null;
    view2131494896.setOnClickListener(null);
    view2131494896 = null;
    view2131494854.setOnClickListener(null);
    view2131494854 = null;
    view2131494856.setOnClickListener(null);
    view2131494856 = null;
    view2131494855.setOnClickListener(null);
    view2131494855 = null;
  }
}
