/*
 * Looks up each view the exchange screen needs in the given root view, stores it in the matching
 * field of the target activity, and routes clicks from the two back controls to the activity's
 * onClick through debounced listeners. The constructor fills every field in a single pass. unbind
 * reverses each assignment, detaches the two listeners it kept references to, and clears target.
 * The target field is the shared state: the constructor sets it, and unbind treats a null target
 * as the sign that bindings are already gone, so a second unbind throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image view, not its id, so that unbind can remove the click listener set on it.
   */
  private View view2131493048;

  private View view2131494322;

  @UiThread
  public ExchangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout has no view with this id, so
    // binding fails at once instead of leaving a null field; the description string goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    // The debouncing listener ignores further clicks on any debounced view until its re-enable
    // post runs on the main looper, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both back controls call the same onClick, which has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and a checked cast together; a view of the wrong
    // class at this id throws and names the field.
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    // The field mRecyclerview is bound to the recharge_list id, so renaming either the field or
    // the layout id means changing this line.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recharge_list, "field 'mRecyclerview'", RecyclerView.class);
    target.mUserMoneyTv = Utils.findRequiredViewAsType(source, R.id.user_money_tv, "field 'mUserMoneyTv'", TextView.class);
    target.mVZuanImg = Utils.findRequiredViewAsType(source, R.id.v_zuan_img, "field 'mVZuanImg'", ImageView.class);
    target.mVZuanTv = Utils.findRequiredViewAsType(source, R.id.v_zuan_tv, "field 'mVZuanTv'", TextView.class);
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
    target.mExchangeLr = Utils.findRequiredViewAsType(source, R.id.exchange_lr, "field 'mExchangeLr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRecyclerview = null;
    target.mUserMoneyTv = null;
    target.mVZuanImg = null;
    target.mVZuanTv = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mNodataLr = null;
    target.mExchangeLr = null;

    // The listeners are removed before the references are dropped because each anonymous listener
    // captures the target activity.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494322.setOnClickListener(null);
    view2131494322 = null;

    // target is cleared last so that the null check above can detect a repeated unbind.
    this.target = null;
  }
}
