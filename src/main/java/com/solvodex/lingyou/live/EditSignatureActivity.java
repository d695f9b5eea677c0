/*
 * Edits the user's free-text signature. getInitData fills the text box from the intent extra and
 * puts the cursor at its end, and the header's right text view is relabelled as the save action.
 * On save, onClick trims the input and rejects it with a toast when it is empty or when its
 * HNUtil.getCharacterNum count is over 60. Otherwise executeNet posts it as intro to
 * /app/1/saveUserInfo. Success shows a toast, posts an HnUserIntroEvent with the saved text and
 * closes the screen, while failure shows the server message.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EditNickMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.view.HnUserIntroEvent;

import org.greenrobot.eventbus.EventBus;

public class EditSignatureActivity extends BaseActivity{

    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.signature_et)
    EditText mSignatureEt;

    private String mUserIntro;

    @Override
    public int getContextViewId() {
        return R.layout.activity_signature;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.edit_alter_signature_title));
        // This header view stays visible here and acts as the save button handled in onClick.
        mLogintGoregiterTv.setText(HnUiUtils.getString(R.string.save));
    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        mUserIntro = intent.getStringExtra(Constants.Intent.USER_INTRO);
        if (HNUtil.isNotEmpty(mUserIntro)) {
            mSignatureEt.setText(mUserIntro);
            // Setting the selection at the text length places the cursor after the prefilled
            // signature.
            mSignatureEt.setSelection(mSignatureEt.getText().toString().length());
        }

    }

    @OnClick({R.id.login_back_img, R.id.logint_goregiter_tv})
    public void onClick(View view) {
        // The text is read and trimmed on every click, including back, although only the save
        // branch uses it. Whitespace-only input becomes empty here and gets the empty-input toast.
        String userIntro = mSignatureEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.logint_goregiter_tv:
                // The checks run in order, empty first and then the length limit. For example,
                // text counted at 61 is rejected, and text counted at 60 is sent.
                if (TextUtils.isEmpty(userIntro)) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.edit_input_signature));
                } else {
                    //-- 限制字符
                    if (HNUtil.getCharacterNum(userIntro) > 60) {
                        HnToast.showToastShort(HnUiUtils.getString(R.string.edit_limit_signature));
                    } else {
                        executeNet(userIntro);
                    }
                }
                break;
        }
    }

    /**
     * The trimmed text is captured, so the event carries exactly what was sent and not whatever
     * the box holds later.
     */
    private void executeNet(final String userIntro) {
        RequestParams param = new RequestParams();
        param.put("intro", userIntro);
        // This screen builds a loopj RequestParams and calls requestPost, whereas selectSex in
        // EditSexActivity builds a RequestParam and calls request.
        CommonUtil.requestPost(HnUiUtils.getContext(), "/app/1/saveUserInfo",
                param, "编辑个性签名", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HnToast.showToastShort(HnUiUtils.getString(R.string.edit_save_succeed));
                        EventBus.getDefault().post(new HnUserIntroEvent(userIntro));
                        AppManager.getInstance().finishActivity(EditSignatureActivity.this);
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }
}
