/*
 * Binds the views of HnBindWeChatActivity from an inflated layout, wires its click handling, and
 * undoes both on unbind. The constructor looks up each required view and casts it into the
 * activity's field. For each of the three clickable views it attaches a DebouncingOnClickListener
 * that forwards to target.onClick. Those views are kept in fields so unbind can detach the
 * listeners. unbind clears the activity's fields, the listeners and the target, so it can run only
 * once per binding.
 */
package com.solvodex.lingyou.live;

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
import com.solvodex.lingyou.live.widget.HnWebViewWithProgress;

public class HnBindWeChatActivity_ViewBinding<T extends HnBindWeChatActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener set in the constructor.
     */
    private View view2131493048;

    private View view2131494322;

    private View view2131493174;

    @UiThread
    public HnBindWeChatActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing, so a layout
        // lacking any of these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
        target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
        view2131493048 = view;
        // The debouncing wrapper drops rapid repeat clicks before they reach the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
        target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
        view2131494322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click method are looked up and cast in one step and are not stored in this
        // class.
        target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
        target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
        target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bind_wechat_tv, "field 'mBindWechatTv' and method 'onClick'");
        target.mBindWechatTv = Utils.castView(view, R.id.bind_wechat_tv, "field 'mBindWechatTv'", TextView.class);
        view2131493174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBindWechatLr = Utils.findRequiredViewAsType(source, R.id.bind_wechat_lr, "field 'mBindWechatLr'", LinearLayout.class);
        target.mBindWebview = Utils.findRequiredViewAsType(source, R.id.bind_webview, "field 'mBindWebview'", HnWebViewWithProgress.class);
        target.mBindWvLr = Utils.findRequiredViewAsType(source, R.id.bind_wv_lr, "field 'mBindWvLr'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoginBackImg = null;
        target.mLoginBackTv = null;
        target.mLoginTitleTv = null;
        target.mLogintGoregiterTv = null;
        target.mLoginTopRela = null;
        target.mBindWechatTv = null;
        target.mBindWechatLr = null;
        target.mBindWebview = null;
        target.mBindWvLr = null;

        // Until this point the views still reach the activity through their listeners, so
        // detaching them releases that reference.
        view2131493048.setOnClickListener(null);
        view2131493048 = null;
        view2131494322.setOnClickListener(null);
        view2131494322 = null;
        view2131493174.setOnClickListener(null);
        view2131493174 = null;

        this.target = null;
    }
}
