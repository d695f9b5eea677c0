/*
 * Attaches PersonalHomeActivity to its layout. The constructor looks up each required view in
 * source and writes it into the target's fields, and it fails at once if a view is missing or has
 * the wrong type. It also attaches debounced click listeners to four views, sending them to
 * otherClickEvent or onViewClicked. unbind undoes all of this: it nulls the fields and detaches
 * the listeners, and it can run only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.personal.scrollablelayout.ScrollableLayout;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;

public class PersonalHomeActivity_ViewBinding<T extends PersonalHomeActivity> implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  protected T target;

  /**
   * Keeps the focus root so unbind can detach its listener; the other three view fields play the
   * same role for their views.
   */
  private View view2131493496;

  private View view2131493490;

  private View view2131493488;

  private View view2131493499;

  @UiThread
  public PersonalHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the requested class; the
    // quoted text names the field in that error.
    target.mPageIndex = Utils.findRequiredViewAsType(source, R.id.personal_page_tabs, "field 'mPageIndex'", PagerSlidingTabStrip.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.personal_content_page, "field 'mViewPage'", ViewPager.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mScrollLayout'", ScrollableLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.personal_header, "field 'mHeader'", LinearLayout.class);
    target.mLoadingRoot = Utils.findRequiredViewAsType(source, R.id.ll_loading_root, "field 'mLoadingRoot'", LinearLayout.class);
    target.mBottomMenu = Utils.findRequiredView(source, R.id.ll_personal_home_bottom_btn, "field 'mBottomMenu'");
    target.mIvFocus = Utils.findRequiredViewAsType(source, R.id.iv_personal_focus_btn, "field 'mIvFocus'", ImageView.class);
    target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.iv_personal_focus_text, "field 'mTvFocus'", TextView.class);
    // The focus root is both a field of the target and a click source.
    view = Utils.findRequiredView(source, R.id.ll_personal_focus_root, "field 'mFocusRoot' and method 'otherClickEvent'");
    target.mFocusRoot = view;
    view2131493496 = view;
    // The debouncing listener drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClickEvent(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    // The title right and back areas share onViewClicked; the target tells them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.ll_title_right, "method 'onViewClicked'");
    view2131493490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_back, "method 'onViewClicked'");
    view2131493488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message root shares otherClickEvent with the focus root.
    view = Utils.findRequiredView(source, R.id.ll_personal_msg_root, "method 'otherClickEvent'");
    view2131493499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the target's references to the layout's views.
    target.mPageIndex = null;
    target.mViewPage = null;
    target.mScrollLayout = null;
    target.mHeader = null;
    target.mLoadingRoot = null;
    target.mBottomMenu = null;
    target.mIvFocus = null;
    target.mTvFocus = null;
    target.mFocusRoot = null;
    target.mTvTitle = null;

    // Removing each listener drops the reference it holds to the target.
    view2131493496.setOnClickListener(null);
    view2131493496 = null;
    view2131493490.setOnClickListener(null);
    view2131493490 = null;
    view2131493488.setOnClickListener(null);
    view2131493488 = null;
    view2131493499.setOnClickListener(null);
    view2131493499 = null;

    this.target = null;
  }
}
