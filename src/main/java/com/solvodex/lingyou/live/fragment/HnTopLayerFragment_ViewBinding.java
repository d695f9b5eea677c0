/*
 * Fills the fields of a HnTopLayerFragment with views from its layout, routes taps on eleven of
 * them to the fragment's single onClick, and reverses this wiring in unbind. The constructor
 * resolves every view by resource id within source and casts it to its field's declared type. A
 * missing id, or an element of a different class, stops binding with an exception. Each clickable
 * view is also kept in a private field here, because unbind needs it after the fragment field is
 * nulled. unbind clears all forty fragment fields, the eleven listeners and target, and may run
 * only once.
 */
package com.solvodex.lingyou.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.solvodex.lingyou.live.danmu.DanmakuChannel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.gift.LeftGiftsItemLayout;
import com.solvodex.lingyou.live.widget.HnEditTextNoImg;
import com.solvodex.lingyou.live.widget.periscope.PeriscopeLayout;
import com.solvodex.lingyou.view.circle.CircularImageView;

public class HnTopLayerFragment_ViewBinding<T extends HnTopLayerFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; null after unbind, which is the check that rejects a
     * second unbind.
     */
    protected T target;

    /**
     * One field per clickable view, eleven in all, matching the eleven setOnClickListener calls
     * below and the eleven removals in unbind; adding a clickable view means adding one here and
     * clearing it in unbind.
     */
    private View view2131494518;
    private View view2131494522;
    private View view2131494523;
    private View view2131494514;
    private View view2131494550;
    private View view2131493520;
    private View view2131494552;
    private View view2131494553;
    private View view2131494551;
    private View view2131494525;
    private View view2131493529;

    /**
     * Runs on the UI thread per its annotation; target is final so the anonymous listeners can
     * capture it, which ties the fragment's lifetime to these views until unbind.
     */
    @UiThread
    public HnTopLayerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable view is fetched untyped, then cast into the
        // fragment field and stored in its own binding field, so one lookup serves both.
        View view;
        view = Utils.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
        target.mRoomHeaderImg = Utils.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'", CircularImageView.class);
        view2131494518 = view;
        // Debouncing drops a second click that arrives before the main thread has processed the
        // first; every listener here forwards to target.onClick, so that method must branch on
        // p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are fetched and cast in one call, and nothing is kept for
        // them in this binding because unbind only has to null the fragment field.
        target.mRoomStarName = Utils.findRequiredViewAsType(source, R.id.room_star_name, "field 'mRoomStarName'", TextView.class);
        target.mRoomStarOnline = Utils.findRequiredViewAsType(source, R.id.room_star_online, "field 'mRoomStarOnline'", TextView.class);
        target.mRoomStarLiner = Utils.findRequiredViewAsType(source, R.id.room_star_liner, "field 'mRoomStarLiner'", LinearLayout.class);
        // The focus text and the exit image below follow the same find, cast, store and listen
        // steps as the header image, each with its own stored field.
        view = Utils.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onClick'");
        target.mRoomStarFocus = Utils.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'", TextView.class);
        view2131494522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRoomStarInfo = Utils.findRequiredViewAsType(source, R.id.room_star_info, "field 'mRoomStarInfo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.room_star_exit, "field 'mRoomStarExit' and method 'onClick'");
        target.mRoomStarExit = Utils.castView(view, R.id.room_star_exit, "field 'mRoomStarExit'", ImageView.class);
        view2131494523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The online-user list is a support RecyclerView; a layout that declares the platform
        // widget class instead would fail the cast.
        target.mRoomStarOnlineRecy = Utils.findRequiredViewAsType(source, R.id.room_star_online_recy, "field 'mRoomStarOnlineRecy'", RecyclerView.class);
        target.mRoomStarRela = Utils.findRequiredViewAsType(source, R.id.room_star_rela, "field 'mRoomStarRela'", RelativeLayout.class);
        target.mRoomTopContainer = Utils.findRequiredViewAsType(source, R.id.room_top_container, "field 'mRoomTopContainer'", RelativeLayout.class);
        target.mMessageTalkTb = Utils.findRequiredViewAsType(source, R.id.message_talk_tb, "field 'mMessageTalkTb'", ToggleButton.class);
        // The message field is typed as HnEditTextNoImg, so the layout element must be that class
        // or a subclass of it.
        target.mMessageInput = Utils.findRequiredViewAsType(source, R.id.message_input_et, "field 'mMessageInput'", HnEditTextNoImg.class);
        // The send text is clickable through the shared onClick, while the toggle and input above
        // are only bound as fields.
        view = Utils.findRequiredView(source, R.id.message_send_tv, "field 'mMessageSendTv' and method 'onClick'");
        target.mMessageSendTv = Utils.castView(view, R.id.message_send_tv, "field 'mMessageSendTv'", TextView.class);
        view2131494514 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMessageContainer = Utils.findRequiredViewAsType(source, R.id.audience_message_container, "field 'mMessageContainer'", LinearLayout.class);
        target.mPeriscopeStar = Utils.findRequiredViewAsType(source, R.id.periscope_star, "field 'mPeriscopeStar'", PeriscopeLayout.class);
        target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", ListView.class);
        // The notification, share, praise, gift and chat images each get their own listener and
        // stored field, even though all five call the same onClick.
        view = Utils.findRequiredView(source, R.id.room_notifi_img, "field 'mRoomNotifiImg' and method 'onClick'");
        target.mRoomNotifiImg = Utils.castView(view, R.id.room_notifi_img, "field 'mRoomNotifiImg'", ImageView.class);
        view2131494550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_share_img, "field 'mRoomShareImg' and method 'onClick'");
        target.mRoomShareImg = Utils.castView(view, R.id.room_share_img, "field 'mRoomShareImg'", ImageView.class);
        view2131493520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_praise_img, "field 'mRoomPraiseImg' and method 'onClick'");
        target.mRoomPraiseImg = Utils.castView(view, R.id.room_praise_img, "field 'mRoomPraiseImg'", ImageView.class);
        view2131494552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_gift_img, "field 'mRoomGiftImg' and method 'onClick'");
        target.mRoomGiftImg = Utils.castView(view, R.id.room_gift_img, "field 'mRoomGiftImg'", ImageView.class);
        view2131494553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_chat_img, "field 'mRoomChatImg' and method 'onClick'");
        target.mRoomChatImg = Utils.castView(view, R.id.room_chat_img, "field 'mRoomChatImg'", ImageView.class);
        view2131494551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBottomCon = Utils.findRequiredViewAsType(source, R.id.bottom_con, "field 'mBottomCon'", RelativeLayout.class);
        target.mRoomBottomRela = Utils.findRequiredViewAsType(source, R.id.room_bottom_rela, "field 'mRoomBottomRela'", RelativeLayout.class);
        // The two DanmakuChannel views are separate required fields, so both ids must be present
        // even if only one is in use.
        target.mDanA = Utils.findRequiredViewAsType(source, R.id.danA, "field 'mDanA'", DanmakuChannel.class);
        target.mDanB = Utils.findRequiredViewAsType(source, R.id.danB, "field 'mDanB'", DanmakuChannel.class);
        // The field names differ from their ids here: mVcoin comes from R.id.coin and mRoomid from
        // R.id.roomid.
        target.mVcoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mVcoin'", TextView.class);
        target.mRoomid = Utils.findRequiredViewAsType(source, R.id.roomid, "field 'mRoomid'", TextView.class);
        // The two gift item views and their LeftGiftControlLayout container are bound separately;
        // the binding does not link them to each other.
        target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
        target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
        target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
        // The clickable view here is the LinearLayout vcoin_con, not the mVcoin text inside it, so
        // taps on that container reach onClick.
        view = Utils.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onClick'");
        target.mVcoinCon = Utils.castView(view, R.id.vcoin_con, "field 'mVcoinCon'", LinearLayout.class);
        view2131494525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mContainerVG = Utils.findRequiredViewAsType(source, R.id.containerVG, "field 'mContainerVG'", LinearLayout.class);
        target.mHighLevel = Utils.findRequiredViewAsType(source, R.id.high_level, "field 'mHighLevel'", TextView.class);
        target.mTvUnreadPri = Utils.findRequiredViewAsType(source, R.id.tv_unread_pri, "field 'mTvUnreadPri'", TextView.class);
        // frameView is bound from R.id.ani_view as a BigGiftChannel; the cast fails if the layout
        // uses another view class for that id.
        target.frameView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'frameView'", BigGiftChannel.class);
        target.mLlMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'mLlMusic'", LinearLayout.class);
        // This is the last clickable view; like the others, it goes through onClick and is
        // released in unbind.
        view = Utils.findRequiredView(source, R.id.iv_line_recommend, "field 'iv_line_recommend' and method 'onClick'");
        target.iv_line_recommend = Utils.castView(view, R.id.iv_line_recommend, "field 'iv_line_recommend'", ImageView.class);
        view2131493529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three shop views are plain fields with no listeners, so unbind only nulls them.
        target.iv_shop_img = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'iv_shop_img'", ImageView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_shop_price = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tv_shop_price'", TextView.class);
    }

    /**
     * Nulls fragment fields before detaching listeners; the order between these groups does not
     * matter, but this.target must be cleared last so the early check works on a repeat call.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws rather than returning quietly, because the stored view fields would
        // already be null and the removals below would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All forty fields set in the constructor are nulled, so the fragment no longer references
        // views of a destroyed layout.
        target.mRoomHeaderImg = null;
        target.mRoomStarName = null;
        target.mRoomStarOnline = null;
        target.mRoomStarLiner = null;
        target.mRoomStarFocus = null;
        target.mRoomStarInfo = null;
        target.mRoomStarExit = null;
        target.mRoomStarOnlineRecy = null;
        target.mRoomStarRela = null;
        target.mRoomTopContainer = null;
        target.mMessageTalkTb = null;
        target.mMessageInput = null;
        target.mMessageSendTv = null;
        target.mMessageContainer = null;
        target.mPeriscopeStar = null;
        target.mLvMessage = null;
        target.mRoomNotifiImg = null;
        target.mRoomShareImg = null;
        target.mRoomPraiseImg = null;
        target.mRoomGiftImg = null;
        target.mRoomChatImg = null;
        target.mBottomCon = null;
        target.mRoomBottomRela = null;
        target.mDanA = null;
        target.mDanB = null;
        target.mVcoin = null;
        target.mRoomid = null;
        target.mGift1 = null;
        target.mGift2 = null;
        target.mGiftLl = null;
        target.mVcoinCon = null;
        target.mContainerVG = null;
        target.mHighLevel = null;
        target.mTvUnreadPri = null;
        target.frameView = null;
        target.mLlMusic = null;
        target.iv_line_recommend = null;
        target.iv_shop_img = null;
        target.tv_shop_name = null;
        target.tv_shop_price = null;

        // Removing each listener drops its captured reference to target; each stored view is then
        // nulled so this binding releases it too.
        view2131494518.setOnClickListener(null);
        view2131494518 = null;
        view2131494522.setOnClickListener(null);
        view2131494522 = null;
        view2131494523.setOnClickListener(null);
        view2131494523 = null;
        view2131494514.setOnClickListener(null);
        view2131494514 = null;
        view2131494550.setOnClickListener(null);
        view2131494550 = null;
        view2131493520.setOnClickListener(null);
        view2131493520 = null;
        view2131494552.setOnClickListener(null);
        view2131494552 = null;
        view2131494553.setOnClickListener(null);
        view2131494553 = null;
        view2131494551.setOnClickListener(null);
        view2131494551 = null;
        view2131494525.setOnClickListener(null);
        view2131494525 = null;
        view2131493529.setOnClickListener(null);
        view2131493529 = null;

        // Clearing target last is what makes the null check at the top reject any further unbind.
        this.target = null;
    }
}
