/*
 * Binds a ScanSignActivity to its layout. The constructor finds eleven views in source and stores
 * them in the activity's fields. It also gives the sign and back buttons listeners that both call
 * target.onViewClicked. unbind undoes all of this and clears target, so each binding can be
 * unbound only once.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.RoundedImageView;

public class ScanSignActivity_ViewBinding<T extends ScanSignActivity> implements Unbinder {
  protected T target;

  private View view_sign_btn;

  private View view_back_btn;

  @UiThread
  public ScanSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // source or the view has another type, so a layout mismatch fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvZhuzhi = Utils.findRequiredViewAsType(source, R.id.tv_zhuzhi, "field 'tvZhuzhi'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.signBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'signBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.tipMassageLayout = Utils.findRequiredViewAsType(source, R.id.tipMassageLayout, "field 'tipMassageLayout'", RelativeLayout.class);
    target.tv_tipMessage = Utils.findRequiredViewAsType(source, R.id.tv_tipMessage, "field 'tv_tipMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onViewClicked'");
    view_sign_btn = view;
    // The debouncing listener drops a click that arrives before the previous one's re-enable has
    // run, so a fast double tap reaches the handler once. The clicked view is the only hint the
    // shared handler gets about which button was hit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    view_back_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.image = null;
    target.tvTitle = null;
    target.ivState = null;
    target.tvZhuzhi = null;
    target.tvDate = null;
    target.tvLocation = null;
    target.signBtn = null;
    target.backBtn = null;
    target.tipMassageLayout = null;
    target.tv_tipMessage = null;

    // Each listener captures target, so a view that outlives the activity would otherwise keep it
    // reachable. The private view fields let this step reach the views after the activity's own
    // fields are nulled.
    view_sign_btn.setOnClickListener(null);
    view_sign_btn = null;
    view_back_btn.setOnClickListener(null);
    view_back_btn = null;

    this.target = null;
  }
}
