/*
 * Binds the nickname screen's annotated fields and click handler to its layout. The back image,
 * save text view and delete image are each found once, assigned to their fields and given a
 * debouncing listener that forwards to onClick; the other views are bound as fields only. unbind
 * clears every field, detaches the three listeners and clears the target, so a second unbind
 * throws.
 */
package com.solvodex.lingyou.live;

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
import com.solvodex.lingyou.live.view.ContainsEmojiEditText;

public class EditNickActivity_ViewBinding<T extends EditNickActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the back image's listener.
   */
  private View view2131493048;

  private View view2131493246;

  private View view2131494323;

  @UiThread
  public EditNickActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is fetched as a plain view and then cast, so
    // one lookup serves both.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv' and method 'onClick'");
    target.mLogintGoregiterTv = Utils.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    view2131494323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    // The layout must supply a ContainsEmojiEditText for this id; a plain EditText would fail the
    // type check.
    target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNickNameEt'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.nick_delete_img, "field 'mNickDeleteImg' and method 'onClick'");
    target.mNickDeleteImg = Utils.castView(view, R.id.nick_delete_img, "field 'mNickDeleteImg'", ImageView.class);
    view2131493246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mNickNameEt = null;
    target.mNickDeleteImg = null;

    // Listeners are removed before the view references are dropped.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494323.setOnClickListener(null);
    view2131494323 = null;
    view2131493246.setOnClickListener(null);
    view2131493246 = null;
  }
}
