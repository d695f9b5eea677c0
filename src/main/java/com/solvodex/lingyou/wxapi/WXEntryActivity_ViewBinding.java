/*
 * Binds a WXEntryActivity to its layout by filling eight activity fields with views from source
 * and giving eight views click listeners that all forward to target.onClick. Five views are both
 * fields and click targets and are found once, then cast. Three are fields only, and three are
 * click targets only. Every clickable view is also held in a private field, so unbind can detach
 * its listener after the activity's fields are cleared. unbind then nulls target, so a second call
 * throws.
 */
package com.solvodex.lingyou.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class WXEntryActivity_ViewBinding<T extends WXEntryActivity> implements Unbinder {
    protected T target;

    /**
     * One reference per clickable view, kept apart from the activity's fields so unbind can still
     * reach the view after those fields are nulled.
     */
    private View view_title_back;
    private View view_wxentry_login_btn;
    private View view_wxentry_forget_password;
    private View view_wxentry_register_account;
    private View view_wxentry_login_wx_btn;
    private View view_title_right;
    private View view_wxentry_login_protocal;
    private View view_ll_left_btn_back;

    @UiThread
    public WXEntryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // For views that are both field and click target, findRequiredView fetches the view once
        // and castView checks its type, throwing IllegalStateException with the field's
        // description on a mismatch. The same instance then takes the listener.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.title_back, "field 'back'", ImageView.class);
        view_title_back = view;
        // Debouncing drops a click that lands before the previous click's re-enable has run, so a
        // double tap calls onClick once. onClick receives the tapped view, which is its only way
        // to tell the eight sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right, "field 'registerBtn' and method 'onClick'");
        target.registerBtn = Utils.castView(view, R.id.title_right, "field 'registerBtn'", Button.class);
        view_title_right = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain field lookups check presence and type in one step, and these three views get no
        // listener.
        target.title = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title'", TextView.class);
        target.telEt = Utils.findRequiredViewAsType(source, R.id.wxentry_phone_et, "field 'telEt'", EditText.class);
        target.pswEt = Utils.findRequiredViewAsType(source, R.id.wxentry_password_et, "field 'pswEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.wxentry_login_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(view, R.id.wxentry_login_btn, "field 'loginBtn'", Button.class);
        view_wxentry_login_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxentry_login_wx_btn, "field 'wxLoginBtn' and method 'onClick'");
        target.wxLoginBtn = Utils.castView(view, R.id.wxentry_login_wx_btn, "field 'wxLoginBtn'", Button.class);
        view_wxentry_login_wx_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxentry_login_protocal, "field 'protocalTv' and method 'onClick'");
        target.protocalTv = Utils.castView(view, R.id.wxentry_login_protocal, "field 'protocalTv'", TextView.class);
        view_wxentry_login_protocal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Click-only views have no activity field, so the private reference is the sole handle
        // unbind has on them.
        view = Utils.findRequiredView(source, R.id.wxentry_forget_password, "method 'onClick'");
        view_wxentry_forget_password = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wxentry_register_account, "method 'onClick'");
        view_wxentry_register_account = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onClick'");
        view_ll_left_btn_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this guard turns a second call into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.registerBtn = null;
        target.title = null;
        target.telEt = null;
        target.pswEt = null;
        target.loginBtn = null;
        target.wxLoginBtn = null;
        target.protocalTv = null;

        // Listeners are removed in a different order than they were added, which does no harm
        // because each is independent. Removing them drops the references to target that the
        // listeners capture.
        view_title_back.setOnClickListener(null);
        view_title_back = null;
        view_wxentry_login_btn.setOnClickListener(null);
        view_wxentry_login_btn = null;
        view_wxentry_forget_password.setOnClickListener(null);
        view_wxentry_forget_password = null;
        view_wxentry_register_account.setOnClickListener(null);
        view_wxentry_register_account = null;
        view_wxentry_login_wx_btn.setOnClickListener(null);
        view_wxentry_login_wx_btn = null;
        view_title_right.setOnClickListener(null);
        view_title_right = null;
        view_wxentry_login_protocal.setOnClickListener(null);
        view_wxentry_login_protocal = null;
        view_ll_left_btn_back.setOnClickListener(null);
        view_ll_left_btn_back = null;

        // Clearing target last both releases the activity and arms the guard above.
        this.target = null;
    }
}
