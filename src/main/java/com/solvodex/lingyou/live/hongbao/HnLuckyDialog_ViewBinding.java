/*
 * Binds HnLuckyDialog's six view fields to the inflated layout. It routes clicks on the top half
 * and on the close button to the dialog's onClick, which tells them apart by view id. unbind
 * clears the fields and both listeners, and may run only once per binding.
 */
package com.solvodex.lingyou.live.hongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HnLuckyDialog_ViewBinding<T extends HnLuckyDialog> implements Unbinder {
  protected T target;

  /**
   * The top-half and close views are kept so that unbind can detach their listeners.
   */
  private View view2131494608;

  private View view2131494609;

  @UiThread
  public HnLuckyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mReceiveXia = Utils.findRequiredViewAsType(source, R.id.receive_xia, "field 'mReceiveXia'", ImageView.class);
    // Required lookups throw when an id is absent, so a layout change must keep these ids.
    view = Utils.findRequiredView(source, R.id.receive_shang, "field 'mReceiveShang' and method 'onClick'");
    target.mReceiveShang = Utils.castView(view, R.id.receive_shang, "field 'mReceiveShang'", ImageView.class);
    view2131494608 = view;
    // Debouncing drops rapid repeat taps before they reach onClick, alongside the dialog's own
    // animation flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_close, "field 'mReceiveClose' and method 'onClick'");
    target.mReceiveClose = Utils.castView(view, R.id.receive_close, "field 'mReceiveClose'", ImageView.class);
    view2131494609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReceiveHeader = Utils.findRequiredViewAsType(source, R.id.receive_header, "field 'mReceiveHeader'", ImageView.class);
    target.mReceiveNick = Utils.findRequiredViewAsType(source, R.id.receive_nick, "field 'mReceiveNick'", TextView.class);
    target.mReceiveShangcontainer = Utils.findRequiredViewAsType(source, R.id.receive_shangcontainer, "field 'mReceiveShangcontainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which the dialog avoids by nulling its unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReceiveXia = null;
    target.mReceiveShang = null;
    target.mReceiveClose = null;
    target.mReceiveHeader = null;
    target.mReceiveNick = null;
    target.mReceiveShangcontainer = null;

    // Removing the listeners stops a late click from reaching a target whose fields are now null.
    view2131494608.setOnClickListener(null);
    view2131494608 = null;
    view2131494609.setOnClickListener(null);
    view2131494609 = null;

    this.target = null;
  }
}
