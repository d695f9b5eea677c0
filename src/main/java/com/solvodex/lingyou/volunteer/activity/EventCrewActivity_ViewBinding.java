/*
 * Connects EventCrewActivity's layout to its fields and click handler. The constructor finds the
 * three views by id, stores them in the activity's fields, and points the back and group-chat
 * icons at HandClick through DebouncingOnClickListener. It keeps those two icon views so that
 * unbind can detach their listeners. unbind then clears every field it set.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class EventCrewActivity_ViewBinding<T extends EventCrewActivity> implements Unbinder {
  protected T target;

  private View view2131493214;

  private View view2131493257;

  @UiThread
  public EventCrewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_event_crew_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRecyclerviewCardView = Utils.findRequiredViewAsType(source, R.id.rv_event_crew_recyclerview_card, "field 'mRecyclerviewCardView'", RecyclerView.class);
    target.mCardViewContainer = Utils.findRequiredViewAsType(source, R.id.rl_event_crew_card_view, "field 'mCardViewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'HandClick'");
    view2131493214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group_chat, "method 'HandClick'");
    view2131493257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRecyclerviewCardView = null;
    target.mCardViewContainer = null;

    // Detaching the listeners stops later clicks from reaching an activity whose bindings are
    // gone.
    view2131493214.setOnClickListener(null);
    view2131493214 = null;
    view2131493257.setOnClickListener(null);
    view2131493257 = null;

    this.target = null;
  }
}
