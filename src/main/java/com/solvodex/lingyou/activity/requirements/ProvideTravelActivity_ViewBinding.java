/*
 * Connects the activity's bound fields and clickHandler to its layout. The constructor looks up
 * each view by id and stores it in the target's fields. It also attaches debounced click listeners
 * that call clickHandler to the right title button and both back buttons. unbind reverses this by
 * nulling the fields and detaching the listeners; it works once, and a second call throws.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class ProvideTravelActivity_ViewBinding<T extends ProvideTravelActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners, kept so unbind can detach them.
   */
  private View titleRightView;

  private View llLeftBtnBackView;

  private View titleBackView;

  @UiThread
  public ProvideTravelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitle'", TextView.class);
    View view;
    // The right title button is both a bound field and a click source, so one lookup serves both,
    // and its description names both uses.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mHeaderRight' and method 'clickHandler'");
    target.mHeaderRight = Utils.castView(view, R.id.title_right, "field 'mHeaderRight'", Button.class);
    titleRightView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling clickHandler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) { target.clickHandler(clickedView);

      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.ll_provide_travel_activity_root_view, "field 'mRootView'");
    target.mCoverView = Utils.findRequiredView(source, R.id.tv_provide_travel_recover, "field 'mCoverView'");
    target.mTravelDaysList = Utils.findRequiredViewAsType(source, R.id.rv_travel_days_list, "field 'mTravelDaysList'", RecyclerView.class);
    // The back buttons get no field; they only route clicks to clickHandler.
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'clickHandler'");
    llLeftBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) { target.clickHandler(clickedView);

      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'clickHandler'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView
      ) { target.clickHandler(clickedView);

      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mHeaderRight = null;
    target.mRootView = null;
    target.mCoverView = null;
    target.mTravelDaysList = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    llLeftBtnBackView.setOnClickListener(null);
    llLeftBtnBackView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
