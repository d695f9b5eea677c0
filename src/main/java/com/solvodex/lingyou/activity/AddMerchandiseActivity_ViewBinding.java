/*
 * Wires AddMerchandiseActivity's annotated fields to views found in the given source view and
 * sends clicks on the back image and the confirm text to its HandClick. The constructor fills the
 * fields and keeps the two clickable views. unbind reverses this and may run only once per
 * binding.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class AddMerchandiseActivity_ViewBinding<T extends AddMerchandiseActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view2131493048;

  private View view2131493031;

  @UiThread
  public AddMerchandiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so a missing id fails here instead of leaving a null field;
    // the quoted text names the field in that error.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_add_merchandise, "field 'mSearchView'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_merchandise_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.add_merchandise, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
    // One lookup of the back image serves both the mBackImg field and the HandClick listener.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
    target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_merchandise, "field 'mAffirmAddMerchandise' and method 'HandClick'");
    target.mAffirmAddMerchandise = Utils.castView(view, R.id.tv_add_merchandise, "field 'mAffirmAddMerchandise'", TextView.class);
    view2131493031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mSwipyRefreshView = null;
    target.mBackImg = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mBackTv = null;
    target.mAffirmAddMerchandise = null;

    // Removing the listeners drops their references to the target, so these views no longer keep
    // the activity reachable.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493031.setOnClickListener(null);
    view2131493031 = null;

    this.target = null;
  }
}
