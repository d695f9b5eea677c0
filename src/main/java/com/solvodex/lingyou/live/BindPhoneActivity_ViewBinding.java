/*
 * Connects BindPhoneActivity's annotated fields to the views in its layout and sends clicks on
 * four of them to its onClick. The constructor looks up each view by id under source and casts it
 * to the field's type. For clickable views it also installs a debouncing listener and keeps the
 * view in a field. unbind reverses this: it nulls the activity's view fields, detaches the four
 * listeners and clears target, so it can run only once per binding.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
	/**
	 * Non-null from construction until unbind; unbind treats null here as a second call.
	 */
	protected T target;

	/**
	 * The four views that carry click listeners are kept so unbind can remove those listeners
	 * without looking the views up again.
	 */
	private View view2131493048;
	private View view2131494322;
	private View view2131493169;
	private View view2131493172;

	@UiThread
	public BindPhoneActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with a message naming the field and method when the id is not
		// under source; castView throws when the view is not of the field's type.
		view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
		target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
		view2131493048 = view;
		// The debouncing listener drops a click that follows too soon after one already handled,
		// then passes the clicked view to target.onClick, whose id picks the branch there.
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
		// Views without a click binding are looked up and cast in one call.
		target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
		target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
		target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
		target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mBindPhone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode' and method 'onClick'");
		target.mVerifyCode = Utils.castView(view, R.id.verify_code, "field 'mVerifyCode'", TextView.class);
		view2131493169 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.mBindPhoneContainer = Utils.findRequiredViewAsType(source, R.id.bind_phone_container, "field 'mBindPhoneContainer'", LinearLayout.class);
		target.mInputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'mInputVerify'", EditText.class);
		target.mVerifyContainer = Utils.findRequiredViewAsType(source, R.id.verify_container, "field 'mVerifyContainer'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.bind_ensure_btn, "field 'mBindEnsureBtn' and method 'onClick'");
		target.mBindEnsureBtn = Utils.castView(view, R.id.bind_ensure_btn, "field 'mBindEnsureBtn'", TextView.class);
		view2131493172 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws here instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLoginBackImg = null;
		target.mLoginBackTv = null;
		target.mLoginTitleTv = null;
		target.mLogintGoregiterTv = null;
		target.mLoginTopRela = null;
		target.mBindPhone = null;
		// After this the activity's countdown callbacks see a null verify-code view and skip their
		// updates.
		target.mVerifyCode = null;
		target.mBindPhoneContainer = null;
		target.mInputVerify = null;
		target.mVerifyContainer = null;
		target.mBindEnsureBtn = null;

		// Removing the listeners drops the references the views hold to target through the
		// listener objects.
		view2131493048.setOnClickListener(null);
		view2131493048 = null;
		view2131494322.setOnClickListener(null);
		view2131494322 = null;
		view2131493169.setOnClickListener(null);
		view2131493169 = null;
		view2131493172.setOnClickListener(null);
		view2131493172 = null;

		this.target = null;
	}
}
