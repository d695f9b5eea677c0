/*
 * Connects RemarkFragment's text box and root view to the layout and forwards each text change to
 * remarkChange. The constructor keeps the text box and its watcher in its own fields. unbind needs
 * both of them to remove the listener after it clears the fragment's fields.
 */
package com.solvodex.lingyou.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class RemarkFragment_ViewBinding<T extends RemarkFragment> implements Unbinder {
  protected T target;

  private View view2131494185;

  private TextWatcher view2131494185TextWatcher;

  @UiThread
  public RemarkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the method, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.et_requirement_detail_guide_desc, "field 'mEtGuideDesc' and method 'remarkChange'");
    target.mEtGuideDesc = Utils.castView(view, R.id.et_requirement_detail_guide_desc, "field 'mEtGuideDesc'", EditText.class);
    view2131494185 = view;
    // Only onTextChanged forwards to the fragment; the other two callbacks do nothing.
    view2131494185TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.remarkChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131494185TextWatcher);
    target.mRootView = Utils.findRequiredView(source, R.id.ll_requirement_detail_remark_rootview, "field 'mRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtGuideDesc = null;
    target.mRootView = null;

    ((TextView) view2131494185).removeTextChangedListener(view2131494185TextWatcher);
    view2131494185TextWatcher = null;
    view2131494185 = null;

    this.target = null;
  }
}
