/*
 * Connects TalentDetailActivity's annotated view fields and its handClick method to the views
 * under a given root. The constructor looks up each id, storing the view in the target's field,
 * and on the six clickable ids it sets a debouncing listener that passes the click to handClick.
 * The clickable views are also kept in private fields so unbind can remove their listeners; unbind
 * then nulls every field it set and may run only once per binding.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.textview.ExpandableTextView;

public class TalentDetailActivity_ViewBinding<T extends TalentDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the five view
   * fields below.
   */
  private View mFLPhotoView;

  private View mIsAnchorView;

  private View mTitleBackView;

  private View mLeftBackView;

  private View mMsgView;

  private View mCommonListView;

  @UiThread
  public TalentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view so the same reference can be cast into a field, given a
    // listener and stored.
    View view;
    // A required lookup throws when the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.mSelfIntro = Utils.findRequiredViewAsType(source, R.id.tv_talent_base_intro, "field 'mSelfIntro'", ExpandableTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    target.mProfessionGuide = Utils.findRequiredViewAsType(source, R.id.iv_talent_detail_is_profession, "field 'mProfessionGuide'", TextView.class);
    target.mTvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.talent_detail_photo_number, "field 'mTvPhotoNumber'", TextView.class);
    target.mTvTalentName = Utils.findRequiredViewAsType(source, R.id.tv_talent_detail_name, "field 'mTvTalentName'", TextView.class);
    target.mTvTalentType = Utils.findRequiredViewAsType(source, R.id.tv_guide_service_type, "field 'mTvTalentType'", TextView.class);
    target.mIvTalentSex = Utils.findRequiredViewAsType(source, R.id.iv_main_detail_guide_sex, "field 'mIvTalentSex'", ImageView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.iv_talent_detail_age, "field 'mTvAge'", TextView.class);
    target.mTvServicePeople = Utils.findRequiredViewAsType(source, R.id.iv_talent_detail_service_people, "field 'mTvServicePeople'", TextView.class);
    target.mTvServiceScore = Utils.findRequiredViewAsType(source, R.id.iv_talent_detail_service_score, "field 'mTvServiceScore'", TextView.class);
    target.mIvHeaderMain = Utils.findRequiredViewAsType(source, R.id.iv_fl_talent_detail_header, "field 'mIvHeaderMain'", ImageView.class);
    target.mIvHeaderWrapper = Utils.findRequiredViewAsType(source, R.id.fl_talent_detail_header_bg, "field 'mIvHeaderWrapper'", FrameLayout.class);
    // This id is both a field and a click source, so the view is looked up once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.ff_talent_detail_photo, "field 'mFLPhoto' and method 'handClick'");
    target.mFLPhoto = Utils.castView(view, R.id.ff_talent_detail_photo, "field 'mFLPhoto'", FrameLayout.class);
    mFLPhotoView = view;
    // A debouncing listener drops further clicks until the main thread's next loop pass, so a
    // double tap reaches handClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
    target.mSpecializeList = Utils.findRequiredViewAsType(source, R.id.rv_talent_detail_specialize_list, "field 'mSpecializeList'", RecyclerView.class);
    // Stored as a plain View, so no type check is needed.
    target.mSpecializeRoot = Utils.findRequiredView(source, R.id.ll_talent_detail_specialize_root, "field 'mSpecializeRoot'");
    target.mServiceItemList = Utils.findRequiredViewAsType(source, R.id.rv_talent_detail_service_list, "field 'mServiceItemList'", RecyclerView.class);
    target.mEvaluateList = Utils.findRequiredViewAsType(source, R.id.ll_talent_detail_evaluate_list, "field 'mEvaluateList'", LinearLayout.class);
    target.mEvaluateNumber = Utils.findRequiredViewAsType(source, R.id.tv_talent_detail_evaluate_number, "field 'mEvaluateNumber'", TextView.class);
    target.mIvDetailMain = Utils.findRequiredViewAsType(source, R.id.iv_talent_detail_photo, "field 'mIvDetailMain'", ImageView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.activity_talent_detail, "field 'mRootView'");
    target.mAgeJobLine = Utils.findRequiredView(source, R.id.ll_talent_detail_job_age_line, "field 'mAgeJobLine'");
    target.mJobIcon = Utils.findRequiredView(source, R.id.iv_talent_detail_job_icon, "field 'mJobIcon'");
    target.mAgeGroupIcon = Utils.findRequiredView(source, R.id.iv_talent_detail_age_group_icon, "field 'mAgeGroupIcon'");
    view = Utils.findRequiredView(source, R.id.rl_enter_live_room, "field 'mIsAnchor' and method 'handClick'");
    target.mIsAnchor = view;
    mIsAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
    // Bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'handClick'");
    mTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'handClick'");
    mLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_talent_detail_msg, "method 'handClick'");
    mMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_talent_detail_common_list, "method 'handClick'");
    mCommonListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSelfIntro = null;
    target.mTvTitle = null;
    target.mProfessionGuide = null;
    target.mTvPhotoNumber = null;
    target.mTvTalentName = null;
    target.mTvTalentType = null;
    target.mIvTalentSex = null;
    target.mTvAge = null;
    target.mTvServicePeople = null;
    target.mTvServiceScore = null;
    target.mIvHeaderMain = null;
    target.mIvHeaderWrapper = null;
    target.mFLPhoto = null;
    target.mSpecializeList = null;
    target.mSpecializeRoot = null;
    target.mServiceItemList = null;
    target.mEvaluateList = null;
    target.mEvaluateNumber = null;
    target.mIvDetailMain = null;
    target.mRootView = null;
    target.mAgeJobLine = null;
    target.mJobIcon = null;
    target.mAgeGroupIcon = null;
    target.mIsAnchor = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    mFLPhotoView.setOnClickListener(null);
    mFLPhotoView = null;
    mIsAnchorView.setOnClickListener(null);
    mIsAnchorView = null;
    mTitleBackView.setOnClickListener(null);
    mTitleBackView = null;
    mLeftBackView.setOnClickListener(null);
    mLeftBackView = null;
    mMsgView.setOnClickListener(null);
    mMsgView = null;
    mCommonListView.setOnClickListener(null);
    mCommonListView = null;

    // Clearing target last lets the check above catch any later unbind call.
    this.target = null;
  }
}
