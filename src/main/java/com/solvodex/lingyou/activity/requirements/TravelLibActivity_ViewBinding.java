/*
 * Fills the title, cover and list fields of a TravelLibActivity from its layout and sends taps on
 * both back controls and the header's right button to clickHandler. Each view given a listener is
 * kept in a private field so unbind can detach it.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class TravelLibActivity_ViewBinding<T extends TravelLibActivity> implements Unbinder {
    protected T target;

    private View view2131494264;
    private View view2131494283;
    private View view2131494279;

    /**
     * Any missing id makes Butter Knife's Utils throw an IllegalStateException quoting the
     * description string.
     */
    @UiThread
    public TravelLibActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitle'", TextView.class);
        target.mCoverView = Utils.findRequiredView(source, R.id.tv_travel_lib_recover, "field 'mCoverView'");
        target.mLibList = Utils.findRequiredViewAsType(source, R.id.rv_travel_lib_list, "field 'mLibList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'clickHandler'");
        view2131494264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back, "method 'clickHandler'");
        view2131494283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right, "method 'clickHandler'");
        view2131494279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails before touching the
        // nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mCoverView = null;
        target.mLibList = null;

        // Detaching the listeners drops the anonymous classes that captured target, so these views
        // no longer keep the activity reachable.
        view2131494264.setOnClickListener(null);
        view2131494264 = null;
        view2131494283.setOnClickListener(null);
        view2131494283 = null;
        view2131494279.setOnClickListener(null);
        view2131494279 = null;

        this.target = null;
    }
}
