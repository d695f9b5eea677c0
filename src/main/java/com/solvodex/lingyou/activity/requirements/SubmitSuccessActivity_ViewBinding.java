/*
 * Binds the success screen's title and trip-title text views and routes two back views to onClick
 * and two buttons to btnClick. Each handler therefore receives the clicked view and must branch on
 * its id. unbind detaches the listeners and clears the fields, and calling it twice throws.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import android.widget.TextView;

/**
 * 按 id 绑定 SubmitSuccessActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class SubmitSuccessActivity_ViewBinding<T extends SubmitSuccessActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View view_title_back;

  private View view_ll_left_btn_back;

  /**
   * These click views are kept only so unbind can remove their listeners later.
   */
  private View view_btn_look_other_lingyou_news;

  private View view_btn_jump_to_my_count;

  @UiThread
  public SubmitSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here with the quoted field description.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitle'", TextView.class);
    target.mTvTripTitle = Utils.findRequiredViewAsType(source, R.id.tv_travel_title, "field 'mTvTripTitle'", TextView.class);
    // Both back views pass themselves to onClick, so its branching must cover title_back and
    // ll_left_btn_back.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onClick'");
    view_ll_left_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two buttons share btnClick, which tells them apart by the view it is given.
    view = Utils.findRequiredView(source, R.id.btn_look_other_lingyou_news, "method 'btnClick'");
    view_btn_look_other_lingyou_news = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jump_to_my_count, "method 'btnClick'");
    view_btn_jump_to_my_count = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mTvTripTitle = null;

    // Detaching the listener removes the anonymous listener's hold on the target before the view
    // reference is cleared.
    view_title_back.setOnClickListener(null);
    view_title_back = null;
    view_ll_left_btn_back.setOnClickListener(null);
    view_ll_left_btn_back = null;
    view_btn_look_other_lingyou_news.setOnClickListener(null);
    view_btn_look_other_lingyou_news = null;
    view_btn_jump_to_my_count.setOnClickListener(null);
    view_btn_jump_to_my_count = null;

    // Cleared last so the check at the top of unbind catches any further call.
    this.target = null;
  }
}
