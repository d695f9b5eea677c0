/*
 * Connects EditInfoActivity's view fields to views inside the source view, and sends clicks on
 * seven of those views to the activity's single onClick(View) method. The constructor looks up
 * each view by resource id and assigns it to the matching target field. For each clickable view it
 * also keeps the view in a private field of this class and attaches a debouncing listener.
 * unbind() undoes all of this: it nulls the target's fields, removes the seven listeners and drops
 * the target. After that, any further unbind() call throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.FrescoImageView;

/**
 * The bound type is a type parameter, so a subclass of EditInfoActivity can be passed as the
 * target and still have these fields filled.
 */
public class EditInfoActivity_ViewBinding<T extends EditInfoActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind(). A null value here is the only sign that
   * the bindings have already been cleared.
   */
  protected T target;

  /**
   * This field and the six below keep the clickable views so that unbind() can detach their
   * listeners. The views are kept even after the target's own fields have been nulled.
   */
  private View loginBackImgView;

  private View nickContainerView;

  private View sexContainerView;

  private View signatureView;

  private View editPositionRelaView;

  private View userHeaderRelaView;

  private View editAgeRelaView;

  @UiThread
  public EditInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable lookup, so each one is copied into its private field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks and then calls doClick.
    // Here doClick passes the clicked view through, so target.onClick must tell the seven sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    // This is a FrescoImageView, not a plain ImageView, so the layout must declare that widget
    // class or the type check throws.
    target.mNextImg = Utils.findRequiredViewAsType(source, R.id.next_img, "field 'mNextImg'", FrescoImageView.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mNick'", TextView.class);
    target.mNext1 = Utils.findRequiredViewAsType(source, R.id.next_1, "field 'mNext1'", ImageView.class);
    // The nick row is bound as a RelativeLayout and is clickable as a whole, so a tap anywhere in
    // the row reaches onClick.
    view = Utils.findRequiredView(source, R.id.nick_container, "field 'mNickContainer' and method 'onClick'");
    target.mNickContainer = Utils.castView(view, R.id.nick_container, "field 'mNickContainer'", RelativeLayout.class);
    nickContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNext2 = Utils.findRequiredViewAsType(source, R.id.next_2, "field 'mNext2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_container, "field 'mSexContainer' and method 'onClick'");
    target.mSexContainer = Utils.castView(view, R.id.sex_container, "field 'mSexContainer'", RelativeLayout.class);
    sexContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNext3 = Utils.findRequiredViewAsType(source, R.id.next_3, "field 'mNext3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.signature, "field 'mSignature' and method 'onClick'");
    target.mSignature = Utils.castView(view, R.id.signature, "field 'mSignature'", RelativeLayout.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views only get field assignments and no listeners, so they are display-only as
    // far as this class is concerned.
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
    target.mUserNumberTv = Utils.findRequiredViewAsType(source, R.id.user_number_tv, "field 'mUserNumberTv'", TextView.class);
    target.mUserSexTv = Utils.findRequiredViewAsType(source, R.id.user_sex_tv, "field 'mUserSexTv'", TextView.class);
    target.mUserAgeTv = Utils.findRequiredViewAsType(source, R.id.user_age_tv, "field 'mUserAgeTv'", TextView.class);
    target.mUserAddressTv = Utils.findRequiredViewAsType(source, R.id.user_address_tv, "field 'mUserAddressTv'", TextView.class);
    target.mNext4 = Utils.findRequiredViewAsType(source, R.id.next_4, "field 'mNext4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_position_rela, "field 'mEditPositionRela' and method 'onClick'");
    target.mEditPositionRela = Utils.castView(view, R.id.edit_position_rela, "field 'mEditPositionRela'", RelativeLayout.class);
    editPositionRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_header_rela, "field 'mUserHeaderRela' and method 'onClick'");
    target.mUserHeaderRela = Utils.castView(view, R.id.user_header_rela, "field 'mUserHeaderRela'", RelativeLayout.class);
    userHeaderRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_age_rela, "field 'mEditAgeRela' and method 'onClick'");
    target.mEditAgeRela = Utils.castView(view, R.id.edit_age_rela, "field 'mEditAgeRela'", RelativeLayout.class);
    editAgeRelaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggle is bound as a field only. Any checked-change handling must be set up by the
    // activity itself.
    target.mTbShareLocation = Utils.findRequiredViewAsType(source, R.id.tb_share_location, "field 'mTbShareLocation'", ToggleButton.class);
    // The loading, error and info layouts are bound for the activity to switch between; nothing
    // here changes their visibility.
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mInfoLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so the null check and all field clearing work on the same
    // reference.
    T target = this.target;
    // A second unbind() fails fast here instead of throwing a NullPointerException later on the
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mNextImg = null;
    target.mNick = null;
    target.mNext1 = null;
    target.mNickContainer = null;
    target.mNext2 = null;
    target.mSexContainer = null;
    target.mNext3 = null;
    target.mSignature = null;
    target.mUserNameTv = null;
    target.mUserNumberTv = null;
    target.mUserSexTv = null;
    target.mUserAgeTv = null;
    target.mUserAddressTv = null;
    target.mNext4 = null;
    target.mEditPositionRela = null;
    target.mUserHeaderRela = null;
    target.mEditAgeRela = null;
    target.mTbShareLocation = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mInfoLl = null;

    // Each listener was an anonymous class that captured target, so it is removed before the view
    // reference is dropped. Otherwise a view that outlives unbind() could still call into the
    // activity.
    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    nickContainerView.setOnClickListener(null);
    nickContainerView = null;
    sexContainerView.setOnClickListener(null);
    sexContainerView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    editPositionRelaView.setOnClickListener(null);
    editPositionRelaView = null;
    userHeaderRelaView.setOnClickListener(null);
    userHeaderRelaView = null;
    editAgeRelaView.setOnClickListener(null);
    editAgeRelaView = null;

    // The target is cleared last, after every field and listener has been cleared, so the null
    // check above trips on any later call.
    this.target = null;
  }
}
