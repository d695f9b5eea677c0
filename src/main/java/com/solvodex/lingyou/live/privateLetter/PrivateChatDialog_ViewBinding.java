/*
 * Binds the views of a PrivateChatDialog layout to the dialog's fields, sends clicks on six of
 * them to the dialog's onClick, and undoes all of it in unbind. The constructor looks up each view
 * by id under source and casts it to the field's type. Views that also take clicks are kept in
 * private fields so unbind can detach their listeners. The constructor runs once on the UI thread
 * before unbind. unbind may run only once: it clears target, and a second call throws
 * IllegalStateException.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class PrivateChatDialog_ViewBinding<T extends PrivateChatDialog> implements Unbinder {
  /**
   * Dialog whose fields are filled; unbind sets this to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the back view; the five view fields below
   * serve the same purpose for their views.
   */
  private View privateChatBackView;

  private View privateChatCloseView;

  private View privateChatInputView;

  private View privateChatEmojView;

  private View ivGiftView;

  private View privateChatSendView;

  @UiThread
  public PrivateChatDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing under source; the text
    // names both a field and a method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.private_chat_back, "field 'mPrivateChatBack' and method 'onClick'");
    target.mPrivateChatBack = Utils.castView(view, R.id.private_chat_back, "field 'mPrivateChatBack'", ImageView.class);
    privateChatBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click listeners call the same onClick, so the dialog must tell the views apart
        // by their ids.
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step and not kept here, because
    // unbind only has to null the target field for them.
    target.mPrivateChatNick = Utils.findRequiredViewAsType(source, R.id.private_chat_nick, "field 'mPrivateChatNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_chat_close, "field 'mPrivateChatClose' and method 'onClick'");
    target.mPrivateChatClose = Utils.castView(view, R.id.private_chat_close, "field 'mPrivateChatClose'", ImageView.class);
    privateChatCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'mTopContainer'", RelativeLayout.class);
    target.mPrivateChatListview = Utils.findRequiredViewAsType(source, R.id.private_chat_listview, "field 'mPrivateChatListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.private_chat_input, "field 'mPrivateChatInput' and method 'onClick'");
    // The input EditText also takes clicks and sends them to onClick like the buttons do.
    target.mPrivateChatInput = Utils.castView(view, R.id.private_chat_input, "field 'mPrivateChatInput'", EditText.class);
    privateChatInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_chat_emoj, "field 'mPrivateChatEmoj' and method 'onClick'");
    target.mPrivateChatEmoj = Utils.castView(view, R.id.private_chat_emoj, "field 'mPrivateChatEmoj'", ImageView.class);
    privateChatEmojView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.Container, "field 'mContainer'", LinearLayout.class);
    target.mOutcontainer = Utils.findRequiredViewAsType(source, R.id.outcontainer, "field 'mOutcontainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'mIvGift' and method 'onClick'");
    target.mIvGift = Utils.castView(view, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'mGiftContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.private_chat_send, "field 'mPrivateChatSend' and method 'onClick'");
    target.mPrivateChatSend = Utils.castView(view, R.id.private_chat_send, "field 'mPrivateChatSend'", TextView.class);
    privateChatSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_con, "field 'mBottomCon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes unbind one-shot, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the dialog stops holding its views after unbinding.
    target.mPrivateChatBack = null;
    target.mPrivateChatNick = null;
    target.mPrivateChatClose = null;
    target.mTopContainer = null;
    target.mPrivateChatListview = null;
    target.mPrivateChatInput = null;
    target.mPrivateChatEmoj = null;
    target.mSwiperefresh = null;
    target.mContainer = null;
    target.mOutcontainer = null;
    target.mIvGift = null;
    target.mGiftContainer = null;
    target.mPrivateChatSend = null;
    target.mBottomCon = null;

    // Each listener is removed from its view before the reference to that view is dropped.
    privateChatBackView.setOnClickListener(null);
    privateChatBackView = null;
    privateChatCloseView.setOnClickListener(null);
    privateChatCloseView = null;
    privateChatInputView.setOnClickListener(null);
    privateChatInputView = null;
    privateChatEmojView.setOnClickListener(null);
    privateChatEmojView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    privateChatSendView.setOnClickListener(null);
    privateChatSendView = null;

    // Cleared last, so any later call stops at the check above.
    this.target = null;
  }
}
