/*
 * Binds the views of a layout into fields of a SubscribeTravelFragment and sends taps on six of
 * them to its click method. The constructor looks up each id in the source view, casts it to the
 * declared widget type and assigns it to the target. For each clickable view it also keeps the
 * view in a private field and attaches a DebouncingOnClickListener. unbind must follow exactly
 * once: it nulls each target field, detaches the six listeners and clears target, so a second call
 * throws.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

/**
 * T lets a subclass of SubscribeTravelFragment be bound while keeping its own type.
 */
public class SubscribeTravelFragment_ViewBinding<T extends SubscribeTravelFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * These six hold the clickable views only so that unbind can detach their listeners; the
   * constructor sets them and unbind nulls them.
   */
  private View mainSuspendLlView;
  private View homeSelectDestinationTvView;
  private View homeSelectDaysTvView;
  private View homeStartCustomBtnView;
  private View ivCallCustomerBtnView;
  private View homeServerCustomLlView;

  /**
   * Must run on the UI thread. If an id is missing from source or a view has the wrong type, the
   * Utils lookups throw and leave the target partly bound; the quoted text names the field or
   * method in that error.
   */
  @UiThread
  public SubscribeTravelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the target field,
    // stored for unbind and given a listener.
    View view;
    target.homeMainImage = Utils.findRequiredViewAsType(source, R.id.home_main_image, "field 'homeMainImage'", ImageView.class);
    target.mainSuspendIcon = Utils.findRequiredViewAsType(source, R.id.main_suspend_icon, "field 'mainSuspendIcon'", ImageView.class);
    target.mainSuspendContent = Utils.findRequiredViewAsType(source, R.id.main_suspend_content, "field 'mainSuspendContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_suspend_ll, "field 'mainSuspendLl' and method 'click'");
    target.mainSuspendLl = Utils.castView(view, R.id.main_suspend_ll, "field 'mainSuspendLl'", LinearLayout.class);
    mainSuspendLlView = view;
    // DebouncingOnClickListener filters repeated taps before it calls doClick, so a quick double
    // tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views pass themselves to the same click method, so click has to tell
        // them apart from the view it receives.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_select_destination_tv, "field 'homeSelectDestinationTv' and method 'click'");
    target.homeSelectDestinationTv = Utils.castView(view, R.id.home_select_destination_tv, "field 'homeSelectDestinationTv'", TextView.class);
    homeSelectDestinationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_select_days_tv, "field 'homeSelectDaysTv' and method 'click'");
    target.homeSelectDaysTv = Utils.castView(view, R.id.home_select_days_tv, "field 'homeSelectDaysTv'", TextView.class);
    homeSelectDaysTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // homeSelectLl and the other non-clickable views are only assigned; they get no listener and
    // no private field.
    target.homeSelectLl = Utils.findRequiredViewAsType(source, R.id.home_select_ll, "field 'homeSelectLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_start_custom_btn, "field 'homeStartCustomBtn' and method 'click'");
    target.homeStartCustomBtn = Utils.castView(view, R.id.home_start_custom_btn, "field 'homeStartCustomBtn'", TextView.class);
    homeStartCustomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mainBottomTv = Utils.findRequiredViewAsType(source, R.id.main_bottom_tv, "field 'mainBottomTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_customer_btn, "field 'ivCallCustomerBtn' and method 'click'");
    target.ivCallCustomerBtn = Utils.castView(view, R.id.iv_call_customer_btn, "field 'ivCallCustomerBtn'", ImageView.class);
    ivCallCustomerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.homeFunctionRl = Utils.findRequiredViewAsType(source, R.id.home_function_rl, "field 'homeFunctionRl'", RelativeLayout.class);
    target.homeVisitorLayout = Utils.findRequiredViewAsType(source, R.id.home_visitor_layout, "field 'homeVisitorLayout'", RelativeLayout.class);
    target.homeServerCustomSubll = Utils.findRequiredViewAsType(source, R.id.home_server_custom_subll, "field 'homeServerCustomSubll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_server_custom_ll, "field 'homeServerCustomLl' and method 'click'");
    target.homeServerCustomLl = Utils.castView(view, R.id.home_server_custom_ll, "field 'homeServerCustomLl'", LinearLayout.class);
    homeServerCustomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.homeServerLv = Utils.findRequiredViewAsType(source, R.id.home_server_lv, "field 'homeServerLv'", ListView.class);
    target.mSwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipyRefreshLayout, "field 'mSwipyRefreshLayout'", SwipyRefreshLayout.class);
    target.homeServerLayout = Utils.findRequiredViewAsType(source, R.id.home_server_layout, "field 'homeServerLayout'", RelativeLayout.class);
  }

  /**
   * CallSuper: a subclass that overrides unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the target from holding views after the layout is gone.
    target.homeMainImage = null;
    target.mainSuspendIcon = null;
    target.mainSuspendContent = null;
    target.mainSuspendLl = null;
    target.homeSelectDestinationTv = null;
    target.homeSelectDaysTv = null;
    target.homeSelectLl = null;
    target.homeStartCustomBtn = null;
    target.mainBottomTv = null;
    target.ivCallCustomerBtn = null;
    target.homeFunctionRl = null;
    target.homeVisitorLayout = null;
    target.homeServerCustomSubll = null;
    target.homeServerCustomLl = null;
    target.homeServerLv = null;
    target.mSwipyRefreshLayout = null;
    target.homeServerLayout = null;

    // Each anonymous listener holds the target, so the listeners are removed before the stored
    // views are dropped.
    mainSuspendLlView.setOnClickListener(null);
    mainSuspendLlView = null;
    homeSelectDestinationTvView.setOnClickListener(null);
    homeSelectDestinationTvView = null;
    homeSelectDaysTvView.setOnClickListener(null);
    homeSelectDaysTvView = null;
    homeStartCustomBtnView.setOnClickListener(null);
    homeStartCustomBtnView = null;
    ivCallCustomerBtnView.setOnClickListener(null);
    ivCallCustomerBtnView = null;
    homeServerCustomLlView.setOnClickListener(null);
    homeServerCustomLlView = null;

    // Cleared last so the check at the top catches a repeated call.
    this.target = null;
  }
}
