/*
 * Looks up each view of the back activity's layout inside the given root view, casts it to the
 * expected widget type and stores it in the matching field of the target activity. Seven of those
 * views also get a debounced click listener that forwards every click to the target's single
 * onClick method. Those seven views are kept in private fields so that unbind can detach their
 * listeners. unbind then nulls every target field, clears the listeners and drops the target.
 * Construction and unbind must happen once each, in that order, because a second unbind throws
 * IllegalStateException.
 */
package com.solvodex.lingyou.live.back;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.gift.LeftGiftsItemLayout;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * One binding object serves one activity instance; the type parameter lets subclasses of
 * BackActivity use the same bindings.
 */
public class BackActivity_ViewBinding<T extends BackActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads this field to reject a second call.
   */
  protected T target;

  /**
   * Keeps the close_back view so unbind can remove the listener attached to it; each of the six
   * fields below does the same for one other clickable view.
   */
  private View view2131493417;

  /**
   * Keeps room_share_img for unbind.
   */
  private View view2131493426;

  /**
   * Keeps room_gift_img for unbind.
   */
  private View view2131493427;

  /**
   * Keeps room_header_img for unbind.
   */
  private View view2131494138;

  /**
   * Keeps room_star_focus for unbind.
   */
  private View view2131494142;

  /**
   * Keeps room_star_exit for unbind.
   */
  private View view2131494143;

  /**
   * Keeps vcoin_con for unbind.
   */
  private View view2131494145;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout that lacks one of these ids,
   * or holds a view of another type under it, makes the Utils call throw. The description string,
   * such as "field 'mVideoView'", names the failing field.
   */
  @UiThread
  public BackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is looked up once, cast into the
    // target field, saved in its keeper field and given its listener.
    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'mVideoView'", PLVideoView.class);
    target.mAniView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'mAniView'", BigGiftChannel.class);
    target.mSynchView = Utils.findRequiredViewAsType(source, R.id.synch_view, "field 'mSynchView'", SynchChannel.class);
    // The description names both the field and 'onClick' because this single lookup serves the
    // field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
    target.mRoomHeaderImg = Utils.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'", FrescoImageView.class);
    view2131494138 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest on to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, so the activity tells the views apart
        // by the View argument, for example by its id.
        target.onClick(p0);
      }
    });
    target.mRoomStarName = Utils.findRequiredViewAsType(source, R.id.room_star_name, "field 'mRoomStarName'", TextView.class);
    target.mRoomStarOnline = Utils.findRequiredViewAsType(source, R.id.room_star_online, "field 'mRoomStarOnline'", TextView.class);
    target.mRoomStarLiner = Utils.findRequiredViewAsType(source, R.id.room_star_liner, "field 'mRoomStarLiner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onClick'");
    target.mRoomStarFocus = Utils.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'", TextView.class);
    view2131494142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoomStarInfo = Utils.findRequiredViewAsType(source, R.id.room_star_info, "field 'mRoomStarInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.room_star_exit, "field 'mRoomStarExit' and method 'onClick'");
    target.mRoomStarExit = Utils.castView(view, R.id.room_star_exit, "field 'mRoomStarExit'", ImageView.class);
    view2131494143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoomStarOnlineRecy = Utils.findRequiredViewAsType(source, R.id.room_star_online_recy, "field 'mRoomStarOnlineRecy'", RecyclerView.class);
    target.mRoomStarRela = Utils.findRequiredViewAsType(source, R.id.room_star_rela, "field 'mRoomStarRela'", RelativeLayout.class);
    // Field names don't always follow the ids: mDotCoin binds R.id.coin, and mMessageContainer
    // below binds audience_message_container.
    target.mDotCoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mDotCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onClick'");
    target.mVcoinCon = Utils.castView(view, R.id.vcoin_con, "field 'mVcoinCon'", LinearLayout.class);
    view2131494145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoomid = Utils.findRequiredViewAsType(source, R.id.roomid, "field 'mRoomid'", TextView.class);
    target.mRoomTopContainer = Utils.findRequiredViewAsType(source, R.id.room_top_container, "field 'mRoomTopContainer'", RelativeLayout.class);
    // close_live is bound as a field only and gets no listener, unlike close_back on the next
    // lines.
    target.mCloseLive = Utils.findRequiredViewAsType(source, R.id.close_live, "field 'mCloseLive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_back, "field 'mCloseBack' and method 'onClick'");
    target.mCloseBack = Utils.castView(view, R.id.close_back, "field 'mCloseBack'", RelativeLayout.class);
    view2131493417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageTalkTb = Utils.findRequiredViewAsType(source, R.id.message_talk_tb, "field 'mMessageTalkTb'", ToggleButton.class);
    target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.message_input_et, "field 'mMessageInput'", HnEditTextNoImg.class);
    target.mMessageSendTv = Utils.findRequiredViewAsType(source, R.id.message_send_tv, "field 'mMessageSendTv'", TextView.class);
    target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.audience_message_container, "field 'mMessageContainer'", RelativeLayout.class);
    target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
    target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
    target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", ListView.class);
    view = Utils.findRequiredView(source, R.id.room_share_img, "field 'mRoomShareImg' and method 'onClick'");
    target.mRoomShareImg = Utils.castView(view, R.id.room_share_img, "field 'mRoomShareImg'", ImageView.class);
    view2131493426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_gift_img, "field 'mRoomGiftImg' and method 'onClick'");
    target.mRoomGiftImg = Utils.castView(view, R.id.room_gift_img, "field 'mRoomGiftImg'", ImageView.class);
    view2131493427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_con, "field 'mBottomCon'", RelativeLayout.class);
    target.mMsgController = Utils.findRequiredViewAsType(source, R.id.msg_controller, "field 'mMsgController'", FrameLayout.class);
    target.mRoomBottomRela = Utils.findRequiredViewAsType(source, R.id.room_bottom_rela, "field 'mRoomBottomRela'", RelativeLayout.class);
    target.mLlMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'mLlMusic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call fails here instead of reaching
    // the already-cleared keeper fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields releases the activity's references to the views; any code in the
    // activity that touches them after unbind sees null.
    target.mVideoView = null;
    target.mAniView = null;
    target.mSynchView = null;
    target.mRoomHeaderImg = null;
    target.mRoomStarName = null;
    target.mRoomStarOnline = null;
    target.mRoomStarLiner = null;
    target.mRoomStarFocus = null;
    target.mRoomStarInfo = null;
    target.mRoomStarExit = null;
    target.mRoomStarOnlineRecy = null;
    target.mRoomStarRela = null;
    target.mDotCoin = null;
    target.mVcoinCon = null;
    target.mRoomid = null;
    target.mRoomTopContainer = null;
    target.mCloseLive = null;
    target.mCloseBack = null;
    target.mMessageTalkTb = null;
    target.mMessageInput = null;
    target.mMessageSendTv = null;
    target.mMessageContainer = null;
    target.mGift1 = null;
    target.mGift2 = null;
    target.mGiftLl = null;
    target.mLvMessage = null;
    target.mRoomShareImg = null;
    target.mRoomGiftImg = null;
    target.mBottomCon = null;
    target.mMsgController = null;
    target.mRoomBottomRela = null;
    target.mLlMusic = null;

    // Each listener is removed before its keeper field is cleared, because the keeper field is the
    // only handle this class has to that view.
    view2131494138.setOnClickListener(null);
    view2131494138 = null;
    view2131494142.setOnClickListener(null);
    view2131494142 = null;
    view2131494143.setOnClickListener(null);
    view2131494143 = null;
    view2131494145.setOnClickListener(null);
    view2131494145 = null;
    view2131493417.setOnClickListener(null);
    view2131493417 = null;
    view2131493426.setOnClickListener(null);
    view2131493426 = null;
    view2131493427.setOnClickListener(null);
    view2131493427 = null;

    // Cleared last; the guard at the top of this method reads this field.
    this.target = null;
  }
}
