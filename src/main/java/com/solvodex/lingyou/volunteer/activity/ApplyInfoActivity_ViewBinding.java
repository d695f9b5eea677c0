/*
 * Connects ApplyInfoActivity's view fields and its click handler to a layout given as source. The
 * constructor finds each view by id and casts it to the field's type. For the five clickable views
 * it also keeps the View and installs a debouncing listener that calls onViewClicked. unbind
 * undoes all of this: it nulls the target's fields, removes the five listeners and drops its own
 * references, and a second call throws. The toolbar field is never touched here.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.CircularImageView;

/**
 * Generic in T, so a subclass of ApplyInfoActivity can be bound with the same code.
 */
public class ApplyInfoActivity_ViewBinding<T extends ApplyInfoActivity> implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null target marks the bindings as cleared.
   */
  protected T target;

  /**
   * The five clickable views are kept separately so unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  private View tvContactsTypeView;

  private View countLayoutView;

  private View abandonApplyBtnView;

  private View signButtonView;

  private View groupChatButtonView;

  @UiThread
  public ApplyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvApplyInfo = Utils.findRequiredViewAsType(source, R.id.tv_applyInfo, "field 'tvApplyInfo'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    // For a clickable view, the View is fetched once, then cast for the field and reused for the
    // listener. The description names both the field and the method, so an error for a missing id
    // mentions both.
    view = Utils.findRequiredView(source, R.id.tv_contactsType, "field 'tvContactsType' and method 'onViewClicked'");
    target.tvContactsType = Utils.castView(view, R.id.tv_contactsType, "field 'tvContactsType'", TextView.class);
    tvContactsTypeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap runs onViewClicked once. Each listener passes the clicked view,
    // whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.activityHead = Utils.findRequiredViewAsType(source, R.id.activity_head, "field 'activityHead'", CircularImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.countLayout, "field 'countLayout' and method 'onViewClicked'");
    target.countLayout = Utils.castView(view, R.id.countLayout, "field 'countLayout'", RelativeLayout.class);
    countLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvServiceDate = Utils.findRequiredViewAsType(source, R.id.tv_serviceDate, "field 'tvServiceDate'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_serviceTime, "field 'tvServiceTime'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvProjectNo = Utils.findRequiredViewAsType(source, R.id.tv_projectNo, "field 'tvProjectNo'", TextView.class);
    target.projectNoLayout = Utils.findRequiredViewAsType(source, R.id.projectNoLayout, "field 'projectNoLayout'", RelativeLayout.class);
    target.tvActivityType = Utils.findRequiredViewAsType(source, R.id.tv_activityType, "field 'tvActivityType'", TextView.class);
    target.activityTypeLayout = Utils.findRequiredViewAsType(source, R.id.activityTypeLayout, "field 'activityTypeLayout'", RelativeLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvAgeLimit = Utils.findRequiredViewAsType(source, R.id.tv_ageLimit, "field 'tvAgeLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.abandonApplyBtn, "field 'abandonApplyBtn' and method 'onViewClicked'");
    target.abandonApplyBtn = Utils.castView(view, R.id.abandonApplyBtn, "field 'abandonApplyBtn'", Button.class);
    abandonApplyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signButton, "field 'signButton' and method 'onViewClicked'");
    target.signButton = Utils.castView(view, R.id.signButton, "field 'signButton'", LinearLayout.class);
    signButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupChatButton, "field 'groupChatButton' and method 'onViewClicked'");
    target.groupChatButton = Utils.castView(view, R.id.groupChatButton, "field 'groupChatButton'", Button.class);
    groupChatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_activityState = Utils.findRequiredViewAsType(source, R.id.iv_activityState, "field 'iv_activityState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views; any later access to them
    // gives a NullPointerException.
    target.backdrop = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tvApplyInfo = null;
    target.tvContacts = null;
    target.tvContactsType = null;
    target.tvCount = null;
    target.activityHead = null;
    target.arrow = null;
    target.countLayout = null;
    target.tvServiceDate = null;
    target.tvServiceTime = null;
    target.tvIntroduction = null;
    target.tvProjectNo = null;
    target.projectNoLayout = null;
    target.tvActivityType = null;
    target.activityTypeLayout = null;
    target.tvOrganization = null;
    target.tvRule = null;
    target.tvAgeLimit = null;
    target.abandonApplyBtn = null;
    target.signButton = null;
    target.groupChatButton = null;
    target.iv_activityState = null;

    // Listeners are removed through the stored Views because the target's fields are already null.
    // Each listener holds the target, so removing it breaks the views' reference back to the
    // activity.
    tvContactsTypeView.setOnClickListener(null);
    tvContactsTypeView = null;
    countLayoutView.setOnClickListener(null);
    countLayoutView = null;
    abandonApplyBtnView.setOnClickListener(null);
    abandonApplyBtnView = null;
    signButtonView.setOnClickListener(null);
    signButtonView = null;
    groupChatButtonView.setOnClickListener(null);
    groupChatButtonView = null;

    this.target = null;
  }
}
