/*
 * Holds a remark text box for the chat requirement screen, kept hidden until the activity supplies
 * a remark through setRemark. Edits reach remarkChange through the binding's text watcher. That
 * keeps desc current, so getInputRemark can return the text without reading the view.
 */
package com.solvodex.lingyou.fragment.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.requirements.ChatRequirementActivity;

public class RemarkFragment extends BaseFragment implements ChatRequirementActivity.ActivityCallBack {


    @BindView(R.id.et_requirement_detail_guide_desc)
    public EditText mEtGuideDesc;

    @BindView(R.id.ll_requirement_detail_remark_rootview)
    View mRootView;

    private Unbinder mUnbinder;

    /**
     * Stays empty until the text first changes, so getInputRemark returns an empty string before
     * any edit.
     */
    String desc = "";

    @Override
    protected View initView() {

        View view = View.inflate(mActivity, R.layout.fragment_chat_requirement_remark, null);

        mUnbinder = ButterKnife.bind(this, view);

        mRootView.setVisibility(View.GONE);

        return view;
    }


    @OnTextChanged(R.id.et_requirement_detail_guide_desc)
    public void remarkChange(CharSequence ch) {
        desc = ch.toString();
    }

    public String getInputRemark() {

        return desc;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void setRemark(String remark) {
        // setText also fires the text watcher, so desc picks up the supplied remark here.
        mEtGuideDesc.setText(remark);
        mRootView.setVisibility(View.VISIBLE);
    }
}
