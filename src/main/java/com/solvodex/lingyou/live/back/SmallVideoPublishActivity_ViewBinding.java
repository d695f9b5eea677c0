/*
 * Connects eleven SmallVideoPublishActivity fields to views in the source view, and sends taps
 * from nine views to the activity's single viewClick, which must tell them apart by the view
 * passed in. Three of the nine are also fields; the other six are held only here. unbind nulls the
 * fields, removes each listener and drops the target, and may run only once.
 */
package com.solvodex.lingyou.live.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定小视频发布页面的视图和点击，unbind 时解除
 */
public class SmallVideoPublishActivity_ViewBinding<T extends SmallVideoPublishActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these nine fields keeps a view that got a click listener, so unbind can remove it.
   */
  private View view2131493048;

  private View view2131494322;

  private View view2131493829;

  private View view2131494043;

  private View view2131494046;

  private View view2131494045;

  private View view2131493123;

  private View view2131495340;

  private View view2131493994;

  /**
   * Must run on the UI thread with every id below present in source. A missing view, or one of the
   * wrong type, makes the Utils lookup throw with the quoted description.
   */
  @UiThread
  public SmallVideoPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_edit_live_baseinfo_title, "field 'mEtTitle'", EditText.class);
    // The view is found once, then castView puts the same widget into the field and it also
    // becomes a tap source.
    view = Utils.findRequiredView(source, R.id.iv_small_video_cover, "field 'mIvCover' and method 'viewClick'");
    target.mIvCover = Utils.castView(view, R.id.iv_small_video_cover, "field 'mIvCover'", ImageView.class);
    view2131493829 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not the field, so unbind must
        // remove the listeners as well as null the field.
        target.viewClick(p0);
      }
    });
    target.mLiveSubject = Utils.findRequiredViewAsType(source, R.id.tv_live_back_subject, "field 'mLiveSubject'", TextView.class);
    target.mLocationInfo = Utils.findRequiredViewAsType(source, R.id.iv_edit_live_baseinfo_location_info, "field 'mLocationInfo'", TextView.class);
    // The three share icons are fields only; their taps are taken by the ll_ containers bound
    // further down, so the icons get no listener.
    target.mIvFriendCircle = Utils.findRequiredViewAsType(source, R.id.iv_small_video_friend_circle, "field 'mIvFriendCircle'", ImageView.class);
    target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_small_video_wechat, "field 'mIvWechat'", ImageView.class);
    target.mIvQQ = Utils.findRequiredViewAsType(source, R.id.iv_small_video_qq, "field 'mIvQQ'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_small_video_publish, "field 'mBtnPublish' and method 'viewClick'");
    target.mBtnPublish = Utils.castView(view, R.id.tv_small_video_publish, "field 'mBtnPublish'", Button.class);
    view2131495340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'viewClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    // From here on the views are tap-only: the activity has no field for them, and only this
    // binding holds them.
    view = Utils.findRequiredView(source, R.id.login_back_img, "method 'viewClick'");
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_small_video_friend_circle, "method 'viewClick'");
    view2131494043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_small_video_wechat, "method 'viewClick'");
    view2131494046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_small_video_qq, "method 'viewClick'");
    view2131494045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_small_video_local_save, "method 'viewClick'");
    view2131493123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_back_edit_subject, "method 'viewClick'");
    view2131493994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared first, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves the activity holding none of its bound views.
    target.mEtTitle = null;
    target.mIvCover = null;
    target.mLiveSubject = null;
    target.mLocationInfo = null;
    target.mIvFriendCircle = null;
    target.mIvWechat = null;
    target.mIvQQ = null;
    target.mBtnPublish = null;
    target.mLoginBackTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTitleTv = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; the view reference is then dropped.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494322.setOnClickListener(null);
    view2131494322 = null;
    view2131493829.setOnClickListener(null);
    view2131493829 = null;
    view2131494043.setOnClickListener(null);
    view2131494043 = null;
    view2131494046.setOnClickListener(null);
    view2131494046 = null;
    view2131494045.setOnClickListener(null);
    view2131494045 = null;
    view2131493123.setOnClickListener(null);
    view2131493123 = null;
    view2131495340.setOnClickListener(null);
    view2131495340 = null;
    view2131493994.setOnClickListener(null);
    view2131493994 = null;
  }
}
