/*
 * Binds the private-chat screen's views to the fields of a PrivateChatActivity and routes clicks
 * on five of them to its onClick. The constructor looks up each view in the source hierarchy by
 * id, casts it to the field's declared type and assigns it to the target. For each clickable view
 * it attaches a listener that forwards to target.onClick and keeps the view in a private field.
 * unbind undoes all of this: it nulls the target's fields, detaches the saved listeners and drops
 * the target, so it can succeed only once per binding.
 */
package com.solvodex.lingyou.live;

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

public class PrivateChatActivity_ViewBinding<T extends PrivateChatActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here, not read back from the target, because unbind nulls the
   * target's fields before it detaches these listeners.
   */
  private View privateChatBackView;

  private View privateChatInputView;

  private View privateChatEmojView;

  private View ivGiftView;

  private View privateChatSendView;

  @UiThread
  public PrivateChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a failed lookup reports
    // what it was binding.
    view = Utils.findRequiredView(source, R.id.private_chat_back, "field 'mPrivateChatBack' and method 'onClick'");
    // castView checks the found view against ImageView and uses the same description if the type
    // does not match.
    target.mPrivateChatBack = Utils.castView(view, R.id.private_chat_back, "field 'mPrivateChatBack'", ImageView.class);
    privateChatBackView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step, and no reference to them is kept
    // here.
    target.mPrivateChatNick = Utils.findRequiredViewAsType(source, R.id.private_chat_nick, "field 'mPrivateChatNick'", TextView.class);
    target.mPrivateChatClose = Utils.findRequiredViewAsType(source, R.id.private_chat_close, "field 'mPrivateChatClose'", ImageView.class);
    target.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'mTopContainer'", RelativeLayout.class);
    target.mPrivateChatListview = Utils.findRequiredViewAsType(source, R.id.private_chat_listview, "field 'mPrivateChatListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.private_chat_input, "field 'mPrivateChatInput' and method 'onClick'");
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
    // Reads the field into a local so the null check and the clearing below work on one value; a
    // second unbind throws instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Clearing each listener removes the anonymous listener, which holds the target, from a view
    // that may outlive this binding.
    privateChatBackView.setOnClickListener(null);
    privateChatBackView = null;
    privateChatInputView.setOnClickListener(null);
    privateChatInputView = null;
    privateChatEmojView.setOnClickListener(null);
    privateChatEmojView = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
    privateChatSendView.setOnClickListener(null);
    privateChatSendView = null;

    // Cleared last, after all uses of the target, so the null check above sees the binding as
    // spent.
    this.target = null;
  }
}
