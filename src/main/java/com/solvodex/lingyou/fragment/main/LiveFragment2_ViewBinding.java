/*
 * Binds views in a LiveFragment2 layout to the fragment's fields with ButterKnife and sends clicks
 * on five of them to target.HandClick. The constructor looks up each view in source by id and
 * casts it where the field needs a specific type. It keeps the clickable views so that unbind can
 * detach their listeners. unbind may be called only once, and afterwards the fragment's bound
 * fields are null.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

public class LiveFragment2_ViewBinding<T extends LiveFragment2> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that have already
   * been released.
   */
  protected T target;

  private View view2131494643;

  private View view2131494639;

  private View view2131494640;

  private View view2131494641;

  private View view2131494642;

  @UiThread
  public LiveFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mSwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_swipyRefreshLayout, "field 'mSwipyRefreshLayout'", SwipyRefreshLayout.class);
    target.mLiveList = Utils.findRequiredViewAsType(source, R.id.live_fragment_list, "field 'mLiveList'", RecyclerView.class);
    View view;
    // Each clickable view is found first as a plain View, then cast for its typed field, then kept
    // in view2131494643 so that unbind can clear its listener later.
    view = Utils.findRequiredView(source, R.id.iv_live_main_start, "field 'mLiveStart' and method 'HandClick'");
    target.mLiveStart = Utils.castView(view, R.id.iv_live_main_start, "field 'mLiveStart'", ImageView.class);
    view2131494643 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // message it posts has run on the main thread, so a quick double tap reaches HandClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.HandClick(v);
      }
    });
    // mLoadView is bound without a click listener, so it is not kept for unbind.
    target.mLoadView = Utils.findRequiredView(source, R.id.loadding_view, "field 'mLoadView'");
    view = Utils.findRequiredView(source, R.id.ff_start_live_root, "field 'mStartLiveRoot' and method 'HandClick'");
    target.mStartLiveRoot = Utils.castView(view, R.id.ff_start_live_root, "field 'mStartLiveRoot'", FrameLayout.class);
    view2131494639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.HandClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_record_video, "field 'mRecord' and method 'HandClick'");
    target.mRecord = Utils.castView(view, R.id.home_record_video, "field 'mRecord'", ImageView.class);
    view2131494640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.HandClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_live_video, "field 'mLiveStartNew' and method 'HandClick'");
    target.mLiveStartNew = Utils.castView(view, R.id.home_live_video, "field 'mLiveStartNew'", ImageView.class);
    view2131494641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.HandClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_record_quit, "field 'mLiveQuit' and method 'HandClick'");
    target.mLiveQuit = Utils.castView(view, R.id.live_record_quit, "field 'mLiveQuit'", ImageView.class);
    view2131494642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.HandClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipyRefreshLayout = null;
    target.mLiveList = null;
    target.mLiveStart = null;
    target.mLoadView = null;
    target.mStartLiveRoot = null;
    target.mRecord = null;
    target.mLiveStartNew = null;
    target.mLiveQuit = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold
    // callbacks into target.
    view2131494643.setOnClickListener(null);
    view2131494643 = null;
    view2131494639.setOnClickListener(null);
    view2131494639 = null;
    view2131494640.setOnClickListener(null);
    view2131494640 = null;
    view2131494641.setOnClickListener(null);
    view2131494641 = null;
    view2131494642.setOnClickListener(null);
    view2131494642 = null;

    // Nulling target last lets the check at the top reject any later call.
    this.target = null;
  }
}
