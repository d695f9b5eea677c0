/*
 * Binds the today-balance screen's views into the activity's fields and sends taps on the back
 * image to the activity's onClick. The constructor looks up ten required views by id in the given
 * root. It attaches one debouncing listener and keeps its own reference to that view so unbind()
 * can detach it. unbind() clears every field and the listener, and a second call throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class TodayBalActivity_ViewBinding<T extends TodayBalActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener it attached.
   */
  private View mLoginBackImgView;

  /**
   * Each lookup is required. A layout missing any of these ids, or holding the wrong view type,
   * makes the constructor throw.
   */
  @UiThread
  public TodayBalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; the quoted text is used only in the error
    // message.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    mLoginBackImgView = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rest are field-only bindings; no listener is attached, so unbind() only has to null
    // them.
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    target.mIncomeVdotTv = Utils.findRequiredViewAsType(source, R.id.income_vdot_tv, "field 'mIncomeVdotTv'", TextView.class);
    target.mMyprofitLr = Utils.findRequiredViewAsType(source, R.id.myprofit_lr, "field 'mMyprofitLr'", LinearLayout.class);
    target.mExpandListview = Utils.findRequiredViewAsType(source, R.id.expand_listview, "field 'mExpandListview'", ExpandableListView.class);
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise dereference the listener view that
    // was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mIncomeVdotTv = null;
    target.mMyprofitLr = null;
    target.mExpandListview = null;
    target.mLoadLr = null;
    target.mErrorLr = null;

    // The listener captures the target, so removing it stops the view from holding the activity
    // after unbind.
    mLoginBackImgView.setOnClickListener(null);
    mLoginBackImgView = null;

    // Cleared last, marking the binding as released.
    this.target = null;
  }
}
