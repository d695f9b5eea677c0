/*
 * ButterKnife view binding for FastLoginActivity: the constructor finds each view by id in the
 * source view, casts it and stores it in the activity's fields, and attaches debouncing click
 * listeners on the back, send and commit buttons that all forward to onClcik. unbind reverses this
 * by nulling the fields and removing the listeners, and can succeed only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class FastLoginActivity_ViewBinding<T extends FastLoginActivity> implements Unbinder {
    protected T target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View view2131493273;
    private View view2131493228;
    private View view2131493229;

    @UiThread
    public FastLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method in this description, if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'backBtn' and method 'onClcik'");
        target.backBtn = Utils.castView(view, R.id.title_back, "field 'backBtn'", Button.class);
        view2131493273 = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        target.inputPhoneET = Utils.findRequiredViewAsType(source, R.id.fast_login_input_phone_et, "field 'inputPhoneET'", EditText.class);
        target.inputCodeET = Utils.findRequiredViewAsType(source, R.id.fast_login_input_verify_code_et, "field 'inputCodeET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fast_login_send_verify_code_btn, "field 'sendBtn' and method 'onClcik'");
        target.sendBtn = Utils.castView(view, R.id.fast_login_send_verify_code_btn, "field 'sendBtn'", Button.class);
        view2131493228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fast_login_commit_btn, "field 'commitBtn' and method 'onClcik'");
        target.commitBtn = Utils.castView(view, R.id.fast_login_commit_btn, "field 'commitBtn'", Button.class);
        view2131493229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClcik(p0);
            }
        });
        target.secondLayout = Utils.findRequiredViewAsType(source, R.id.fast_login_second_ll, "field 'secondLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backBtn = null;
        target.inputPhoneET = null;
        target.inputCodeET = null;
        target.sendBtn = null;
        target.commitBtn = null;
        target.secondLayout = null;

        // Detaching listeners stops the views from keeping a reference to the activity.
        view2131493273.setOnClickListener(null);
        view2131493273 = null;
        view2131493228.setOnClickListener(null);
        view2131493228 = null;
        view2131493229.setOnClickListener(null);
        view2131493229 = null;

        this.target = null;
    }
}
