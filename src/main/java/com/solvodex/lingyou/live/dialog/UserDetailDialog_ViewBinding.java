/*
 * Binds a UserDetailDialog's view fields to views found under a source view and routes clicks on
 * eight of them to the dialog's single onClick method. The constructor looks up each view by
 * resource id, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps its own reference, so that unbind can later detach the listener without looking
 * the view up again. unbind must follow construction exactly once: it nulls the target's fields,
 * removes the eight listeners and drops the target, and a second call throws.
 */
package com.solvodex.lingyou.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.CircularImageView;

/**
 * The type parameter lets a subclass of UserDetailDialog be bound through the same class while
 * keeping the fields typed to that subclass.
 */
public class UserDetailDialog_ViewBinding<T extends UserDetailDialog> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, where a null value marks the bindings
   * as already cleared.
   */
  protected T target;

  /**
   * This and the seven fields below each hold one clickable view, so that unbind can clear its
   * click listener.
   */
  private View view2131494563;

  private View view2131494565;

  private View view2131494566;

  private View view2131494567;

  private View view2131494585;

  private View view2131494586;

  private View view2131493519;

  private View view2131494587;

  /**
   * Must run on the UI thread, after the dialog's layout has been inflated into source, because
   * every lookup is a required one.
   */
  @UiThread
  public UserDetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a click listener.
    View view;
    // The description text is used only in the exception Butter Knife throws when the id is absent
    // or the cast fails, naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.room_report_tv, "field 'mRoomReportTv' and method 'onClick'");
    target.mRoomReportTv = Utils.castView(view, R.id.room_report_tv, "field 'mRoomReportTv'", TextView.class);
    view2131494563 = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick with the tapped view, so onClick has to tell
        // the buttons apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gag, "field 'mGag' and method 'onClick'");
    target.mGag = Utils.castView(view, R.id.gag, "field 'mGag'", TextView.class);
    view2131494565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.klickout, "field 'mKlickout' and method 'onClick'");
    target.mKlickout = Utils.castView(view, R.id.klickout, "field 'mKlickout'", TextView.class);
    view2131494566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which combines the lookup and the
    // cast, and no extra reference is kept because there is no listener to remove.
    target.mGagKlickCon = Utils.findRequiredViewAsType(source, R.id.gag_klick_con, "field 'mGagKlickCon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.room_dismiss_img, "field 'mRoomDismissImg' and method 'onClick'");
    target.mRoomDismissImg = Utils.castView(view, R.id.room_dismiss_img, "field 'mRoomDismissImg'", ImageView.class);
    view2131494567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAnchorHeadImg = Utils.findRequiredViewAsType(source, R.id.anchor_head_img, "field 'mAnchorHeadImg'", CircularImageView.class);
    target.mRoomNicknameTv = Utils.findRequiredViewAsType(source, R.id.room_nickname_tv, "field 'mRoomNicknameTv'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", TextView.class);
    target.mRoomNicknameLiear = Utils.findRequiredViewAsType(source, R.id.room_nickname_liear, "field 'mRoomNicknameLiear'", LinearLayout.class);
    target.mRoomVnumberTv = Utils.findRequiredViewAsType(source, R.id.room_vnumber_tv, "field 'mRoomVnumberTv'", TextView.class);
    target.mRoomApproveTv = Utils.findRequiredViewAsType(source, R.id.room_approve_tv, "field 'mRoomApproveTv'", TextView.class);
    target.mRoomApproveNick = Utils.findRequiredViewAsType(source, R.id.room_approve_nick, "field 'mRoomApproveNick'", TextView.class);
    target.mRoomApproveLr = Utils.findRequiredViewAsType(source, R.id.room_approve_lr, "field 'mRoomApproveLr'", LinearLayout.class);
    target.mRoomIntroTv = Utils.findRequiredViewAsType(source, R.id.room_intro_tv, "field 'mRoomIntroTv'", TextView.class);
    target.mRoomIntroLr = Utils.findRequiredViewAsType(source, R.id.room_intro_lr, "field 'mRoomIntroLr'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mRoomLine = Utils.findRequiredView(source, R.id.room_line, "field 'mRoomLine'");
    target.mRoomPutGiftTv = Utils.findRequiredViewAsType(source, R.id.room_put_gift_tv, "field 'mRoomPutGiftTv'", TextView.class);
    target.mRoomPullGiftTv = Utils.findRequiredViewAsType(source, R.id.room_pull_gift_tv, "field 'mRoomPullGiftTv'", TextView.class);
    target.mRoomIntroRela = Utils.findRequiredViewAsType(source, R.id.room_intro_rela, "field 'mRoomIntroRela'", RelativeLayout.class);
    target.mRoomLine1 = Utils.findRequiredView(source, R.id.room_line1, "field 'mRoomLine1'");
    target.mRoomFocusTv = Utils.findRequiredViewAsType(source, R.id.room_focus_tv, "field 'mRoomFocusTv'", TextView.class);
    target.mRoomFansTv = Utils.findRequiredViewAsType(source, R.id.room_fans_tv, "field 'mRoomFansTv'", TextView.class);
    target.mRoomFocusRela = Utils.findRequiredViewAsType(source, R.id.room_focus_rela, "field 'mRoomFocusRela'", RelativeLayout.class);
    target.mRoomLine3 = Utils.findRequiredView(source, R.id.room_line3, "field 'mRoomLine3'");
    // From here on the clickable lookups resume. A failed lookup anywhere throws and stops the
    // constructor, leaving the earlier fields set and their listeners attached.
    view = Utils.findRequiredView(source, R.id.tv_isfollowed, "field 'mTvIsfollowed' and method 'onClick'");
    target.mTvIsfollowed = Utils.castView(view, R.id.tv_isfollowed, "field 'mTvIsfollowed'", TextView.class);
    view2131494585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard, "field 'mGuard' and method 'onClick'");
    target.mGuard = Utils.castView(view, R.id.guard, "field 'mGuard'", TextView.class);
    view2131494586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_letter, "field 'mPrivateLetter' and method 'onClick'");
    target.mPrivateLetter = Utils.castView(view, R.id.private_letter, "field 'mPrivateLetter'", TextView.class);
    view2131493519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_homepage_tv, "field 'mRoomHomepageTv' and method 'onClick'");
    target.mRoomHomepageTv = Utils.castView(view, R.id.room_homepage_tv, "field 'mRoomHomepageTv'", TextView.class);
    view2131494587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two bindings are both required, so a layout without them fails here after all the
    // earlier bindings have already been made.
    target.mRlTopCon = Utils.findRequiredViewAsType(source, R.id.rl_top_con, "field 'mRlTopCon'", RelativeLayout.class);
    target.mFlBottomCon = Utils.findRequiredViewAsType(source, R.id.fl_bottom_con, "field 'mFlBottomCon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and the field clearing below use the same
    // reference.
    T target = this.target;
    // Because target is nulled at the end of this method, calling unbind twice fails here instead
    // of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field on the dialog stops it from holding views after unbinding, so
    // later use of these fields needs a fresh binding.
    target.mRoomReportTv = null;
    target.mGag = null;
    target.mKlickout = null;
    target.mGagKlickCon = null;
    target.mRoomDismissImg = null;
    target.mAnchorHeadImg = null;
    target.mRoomNicknameTv = null;
    target.mLevel = null;
    target.mRoomNicknameLiear = null;
    target.mRoomVnumberTv = null;
    target.mRoomApproveTv = null;
    target.mRoomApproveNick = null;
    target.mRoomApproveLr = null;
    target.mRoomIntroTv = null;
    target.mRoomIntroLr = null;
    target.mRoomLine = null;
    target.mRoomPutGiftTv = null;
    target.mRoomPullGiftTv = null;
    target.mRoomIntroRela = null;
    target.mRoomLine1 = null;
    target.mRoomFocusTv = null;
    target.mRoomFansTv = null;
    target.mRoomFocusRela = null;
    target.mRoomLine3 = null;
    target.mTvIsfollowed = null;
    target.mGuard = null;
    target.mPrivateLetter = null;
    target.mRoomHomepageTv = null;
    target.mRlTopCon = null;
    target.mFlBottomCon = null;

    // Removing each listener breaks the link from the view back to target, which the anonymous
    // listeners capture, and then the stored view reference is dropped.
    view2131494563.setOnClickListener(null);
    view2131494563 = null;
    view2131494565.setOnClickListener(null);
    view2131494565 = null;
    view2131494566.setOnClickListener(null);
    view2131494566 = null;
    view2131494567.setOnClickListener(null);
    view2131494567 = null;
    view2131494585.setOnClickListener(null);
    view2131494585 = null;
    view2131494586.setOnClickListener(null);
    view2131494586 = null;
    view2131493519.setOnClickListener(null);
    view2131493519 = null;
    view2131494587.setOnClickListener(null);
    view2131494587 = null;

    // Cleared last, so only a call that gets through every step above marks the binding as done.
    this.target = null;
  }
}
