/*
 * Shows a fixed consignment instructions screen: the title is set, the back text and right-hand
 * text of the title bar are hidden, and both the back icon and the confirm button close the
 * activity.
 */
package com.solvodex.lingyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;

/**
 * 代销说明
 */
public class ConsignmentInstructionActivity extends BaseActivity {
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_title_tv)
    TextView mTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mRightTv;
    @BindView(R.id.login_back_tv)
    TextView mBackTv;
    @BindView(R.id.tv_onsignmentc_instruction_affirm)
    TextView mAffirmView;


    @Override
    public int getContextViewId() {
        return R.layout.activity_onsignmentc_instruction;
    }

    @Override
    public void getInitView() {

    }

    @Override
    public void getInitData() {
        mTitle.setText("代销说明");
        mBackTv.setVisibility(View.GONE);
        mRightTv.setVisibility(View.GONE);
    }
    /**
     * Wired up by the generated binding class; both ids lead to finish(), so confirming records
     * nothing and only leaves the screen.
     */
    @OnClick({R.id.login_back_img,R.id.tv_onsignmentc_instruction_affirm})
    public void HandClick(View view){
        switch (view.getId()){
            case R.id.login_back_img:
                finish();
                break;
            case R.id.tv_onsignmentc_instruction_affirm:
                finish();
                break;
        }
    }
}
