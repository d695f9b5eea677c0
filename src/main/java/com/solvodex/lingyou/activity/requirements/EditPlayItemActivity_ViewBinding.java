/*
 * Connects EditPlayItemActivity's annotated fields and click handlers to views found under source,
 * and undoes that in unbind. Each clickable view is kept in a field so unbind can remove its
 * listener later. The three views that trigger clickListener share that one method, which tells
 * them apart by view id, while the cancel view calls back. unbind may run only once, because
 * this.target is cleared at its end.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class EditPlayItemActivity_ViewBinding<T extends EditPlayItemActivity> implements Unbinder {
  /**
   * Cleared to null by unbind; a null value here means the bindings are already gone.
   */
  protected T target;

  private View view2131494861;

  private View view2131494866;

  private View view2131494863;

  private View view2131494865;

  @UiThread
  public EditPlayItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtCreateItemName = Utils.findRequiredViewAsType(source, R.id.et_create_travel_item_input_city_name, "field 'mEtCreateItemName'", EditText.class);
    target.mEtCreateItemDescription = Utils.findRequiredViewAsType(source, R.id.et_create_travel_item_description, "field 'mEtCreateItemDescription'", EditText.class);
    // A single lookup serves both the field and the click handler, so the view is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.et_create_travel_item_input_time, "field 'mEtCreateItemPlayTime' and method 'clickListener'");
    target.mEtCreateItemPlayTime = Utils.castView(view, R.id.et_create_travel_item_input_time, "field 'mEtCreateItemPlayTime'", EditText.class);
    view2131494861 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to clickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mSelectedPhotos = Utils.findRequiredViewAsType(source, R.id.ll_tv_select_travel_item_pics_root, "field 'mSelectedPhotos'", LinearLayout.class);
    target.mRecoverView = Utils.findRequiredView(source, R.id.tv_play_item_detial_edit_recover, "field 'mRecoverView'");
    view = Utils.findRequiredView(source, R.id.tv_sure_select_create_play_item, "field 'mBtnSave' and method 'clickListener'");
    target.mBtnSave = Utils.castView(view, R.id.tv_sure_select_create_play_item, "field 'mBtnSave'", TextView.class);
    view2131494866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // The add-pictures view has no field in the activity; it is kept here only so its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.tv_select_travel_item_add_pics, "method 'clickListener'");
    view2131494863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    // The cancel view forwards to back, which takes the same route as the system back key.
    view = Utils.findRequiredView(source, R.id.tv_cancel_create_play_item, "method 'back'");
    view2131494865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here rather than touching views that have already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtCreateItemName = null;
    target.mEtCreateItemDescription = null;
    target.mEtCreateItemPlayTime = null;
    target.mSelectedPhotos = null;
    target.mRecoverView = null;
    target.mBtnSave = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131494861.setOnClickListener(null);
    view2131494861 = null;
    view2131494866.setOnClickListener(null);
    view2131494866 = null;
    view2131494863.setOnClickListener(null);
    view2131494863 = null;
    view2131494865.setOnClickListener(null);
    view2131494865 = null;

    this.target = null;
  }
}
