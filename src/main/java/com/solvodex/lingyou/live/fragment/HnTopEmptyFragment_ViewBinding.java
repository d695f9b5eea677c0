/*
 * Binds the exit ImageView of HnTopEmptyFragment and sends its clicks to target.onClick(), which
 * takes no arguments. unbind clears the field and the listener and throws if it is called a second
 * time.
 */
package com.solvodex.lingyou.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定空白顶层的退出按钮到 onClick，unbind 时解除
 */
public class HnTopEmptyFragment_ViewBinding<T extends HnTopEmptyFragment> implements Unbinder {
  protected T target;

  private View view2131494707;

  @UiThread
  public HnTopEmptyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.room_star_exit, "field 'mRoomExit' and method 'onClick'");
    target.mRoomExit = Utils.castView(view, R.id.room_star_exit, "field 'mRoomExit'", ImageView.class);
    // The view is kept so unbind can remove the listener set below.
    view2131494707 = view;
    // Debouncing drops clicks that come too close together, so a double tap on exit calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoomExit = null;

    view2131494707.setOnClickListener(null);
    view2131494707 = null;
  }
}
