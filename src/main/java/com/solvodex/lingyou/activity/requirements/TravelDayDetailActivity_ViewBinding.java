/*
 * Fills the view fields of a TravelDayDetailActivity from its layout and routes taps on fifteen
 * views to the activity's clickHandler or addClick methods. The constructor looks up each view by
 * id in source, casts it when the field has a concrete type, and keeps every view that gets a
 * listener in a private field. unbind later uses those private fields to detach each listener,
 * then nulls the activity's view fields and its own target, so it can succeed only once per
 * binding.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class TravelDayDetailActivity_ViewBinding<T extends TravelDayDetailActivity> implements Unbinder {
    /**
     * Activity whose fields this binding fills; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    protected T target;

    /**
     * These references exist so unbind can clear each click listener; some point to the same view
     * object as an activity field, the rest are held nowhere else.
     */
    private View view2131493344;
    private View view2131493345;
    private View view2131493720;
    private View view2131493723;
    private View view2131493724;
    private View view2131493725;
    private View view2131493726;
    private View view2131493727;
    private View view2131493728;
    private View view2131494860;
    private View view2131494861;
    private View view2131494863;
    private View view2131494865;
    private View view2131494866;
    private View view2131494943;

    /**
     * Runs on the main thread, as the annotation requires; Butter Knife's Utils throws an
     * IllegalStateException quoting the description string when an id is missing, so the layout
     * must contain every id below or construction fails part way through.
     */
    @UiThread
    public TravelDayDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitle'", TextView.class);
        // The header's right button is both the mBtnHeaderRight field and a clickHandler source,
        // so it is looked up once as a plain View, cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.title_right, "field 'mBtnHeaderRight' and method 'clickHandler'");
        target.mBtnHeaderRight = Utils.castView(view, R.id.title_right, "field 'mBtnHeaderRight'", Button.class);
        view2131493345 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click from any
        // such listener is still waiting for the main thread to re-enable clicks, so a quick
        // double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
        target.mDataList = Utils.findRequiredViewAsType(source, R.id.rv_travel_day_data_list, "field 'mDataList'", RecyclerView.class);
        target.mRecoverView = Utils.findRequiredViewAsType(source, R.id.tv_play_item_detial_recover, "field 'mRecoverView'", TextView.class);
        // mAddRoot and mCreateItemRoot are declared as plain View, so they need no cast step.
        target.mAddRoot = Utils.findRequiredView(source, R.id.rl_provide_travel_add_root_view, "field 'mAddRoot'");
        view = Utils.findRequiredView(source, R.id.tv_provide_travel_day_bottom_submit, "field 'mBottomBtn' and method 'clickHandler'");
        target.mBottomBtn = Utils.castView(view, R.id.tv_provide_travel_day_bottom_submit, "field 'mBottomBtn'", TextView.class);
        view2131493720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
        target.mCreateItemRoot = Utils.findRequiredView(source, R.id.search_play_item_result_create_root, "field 'mCreateItemRoot'");
        target.mEtCreateItemName = Utils.findRequiredViewAsType(source, R.id.et_create_travel_item_input_city_name, "field 'mEtCreateItemName'", EditText.class);
        target.mEtCreateItemDescription = Utils.findRequiredViewAsType(source, R.id.et_create_travel_item_description, "field 'mEtCreateItemDescription'", EditText.class);
        // The play-time input is an EditText, yet tapping it calls addClick, the same handler as
        // its root view bound further down, so addClick must tell the two apart by view id.
        view = Utils.findRequiredView(source, R.id.et_create_travel_item_input_time, "field 'mEtCreateItemPlayTime' and method 'addClick'");
        target.mEtCreateItemPlayTime = Utils.castView(view, R.id.et_create_travel_item_input_time, "field 'mEtCreateItemPlayTime'", EditText.class);
        view2131494861 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure_select_create_play_item, "field 'mTvBtnSave' and method 'addClick'");
        target.mTvBtnSave = Utils.castView(view, R.id.tv_sure_select_create_play_item, "field 'mTvBtnSave'", TextView.class);
        view2131494866 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        target.mSelectedPhotos = Utils.findRequiredViewAsType(source, R.id.ll_tv_select_travel_item_pics_root, "field 'mSelectedPhotos'", LinearLayout.class);
        // From here on the views are bound only for their listener; the activity gets no field for
        // them, so the private reference is the only one this binding holds.
        view = Utils.findRequiredView(source, R.id.tv_provide_travel_day_add_place, "method 'addClick'");
        view2131493723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_provide_travel_day_add_traffic, "method 'addClick'");
        view2131493724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_provide_travel_day_add_repast, "method 'addClick'");
        view2131493725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_provide_travel_day_add_hotel, "method 'addClick'");
        view2131493726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_provide_travel_day_add_input, "method 'addClick'");
        view2131493727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_travel_item_add_pics, "method 'addClick'");
        view2131494863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_create_play_item, "method 'addClick'");
        view2131494865 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_travel_day_detail_add_menu_close_btn, "method 'addClick'");
        view2131493728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_create_travel_item_input_time_root, "method 'addClick'");
        view2131494860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addClick(p0);
            }
        });
        // Both back controls, ll_left_btn_back and title_back, go to clickHandler, which must tell
        // them apart from the header button by view id.
        view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'clickHandler'");
        view2131494943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHandler(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back, "method 'clickHandler'");
        view2131493344 = view;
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
        // A null target means unbind already ran, so a second call fails at once instead of
        // calling setOnClickListener on nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mBtnHeaderRight = null;
        target.mDataList = null;
        target.mRecoverView = null;
        target.mAddRoot = null;
        target.mBottomBtn = null;
        target.mCreateItemRoot = null;
        target.mEtCreateItemName = null;
        target.mEtCreateItemDescription = null;
        target.mEtCreateItemPlayTime = null;
        target.mTvBtnSave = null;
        target.mSelectedPhotos = null;

        // Removing each listener drops the anonymous class that captured target, so the views no
        // longer keep the activity reachable.
        view2131493345.setOnClickListener(null);
        view2131493345 = null;
        view2131493720.setOnClickListener(null);
        view2131493720 = null;
        view2131494861.setOnClickListener(null);
        view2131494861 = null;
        view2131494866.setOnClickListener(null);
        view2131494866 = null;
        view2131493723.setOnClickListener(null);
        view2131493723 = null;
        view2131493724.setOnClickListener(null);
        view2131493724 = null;
        view2131493725.setOnClickListener(null);
        view2131493725 = null;
        view2131493726.setOnClickListener(null);
        view2131493726 = null;
        view2131493727.setOnClickListener(null);
        view2131493727 = null;
        view2131494863.setOnClickListener(null);
        view2131494863 = null;
        view2131494865.setOnClickListener(null);
        view2131494865 = null;
        view2131493728.setOnClickListener(null);
        view2131493728 = null;
        view2131494860.setOnClickListener(null);
        view2131494860 = null;
        view2131494943.setOnClickListener(null);
        view2131494943 = null;
        view2131493344.setOnClickListener(null);
        view2131493344 = null;

        // Clearing target last is what makes the guard at the top reject any later call.
        this.target = null;
    }
}
