/*
 * Binds the list, the refresh layout and the title-bar views of HnAnchorInfoActivity from the
 * given root, and routes clicks on the back image to its onClick through a debounced listener.
 * Only the back image gets a listener, so view2131493048 is the one view whose listener unbind has
 * to remove. unbind sets the seven fields to null and then target, after which a second call
 * throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class HnAnchorInfoActivity_ViewBinding<T extends HnAnchorInfoActivity> implements Unbinder {
  protected T target;

  private View view2131493048;

  @UiThread
  public HnAnchorInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused as a temporary; only the back image needs it, because it is both stored and
    // given a listener.
    View view;
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.anchor_info_data_list, "field 'mDataList'", ListView.class);
    // The refresh layout is checked against the app's own HnSwipeRefreshLayout class; a different
    // view type at this id makes the cast check throw.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.anchor_info_refresh_view, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back text view is only stored; it has no click handling in this binding.
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mDataList = null;
    target.xRefreshView = null;
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;

    // Detaching the listener releases its capture of the target before the reference is dropped.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;

    this.target = null;
  }
}
