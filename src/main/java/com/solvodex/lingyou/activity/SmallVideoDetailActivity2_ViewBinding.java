/*
 * Connects the views of a SmallVideoDetailActivity2 layout to fields on that activity and routes
 * clicks on five of them to target.HandClick. The constructor looks up every view by id, assigns
 * it to the target's field, and keeps each clickable view so its listener can be removed later.
 * unbind nulls the target's fields, detaches the stored click listeners and clears the target, so
 * it can run only once per binding.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class SmallVideoDetailActivity2_ViewBinding<T extends SmallVideoDetailActivity2> implements Unbinder {
  /**
   * Activity being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view2131493663;

  private View view2131493665;

  private View view2131493667;

  private View view2131493669;

  private View view2131493670;

  @UiThread
  public SmallVideoDetailActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has the wrong type;
    // the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_small_video_detail_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.small_video_detail, "field 'mRecyclerViewLayout'", VerticalSwipeRefreshLayout.class);
    // The view is looked up once and then cast, so the same object becomes the field and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_small_video_title_back, "field 'mTitleBack' and method 'HandClick'");
    target.mTitleBack = Utils.castView(view, R.id.iv_small_video_title_back, "field 'mTitleBack'", ImageView.class);
    view2131493663 = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click handlers call the same HandClick, which has to tell the views apart by
        // the view it receives.
        target.HandClick(p0);
      }
    });
    target.mTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_small_video_title_nickname, "field 'mTitleNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_small_video_title_report, "field 'mTitleReport' and method 'HandClick'");
    target.mTitleReport = Utils.castView(view, R.id.iv_small_video_title_report, "field 'mTitleReport'", ImageView.class);
    view2131493665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.rl_small_video_title_view, "field 'mTitleView'", RelativeLayout.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.et_small_video_comment_content, "field 'mCommentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_small_video_like, "field 'mLikeContainer' and method 'HandClick'");
    target.mLikeContainer = Utils.castView(view, R.id.rl_small_video_like, "field 'mLikeContainer'", RelativeLayout.class);
    view2131493667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mLike = Utils.findRequiredViewAsType(source, R.id.tv_small_video_like, "field 'mLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_small_video_share, "field 'mShare' and method 'HandClick'");
    target.mShare = Utils.castView(view, R.id.rl_small_video_share, "field 'mShare'", RelativeLayout.class);
    view2131493669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_small_video_gift, "field 'mGiftContainer' and method 'HandClick'");
    target.mGiftContainer = Utils.castView(view, R.id.rl_small_video_gift, "field 'mGiftContainer'", RelativeLayout.class);
    view2131493670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mGift = Utils.findRequiredViewAsType(source, R.id.tv_small_video_gift, "field 'mGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to the views after unbinding.
    target.mRecyclerView = null;
    target.mRecyclerViewLayout = null;
    target.mTitleBack = null;
    target.mTitleNickname = null;
    target.mTitleReport = null;
    target.mTitleView = null;
    target.mCommentContent = null;
    target.mLikeContainer = null;
    target.mLike = null;
    target.mShare = null;
    target.mGiftContainer = null;
    target.mGift = null;

    // Each stored listener captures the target, so removing it drops that reference from the view.
    view2131493663.setOnClickListener(null);
    view2131493663 = null;
    view2131493665.setOnClickListener(null);
    view2131493665 = null;
    view2131493667.setOnClickListener(null);
    view2131493667 = null;
    view2131493669.setOnClickListener(null);
    view2131493669 = null;
    view2131493670.setOnClickListener(null);
    view2131493670 = null;

    this.target = null;
  }
}
