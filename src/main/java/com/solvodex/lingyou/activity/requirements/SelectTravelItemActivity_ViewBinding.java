/*
 * Binds the travel-item selection screen: it fills fourteen fields of a SelectTravelItemActivity
 * target and wires the screen's inputs to four target methods. A text watcher on the keyword box
 * feeds onSearchKeyWordChange. Ten clickable views are split among headerClickHandler,
 * clickHandler and createItemClick through debouncing listeners. Every lookup is required, so a
 * layout missing any id makes construction throw. unbind reverses the constructor: it clears the
 * target's fields, removes the watcher and every click listener, and then nulls target, so a
 * second call throws.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class SelectTravelItemActivity_ViewBinding<T extends SelectTravelItemActivity> implements Unbinder {
  protected T target;

  /**
   * Paired with the watcher below, because removeTextChangedListener only detaches the exact
   * instance that was added.
   */
  private View view2131493617;

  private TextWatcher view2131493617TextWatcher;

  private View view2131493618;

  private View view2131493615;

  private View view2131494943;

  private View view2131493344;

  private View view2131493345;

  private View view2131493619;

  private View view2131494865;

  private View view2131494866;

  private View view2131494863;

  private View view2131493621;

  @UiThread
  public SelectTravelItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitle'", TextView.class);
    target.mSelectCityName = Utils.findRequiredViewAsType(source, R.id.tv_select_travel_item_select_city_name, "field 'mSelectCityName'", TextView.class);
    target.mCityListRoot = Utils.findRequiredView(source, R.id.ll_travel_play_city_list_root, "field 'mCityListRoot'");
    // This view is both a field and the watcher's source, so it is found once as a View, cast to
    // EditText for mETKeyWord, and the same reference is stored for unbind.
    view = Utils.findRequiredView(source, R.id.et_select_travel_item_input_city_name, "field 'mETKeyWord' and method 'onSearchKeyWordChange'");
    target.mETKeyWord = Utils.castView(view, R.id.et_select_travel_item_input_city_name, "field 'mETKeyWord'", EditText.class);
    view2131493617 = view;
    // onTextChanged passes the whole current text on every edit, so typing "ab" calls
    // onSearchKeyWordChange with "a" and then with "ab". The before and after callbacks are empty,
    // so the target gets no other hook. The view is cast to TextView to add the watcher because it
    // is held as a View, and EditText extends TextView.
    view2131493617TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchKeyWordChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493617TextWatcher);
    // mIvClear is stored as a plain View without a cast. Its clicks go to headerClickHandler,
    // which it shares with both back views, title_right and the search button, so that method must
    // branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_select_travel_item_input_city_name_clear, "field 'mIvClear' and method 'headerClickHandler'");
    target.mIvClear = view;
    view2131493618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClickHandler(p0);
      }
    });
    // These lists and root containers get no listeners here; any showing or hiding of them is left
    // to the target.
    target.mCityList = Utils.findRequiredViewAsType(source, R.id.rv_travel_play_city_list, "field 'mCityList'", RecyclerView.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.rv_travel_play_item_list, "field 'mDataList'", RecyclerView.class);
    target.mRecoverView = Utils.findRequiredView(source, R.id.tv_select_play_item_recover, "field 'mRecoverView'");
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.rv_travel_search_result_list, "field 'mSearchResultList'", RecyclerView.class);
    target.mSearchResultListRoot = Utils.findRequiredView(source, R.id.ll_travel_search_result_list_root, "field 'mSearchResultListRoot'");
    target.mCreateItemRoot = Utils.findRequiredView(source, R.id.search_play_item_result_create_root, "field 'mCreateItemRoot'");
    target.mEtCreateItemName = Utils.findRequiredViewAsType(source, R.id.et_create_travel_item_input_city_name, "field 'mEtCreateItemName'", EditText.class);
    target.mEtCreateItemDescription = Utils.findRequiredViewAsType(source, R.id.et_create_travel_item_description, "field 'mEtCreateItemDescription'", EditText.class);
    target.mSelectedPhotos = Utils.findRequiredViewAsType(source, R.id.ll_tv_select_travel_item_pics_root, "field 'mSelectedPhotos'", LinearLayout.class);
    // The city-select row is the only view sent to clickHandler.
    view = Utils.findRequiredView(source, R.id.ll_select_travel_item_city_select, "method 'clickHandler'");
    view2131493615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'headerClickHandler'");
    view2131494943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'headerClickHandler'");
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "method 'headerClickHandler'");
    view2131493345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_travel_item_input_city_name_search_btn, "method 'headerClickHandler'");
    view2131493619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClickHandler(p0);
      }
    });
    // Cancel, confirm, add-pictures and bottom-add all go to createItemClick, so it too has to
    // distinguish these views by id.
    view = Utils.findRequiredView(source, R.id.tv_cancel_create_play_item, "method 'createItemClick'");
    view2131494865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_select_create_play_item, "method 'createItemClick'");
    view2131494866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_travel_item_add_pics, "method 'createItemClick'");
    view2131494863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel_play_item_bottom_add, "method 'createItemClick'");
    view2131493621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the very end, so this check makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the target's references are cleared; the views themselves and their state are left as
    // they are.
    target.mTitle = null;
    target.mSelectCityName = null;
    target.mCityListRoot = null;
    target.mETKeyWord = null;
    target.mIvClear = null;
    target.mCityList = null;
    target.mDataList = null;
    target.mRecoverView = null;
    target.mSearchResultList = null;
    target.mSearchResultListRoot = null;
    target.mCreateItemRoot = null;
    target.mEtCreateItemName = null;
    target.mEtCreateItemDescription = null;
    target.mSelectedPhotos = null;

    ((TextView) view2131493617).removeTextChangedListener(view2131493617TextWatcher);
    // The watcher was detached just above using the instance stored in the constructor; a newly
    // created TextWatcher would not match, and the original would stay attached.
    view2131493617TextWatcher = null;
    view2131493617 = null;
    // Each listener captures target, so every click listener is cleared before its view reference
    // is dropped.
    view2131493618.setOnClickListener(null);
    view2131493618 = null;
    view2131493615.setOnClickListener(null);
    view2131493615 = null;
    view2131494943.setOnClickListener(null);
    view2131494943 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;
    view2131493345.setOnClickListener(null);
    view2131493345 = null;
    view2131493619.setOnClickListener(null);
    view2131493619 = null;
    view2131494865.setOnClickListener(null);
    view2131494865 = null;
    view2131494866.setOnClickListener(null);
    view2131494866 = null;
    view2131494863.setOnClickListener(null);
    view2131494863 = null;
    view2131493621.setOnClickListener(null);
    view2131493621 = null;

    // Nulled last, after every view has been detached, so the guard above only trips on a
    // genuinely second call.
    this.target = null;
  }
}
