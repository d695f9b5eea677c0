/*
 * Wires the views of a BackActivity2 layout into the activity's fields and routes clicks on nine
 * of them to target.onClick. The constructor looks up each id in the source view, checks its type
 * and fails if the view is absent. For each clickable view it also keeps the view in a private
 * field so that unbind can later detach the listener. unbind reverses this once: it nulls the 23
 * target fields, removes the nine listeners and drops the target, and a second call throws.
 */
package com.solvodex.lingyou.live.back;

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
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.gift.LeftGiftControlLayout;
import com.solvodex.lingyou.live.gift.LeftGiftsItemLayout;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.pili.pldroid.player.widget.PLVideoView;

public class BackActivity2_ViewBinding<T extends BackActivity2> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    protected T target;

    /**
     * Each of these fields holds one clickable view so that unbind can remove its click listener.
     */
    private View view2131494518;

    private View view2131493527;

    private View view2131494522;

    private View view2131493520;

    private View view2131493519;

    private View view2131493526;

    private View view2131494525;

    private View view2131494523;

    private View view2131493517;

    /**
     * Must run on the UI thread with a source that contains every listed id; a missing view, or
     * one of the wrong type, makes the lookup throw with the field named in its message.
     */
    @UiThread
    public BackActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'mVideoView'", PLVideoView.class);
        // Clickable views are fetched untyped first, so the same reference can be cast into the
        // target field and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.room_header_img, "field 'mRoomHeaderImg' and method 'onClick'");
        target.mRoomHeaderImg = Utils.castView(view, R.id.room_header_img, "field 'mRoomHeaderImg'", CircularImageView.class);
        view2131494518 = view;
        // The debouncing listener ignores repeat clicks until the main thread re-enables it, then
        // hands the view to onClick. All nine listeners share that one method, so it must tell the
        // sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are bound without listeners and need no private field.
        target.mRoomStarName = Utils.findRequiredViewAsType(source, R.id.room_star_name, "field 'mRoomStarName'", TextView.class);
        target.mRoomStarOnline = Utils.findRequiredViewAsType(source, R.id.room_star_online, "field 'mRoomStarOnline'", TextView.class);
        target.mRoomBottomRela = Utils.findRequiredViewAsType(source, R.id.room_bottom_rela, "field 'mRoomBottomRela'", RelativeLayout.class);
        target.mLlMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'mLlMusic'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.room_star_focus, "field 'mRoomStarFocus' and method 'onClick'");
        target.mRoomStarFocus = Utils.castView(view, R.id.room_star_focus, "field 'mRoomStarFocus'", TextView.class);
        view2131494522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.room_share_img, "field 'mShareView' and method 'onClick'");
        target.mShareView = Utils.castView(view, R.id.room_share_img, "field 'mShareView'", ImageView.class);
        view2131493520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_letter, "field 'privateLetter' and method 'onClick'");
        target.privateLetter = Utils.castView(view, R.id.private_letter, "field 'privateLetter'", ImageView.class);
        view2131493519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'gift' and method 'onClick'");
        target.gift = Utils.castView(view, R.id.iv_gift, "field 'gift'", ImageView.class);
        view2131493526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_line_recommend = Utils.findRequiredViewAsType(source, R.id.iv_line_recommend, "field 'iv_line_recommend'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_shop, "field 'shop' and method 'onClick'");
        target.shop = Utils.castView(view, R.id.iv_shop, "field 'shop'", ImageView.class);
        view2131493527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRoomid = Utils.findRequiredViewAsType(source, R.id.roomid, "field 'mRoomid'", TextView.class);
        // vcoin_con is a LinearLayout that is both bound and clickable, so its clicks reach
        // onClick with the container as the view.
        view = Utils.findRequiredView(source, R.id.vcoin_con, "field 'mVcoinCon' and method 'onClick'");
        target.mVcoinCon = Utils.castView(view, R.id.vcoin_con, "field 'mVcoinCon'", LinearLayout.class);
        view2131494525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mVcoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'mVcoin'", TextView.class);
        // The gift views are checked against BigGiftChannel, LeftGiftsItemLayout and
        // LeftGiftControlLayout; the layout must declare those exact types or the cast check
        // fails.
        target.frameView = Utils.findRequiredViewAsType(source, R.id.ani_view, "field 'frameView'", BigGiftChannel.class);
        target.iv_shop_img = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'iv_shop_img'", ImageView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_shop_price = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tv_shop_price'", TextView.class);
        target.mGift1 = Utils.findRequiredViewAsType(source, R.id.gift1, "field 'mGift1'", LeftGiftsItemLayout.class);
        target.mGift2 = Utils.findRequiredViewAsType(source, R.id.gift2, "field 'mGift2'", LeftGiftsItemLayout.class);
        target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.giftLl, "field 'mGiftLl'", LeftGiftControlLayout.class);
        target.mIvLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'mIvLoad'", ImageView.class);
        // room_star_exit and close_back have no target field and are bound only for clicks, so the
        // private field is the binding's sole reference to each.
        view = Utils.findRequiredView(source, R.id.room_star_exit, "method 'onClick'");
        view2131494523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_back, "method 'onClick'");
        view2131493517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this, or the listeners stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since every field below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity must not touch these views after this point; nulling them lets the views be
        // released with the layout even while the activity object lives on.
        target.mVideoView = null;
        target.mRoomHeaderImg = null;
        target.mRoomStarName = null;
        target.mRoomStarOnline = null;
        target.mRoomBottomRela = null;
        target.mLlMusic = null;
        target.mRoomStarFocus = null;
        target.mShareView = null;
        target.privateLetter = null;
        target.gift = null;
        target.iv_line_recommend = null;
        target.shop = null;
        target.mRoomid = null;
        target.mVcoinCon = null;
        target.mVcoin = null;
        target.frameView = null;
        target.iv_shop_img = null;
        target.tv_shop_name = null;
        target.tv_shop_price = null;
        target.mGift1 = null;
        target.mGift2 = null;
        target.mGiftLl = null;
        target.mIvLoad = null;

        // Each listener is removed before its reference is dropped, since each anonymous listener
        // holds the target.
        view2131494518.setOnClickListener(null);
        view2131494518 = null;
        view2131494522.setOnClickListener(null);
        view2131494522 = null;
        view2131493520.setOnClickListener(null);
        view2131493520 = null;
        view2131493519.setOnClickListener(null);
        view2131493519 = null;
        view2131493526.setOnClickListener(null);
        view2131493526 = null;
        view2131493527.setOnClickListener(null);
        view2131493527 = null;
        view2131494525.setOnClickListener(null);
        view2131494525 = null;
        view2131494523.setOnClickListener(null);
        view2131494523 = null;
        view2131493517.setOnClickListener(null);
        view2131493517 = null;

        // Cleared last, so the null check above catches any later call.
        this.target = null;
    }
}
