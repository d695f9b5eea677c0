/*
 * Connects the views of a journey-preference layout to fields on a JourneyPreferenceActivity and
 * sends taps on three of them to its onClick method. The constructor finds each required view
 * under source, casts it and stores it on the target. For the next button, the other-need button
 * and the title back view, it also keeps the view in a private field and installs a debouncing
 * listener. unbind undoes all of this in one pass and may run only once per binding.
 */
package com.solvodex.lingyou.activity;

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

public class JourneyPreferenceActivity_ViewBinding<T extends JourneyPreferenceActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, so a null here means the bindings are gone and marks a repeated
   * unbind.
   */
  protected T target;

  /**
   * Each of these three private view fields holds one clickable view, so that unbind can detach
   * the listener installed on it.
   */
  private View view2131493358;

  private View view2131493357;

  private View view2131493344;

  @UiThread
  public JourneyPreferenceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and this description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.journey_preference_next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.journey_preference_next_btn, "field 'nextBtn'", Button.class);
    view2131493358 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_select_tv, "field 'topTv'", TextView.class);
    target.expectTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_expect_tv, "field 'expectTv'", TextView.class);
    target.otherTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_other_need_tv, "field 'otherTv'", TextView.class);
    target.otherNoteTv = Utils.findRequiredViewAsType(source, R.id.journey_preference_other_need_note_tv, "field 'otherNoteTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.journey_preference_other_need_btn, "field 'inputBtn' and method 'onClick'");
    target.inputBtn = Utils.castView(view, R.id.journey_preference_other_need_btn, "field 'inputBtn'", TextView.class);
    view2131493357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.title_back, "field 'backBtn'", ImageView.class);
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gridView gets a field only, with no click binding.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.journey_preference_gridview, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextBtn = null;
    target.topTv = null;
    target.expectTv = null;
    target.otherTv = null;
    target.otherNoteTv = null;
    target.inputBtn = null;
    target.backBtn = null;
    target.gridView = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    view2131493358.setOnClickListener(null);
    view2131493358 = null;
    view2131493357.setOnClickListener(null);
    view2131493357 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;

    this.target = null;
  }
}
