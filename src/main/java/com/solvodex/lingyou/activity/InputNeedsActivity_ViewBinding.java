/*
 * ButterKnife binding for InputNeedsActivity. It assigns the edit box, then finds the back icon
 * and the confirm text; each of these two is stored in a field and given a click listener that
 * calls back() or confirm(). unbind nulls the fields, removes both listeners and refuses a second
 * call.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class InputNeedsActivity_ViewBinding<T extends InputNeedsActivity> implements Unbinder {
    protected T target;

    private View view2131493344;
    private View view2131493345;

    @UiThread
    public InputNeedsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.input_needs_et, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.title_back, "field 'backBtn' and method 'back'");
        // castView checks that the found view is an ImageView and fails with a message naming the
        // field if the layout uses another type.
        target.backBtn = Utils.castView(view, R.id.title_back, "field 'backBtn'", ImageView.class);
        view2131493344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right, "field 'confirmTv' and method 'confirm'");
        target.confirmTv = Utils.castView(view, R.id.title_right, "field 'confirmTv'", TextView.class);
        // Each clickable view is kept in its own field so that unbind can remove its listener.
        view2131493345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so calling it a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editText = null;
        target.backBtn = null;
        target.confirmTv = null;

        view2131493344.setOnClickListener(null);
        view2131493344 = null;
        view2131493345.setOnClickListener(null);
        view2131493345 = null;

        this.target = null;
    }
}
