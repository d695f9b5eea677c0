/*
 * Connects the edit-playback activity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id and assigns it to the matching field. It wraps the
 * four clickable views in debouncing listeners that all forward to the activity's single onClick,
 * which switches on the view id. Those four views are also kept in fields so unbind can detach
 * their listeners and null every reference; after that the binder cannot be unbound again.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class EditLiveBackBaeInfoActivity_ViewBinding<T extends EditLiveBackBaeInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the back button view.
   */
  private View view2131493048;

  private View view2131493244;

  private View view2131493241;

  private View view2131493235;

  @UiThread
  public EditLiveBackBaeInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLocationInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_live_baseinfo_location_info, "field 'mLocationInfo'", TextView.class);
    target.mPagerRoot = Utils.findRequiredViewAsType(source, R.id.rl_live_back_pager_root, "field 'mPagerRoot'", RelativeLayout.class);
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_back_title, "field 'mLiveTitle'", EditText.class);
    target.mLiveSubject = Utils.findRequiredViewAsType(source, R.id.tv_live_back_subject, "field 'mLiveSubject'", TextView.class);
    target.mTvEditCoverNote = Utils.findRequiredViewAsType(source, R.id.tv_eidt_local_video, "field 'mTvEditCoverNote'", TextView.class);
    target.mIvPager = Utils.findRequiredViewAsType(source, R.id.iv_live_back_page, "field 'mIvPager'", ImageView.class);
    // The save button is both a field and a click source, so it is found once as a plain view,
    // cast for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_edit_live_back_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_edit_live_back_save, "field 'mBtnSave'", Button.class);
    view2131493244 = view;
    // The debouncing listener suppresses rapid repeated clicks before handing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only for clicks get no field on the activity, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.login_back_img, "method 'onClick'");
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_live_back_pager, "method 'onClick'");
    view2131493235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_back_edit_subject, "method 'onClick'");
    view2131493241 = view;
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
    // A second call throws instead of passing silently, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLocationInfo = null;
    target.mPagerRoot = null;
    target.mLiveTitle = null;
    target.mLiveSubject = null;
    target.mTvEditCoverNote = null;
    target.mIvPager = null;
    target.mBtnSave = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity.
    view2131493244.setOnClickListener(null);
    view2131493244 = null;
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493235.setOnClickListener(null);
    view2131493235 = null;
    view2131493241.setOnClickListener(null);
    view2131493241 = null;
  }
}
