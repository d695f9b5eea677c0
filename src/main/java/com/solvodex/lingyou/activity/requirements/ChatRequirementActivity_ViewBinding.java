/*
 * Looks up the activity's views by id when constructed and assigns them to its fields. Five click
 * targets all call the same clickEvent handler, so that handler must tell them apart by view id.
 * The click views are kept in fields only so unbind can detach their listeners; unbind then clears
 * every field and the target, and calling it a second time throws.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;
import com.solvodex.lingyou.view.circle.CircularImageView;

/**
 * 按 id 绑定 ChatRequirementActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class ChatRequirementActivity_ViewBinding<T extends ChatRequirementActivity> implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view_iv_chat_requirement_call_user;

  private View view_tv_save_requirement;

  private View view_tv_provide_route;

  private View view_title_back;

  private View view_ll_left_btn_back;

  @UiThread
  public ChatRequirementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the layout has no view with that id
    // or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.chat_requirement_pager, "field 'mViewPager'", ViewPager.class);
    target.mPagerIndex = Utils.findRequiredViewAsType(source, R.id.chat_requirement_tabs, "field 'mPagerIndex'", PagerSlidingTabStrip.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.tv_chat_requirement_recover, "field 'mCoverView'", View.class);
    target.mDataRootView = Utils.findRequiredViewAsType(source, R.id.ll_chat_requirement_rootview, "field 'mDataRootView'", View.class);
    target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_chat_requirement_user_header, "field 'mIvUserIcon'", CircularImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_chat_requirement_user_name, "field 'mTvUserName'", TextView.class);
    // Views that only carry a click are found as plain View with no cast, since nothing else reads
    // them.
    view = Utils.findRequiredView(source, R.id.iv_chat_requirement_call_user, "method 'clickEvent'");
    view_iv_chat_requirement_call_user = view;
    // The debouncing listener drops taps that arrive again before the current click has finished
    // dispatching, so one press runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_requirement, "method 'clickEvent'");
    view_tv_save_requirement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_provide_route, "method 'clickEvent'");
    view_tv_provide_route = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // title_back and ll_left_btn_back both route to clickEvent, so back handling in the activity
    // must accept either id.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'clickEvent'");
    view_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'clickEvent'");
    view_ll_left_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind has nothing left to clear, so it fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mViewPager = null;
    target.mPagerIndex = null;
    target.mCoverView = null;
    target.mDataRootView = null;
    target.mIvUserIcon = null;
    target.mTvUserName = null;

    // Removing each listener drops the anonymous listener's reference to the target before the
    // view reference itself is cleared.
    view_iv_chat_requirement_call_user.setOnClickListener(null);
    view_iv_chat_requirement_call_user = null;
    view_tv_save_requirement.setOnClickListener(null);
    view_tv_save_requirement = null;
    view_tv_provide_route.setOnClickListener(null);
    view_tv_provide_route = null;
    view_title_back.setOnClickListener(null);
    view_title_back = null;
    view_ll_left_btn_back.setOnClickListener(null);
    view_ll_left_btn_back = null;

    // Clearing the target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
