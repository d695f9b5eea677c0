/*
 * Connects EventMapActivity's layout to its fields and click handler. The constructor stores the
 * MapView and three ImageViews, the back, menu and location icons, in the activity. Each of the
 * three icons also sends clicks to HandClick through DebouncingOnClickListener. The views that
 * carry listeners are kept in fields so that unbind can detach them, null every field and refuse a
 * second call.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solvodex.lingyou.R;

public class EventMapActivity_ViewBinding<T extends EventMapActivity> implements Unbinder {
  protected T target;

  private View view2131493262;

  private View view2131493263;

  private View view2131493264;

  @UiThread
  public EventMapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The MapView is only stored here; it gets no click listener.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    // A single lookup serves both the field and the click handler, and the quoted text names both
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_event_map_back, "field 'mMapBack' and method 'HandClick'");
    // castView checks that the found view is an ImageView before it goes into mMapBack.
    target.mMapBack = Utils.castView(view, R.id.iv_event_map_back, "field 'mMapBack'", ImageView.class);
    // The raw view is kept so unbind can remove its click listener.
    view2131493262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_event_map_menu, "field 'mMapMenu' and method 'HandClick'");
    target.mMapMenu = Utils.castView(view, R.id.iv_event_map_menu, "field 'mMapMenu'", ImageView.class);
    view2131493263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_event_map_location, "field 'mMapLocation' and method 'HandClick'");
    target.mMapLocation = Utils.castView(view, R.id.iv_event_map_location, "field 'mMapLocation'", ImageView.class);
    view2131493264 = view;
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

    target.mMapView = null;
    target.mMapBack = null;
    target.mMapMenu = null;
    target.mMapLocation = null;

    // Each of the three icon listeners is removed, and its stored view is released right after.
    view2131493262.setOnClickListener(null);
    view2131493262 = null;
    view2131493263.setOnClickListener(null);
    view2131493263 = null;
    view2131493264.setOnClickListener(null);
    view2131493264 = null;

    this.target = null;
  }
}
