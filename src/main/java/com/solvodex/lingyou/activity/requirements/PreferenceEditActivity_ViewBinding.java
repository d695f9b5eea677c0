/*
 * Connects PreferenceEditActivity's annotated fields and its clickHandler method to views found
 * under source, and undoes that in unbind. Only the next button and the left back area get
 * listeners, and both forward to the same clickHandler, which receives the clicked view. The other
 * fields are plain lookups. unbind clears every field and listener and throws if it is called
 * again.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class PreferenceEditActivity_ViewBinding<T extends PreferenceEditActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; later calls use it to detect a repeat unbind.
   */
  protected T target;

  private View view2131493358;

  private View view2131494943;

  @UiThread
  public PreferenceEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The next button is both a bound field and a click source, so one lookup is cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.journey_preference_next_btn, "field 'nextBtn' and method 'clickHandler'");
    target.nextBtn = Utils.castView(view, R.id.journey_preference_next_btn, "field 'nextBtn'", Button.class);
    view2131493358 = view;
    // Debounced, so rapid repeated taps on the next button are filtered before clickHandler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.topTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_select_tv, "field 'topTv'", TextView.class);
    target.expectTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_expect_tv, "field 'expectTv'", TextView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_other_need_tv, "field 'otherTv'", TextView.class);
    target.otherNoteTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_other_need_note_tv, "field 'otherNoteTv'", TextView.class);
    target.inputBtn = Utils.findRequiredViewAsType(source, R.id.journey_preference_other_need_btn, "field 'inputBtn'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'backBtn'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.journey_preference_gridview, "field 'gridView'", GridView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    // The left back area has no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'clickHandler'");
    view2131494943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextBtn = null;
    target.topTv = null;
    target.expectTv = null;
    target.otherTv = null;
    target.otherNoteTv = null;
    target.inputBtn = null;
    target.backBtn = null;
    target.gridView = null;
    target.mTvTitle = null;

    // Detaches both listeners so the released views no longer call clickHandler on the activity.
    view2131493358.setOnClickListener(null);
    view2131493358 = null;
    view2131494943.setOnClickListener(null);
    view2131494943 = null;

    this.target = null;
  }
}
