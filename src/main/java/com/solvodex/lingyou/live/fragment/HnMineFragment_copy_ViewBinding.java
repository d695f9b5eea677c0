/*
 * Fills the fields of a HnMineFragment_copy with views from its layout, sends taps on three of
 * them to the fragment's onClick, and undoes all of this in unbind. The constructor looks up each
 * view by resource id inside source and casts it to the field's declared type. Each of the three
 * clickable views is also stored in this binding, so unbind can still reach them after the
 * fragment's own fields are cleared. unbind nulls all ten fragment fields, removes the three
 * listeners and clears target, so it may run only once.
 */
package com.solvodex.lingyou.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.CircularImageView;

public class HnMineFragment_copy_ViewBinding<T extends HnMineFragment_copy> implements Unbinder {
    /**
     * The fragment being bound; it is set to null at the end of unbind, and that is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * These three fields keep the clickable views (menu button, avatar, fans-rank text) so unbind
     * can detach their listeners.
     */
    private View view2131493213;
    private View view2131494691;
    private View view2131494697;

    /**
     * The UiThread annotation marks this for the UI thread only; every lookup is required, so the
     * layout must contain all ten ids or binding stops with an IllegalStateException that carries
     * the quoted description.
     */
    @UiThread
    public HnMineFragment_copy_ViewBinding(final T target, View source) {
        this.target = target;

        // Each clickable view is first fetched untyped into this variable, so one object can be
        // cast into the fragment field and also stored in this binding.
        View view;
        target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_topcontainer, "field 'mLlTopContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'backButton' and method 'onClick'");
        target.backButton = Utils.castView(view, R.id.iv_menu, "field 'backButton'", ImageButton.class);
        view2131493213 = view;
        // The debouncing listener drops a further click that arrives before the main thread has
        // handled the previous one; all three listeners call the same target.onClick, which has to
        // tell the views apart by p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fiv_user_avatar, "field 'mFivUserAvatar' and method 'onClick'");
        target.mFivUserAvatar = Utils.castView(view, R.id.fiv_user_avatar, "field 'mFivUserAvatar'", CircularImageView.class);
        view2131494691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'mTvUserNick'", TextView.class);
        target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
        target.mIvUserSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'mIvUserSex'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_fans_rank, "field 'mTvUserFansRank' and method 'onClick'");
        target.mTvUserFansRank = Utils.castView(view, R.id.tv_user_fans_rank, "field 'mTvUserFansRank'", TextView.class);
        view2131494697 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGridUserCon = Utils.findRequiredViewAsType(source, R.id.grid_user_con, "field 'mGridUserCon'", GridView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        target.mTvUserAuth = Utils.findRequiredViewAsType(source, R.id.tv_user_auth, "field 'mTvUserAuth'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reading this.target once and failing when it is null turns a second unbind into an
        // IllegalStateException instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlTopContainer = null;
        target.backButton = null;
        target.mFivUserAvatar = null;
        target.mTvUserNick = null;
        target.mTvUserLevel = null;
        target.mIvUserSex = null;
        target.mTvUserFansRank = null;
        target.mGridUserCon = null;
        target.mTvUserId = null;
        target.mTvUserAuth = null;

        // The anonymous listeners capture target, so clearing them keeps any view that outlives
        // this binding from holding on to the fragment.
        view2131493213.setOnClickListener(null);
        view2131493213 = null;
        view2131494691.setOnClickListener(null);
        view2131494691 = null;
        view2131494697.setOnClickListener(null);
        view2131494697 = null;

        this.target = null;
    }
}
