/*
 * Connects a HistorySearchActivity to its layout. The constructor finds the list, the input field
 * and three buttons by id and assigns them, and it routes clicks on the back, search and clear
 * buttons to the activity's onClick. The clickable views are kept in their own fields so unbind
 * can detach their listeners before clearing every reference. After unbind the binding cannot be
 * used again.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HistorySearchActivity_ViewBinding<T extends HistorySearchActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener; the target's own fields are
   * nulled separately.
   */
  private View backBtnView;

  private View searchBtnView;

  private View clearBtnView;

  @UiThread
  public HistorySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.history_search_lv, "field 'cityListView'", ListView.class);
    // findRequiredView throws if the id is absent, and castView then checks the type; the message
    // names both the field and the onClick method bound to it.
    view = Utils.findRequiredView(source, R.id.history_search_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.history_search_back, "field 'backBtn'", Button.class);
    backBtnView = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, so one tap
    // reaches onClick once; onClick tells the buttons apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_search_btn, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.history_search_btn, "field 'searchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.history_search_input_et, "field 'inputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.history_search_clear_btn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = Utils.castView(view, R.id.history_search_clear_btn, "field 'clearBtn'", Button.class);
    clearBtnView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityListView = null;
    target.backBtn = null;
    target.searchBtn = null;
    target.inputEt = null;
    target.clearBtn = null;

    // Removing the listeners leaves the views without a reference to the activity through their
    // click callbacks.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;

    this.target = null;
  }
}
