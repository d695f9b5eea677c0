/*
 * Copies the four views of a GuardGridAdapter row into the holder's fields by view id, and clears
 * them again in unbind. Each lookup carries the field name, so a missing or wrongly typed view is
 * reported under that name.
 */
package com.solvodex.lingyou.live.play.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class GuardGridAdapter$ViewHolder_ViewBinding<T extends GuardGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GuardGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mGuardItemIcon = Utils.findRequiredViewAsType(source, R.id.guard_item_icon, "field 'mGuardItemIcon'", ImageView.class);
    target.mGuardItemCoin = Utils.findRequiredViewAsType(source, R.id.guard_item_coin, "field 'mGuardItemCoin'", TextView.class);
    target.mGuardItemMonth = Utils.findRequiredViewAsType(source, R.id.guard_item_month, "field 'mGuardItemMonth'", TextView.class);
    target.mLlGf = Utils.findRequiredViewAsType(source, R.id.ll_gf, "field 'mLlGf'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so calling unbind a second time throws instead
    // of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuardItemIcon = null;
    target.mGuardItemCoin = null;
    target.mGuardItemMonth = null;
    target.mLlGf = null;

    // Drops the reference so the holder can be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
