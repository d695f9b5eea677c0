/*
 * Attaches SelectDestinationActivity to its layout. The constructor finds eighteen views in source
 * and stores seventeen of them in activity fields, each cast to that field's type. Seven views get
 * debounced listeners that call target.onClick: back arrow, scan, confirm, transparent overlay,
 * clear, address search and a left back area. Each of these seven is also kept in a private field
 * so unbind can detach its listener. unbind nulls every target field, removes the seven listeners
 * and drops target; it needs the constructor to have run and throws if called twice.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class SelectDestinationActivity_ViewBinding<T extends SelectDestinationActivity> implements Unbinder {
  protected T target;

  /**
   * One private View field per clickable view follows; each is read only in unbind.
   */
  private View view2131493344;

  private View view2131493601;

  private View view2131493603;

  private View view2131493605;

  private View view2131493607;

  private View view2131493596;

  private View view2131494943;

  @UiThread
  public SelectDestinationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused by each clickable lookup: the result is cast into its target field,
    // remembered and given a listener before the next lookup overwrites it.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleTv'", TextView.class);
    // A lookup fails if its id is missing from source, so the layout must contain every id bound
    // here; the description string names the field and method for that failure.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.title_back, "field 'backBtn'", ImageView.class);
    view2131493344 = view;
    // DebouncingOnClickListener forwards to doClick only while no other debounced click is being
    // handled, so a burst of rapid taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which checks the found view
    // against the class given.
    target.countriesListView = Utils.findRequiredViewAsType(source, R.id.select_destination_countries_lv, "field 'countriesListView'", ListView.class);
    target.citiesListView = Utils.findRequiredViewAsType(source, R.id.select_destination_citis_elv, "field 'citiesListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.select_destination_scan_btn, "field 'scanBtn' and method 'onClick'");
    target.scanBtn = Utils.castView(view, R.id.select_destination_scan_btn, "field 'scanBtn'", Button.class);
    view2131493601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalNumsTv = Utils.findRequiredViewAsType(source, R.id.select_destination_have_selected_nums_tv, "field 'totalNumsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_destination_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.select_destination_confirm_btn, "field 'confirmBtn'", Button.class);
    view2131493603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.popLayout = Utils.findRequiredViewAsType(source, R.id.select_destination_pop_ll, "field 'popLayout'", LinearLayout.class);
    target.popContentLayout = Utils.findRequiredViewAsType(source, R.id.select_destination_pop_content_ll, "field 'popContentLayout'", LinearLayout.class);
    target.scanEditListView = Utils.findRequiredViewAsType(source, R.id.select_destination_scan_edit_listview, "field 'scanEditListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.select_destination_transparent_image, "field 'transparentImage' and method 'onClick'");
    target.transparentImage = Utils.castView(view, R.id.select_destination_transparent_image, "field 'transparentImage'", ImageView.class);
    view2131493605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_destination_clear_ll, "field 'clearLayout' and method 'onClick'");
    target.clearLayout = Utils.castView(view, R.id.select_destination_clear_ll, "field 'clearLayout'", LinearLayout.class);
    view2131493607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.select_destination_have_data_ll, "field 'dataLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.select_destination_bottom_rl, "field 'bottomLayout'", RelativeLayout.class);
    // mLoaddingView is bound as a bare View, so any view type with this id is accepted.
    target.mLoaddingView = Utils.findRequiredView(source, R.id.view_select_destination_loadding, "field 'mLoaddingView'");
    view = Utils.findRequiredView(source, R.id.select_destination_input_address_ll, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.select_destination_input_address_ll, "field 'searchLayout'", LinearLayout.class);
    view2131493596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_searchBox = Utils.findRequiredViewAsType(source, R.id.tv_searchBox, "field 'tv_searchBox'", TextView.class);
    // This view is looked up only for its click handler; it has no target field, so the private
    // field below is its only reference.
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onClick'");
    view2131494943 = view;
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
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.backBtn = null;
    target.countriesListView = null;
    target.citiesListView = null;
    target.scanBtn = null;
    target.totalNumsTv = null;
    target.confirmBtn = null;
    target.popLayout = null;
    target.popContentLayout = null;
    target.scanEditListView = null;
    target.transparentImage = null;
    target.clearLayout = null;
    target.dataLayout = null;
    target.bottomLayout = null;
    target.mLoaddingView = null;
    target.searchLayout = null;
    target.tv_searchBox = null;

    // The target fields are already null here, so these private copies are the only way to reach
    // the views and detach handlers that still reference target.
    view2131493344.setOnClickListener(null);
    view2131493344 = null;
    view2131493601.setOnClickListener(null);
    view2131493601 = null;
    view2131493603.setOnClickListener(null);
    view2131493603 = null;
    view2131493605.setOnClickListener(null);
    view2131493605 = null;
    view2131493607.setOnClickListener(null);
    view2131493607 = null;
    view2131493596.setOnClickListener(null);
    view2131493596 = null;
    view2131494943.setOnClickListener(null);
    view2131494943 = null;

    // Cleared last; after this, any further unbind call throws at the null check.
    this.target = null;
  }
}
