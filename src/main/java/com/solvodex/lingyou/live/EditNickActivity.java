/*
 * Edits the user's nickname. The current name comes in as an intent extra and is prefilled; the
 * save action checks the trimmed text, then posts it to the user-info endpoint. On success it
 * announces the new nick with an HnUserNickEvent on EventBus and closes the screen through
 * AppManager. On error it only shows the server message.
 */
package com.solvodex.lingyou.live;

import android.text.TextUtils;
import android.view.View;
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
import com.solvodex.lingyou.live.view.ContainsEmojiEditText;
import com.solvodex.lingyou.live.view.HnUserNickEvent;

import org.greenrobot.eventbus.EventBus;

public class EditNickActivity extends BaseActivity {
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
    @BindView(R.id.nick_name_et)
    ContainsEmojiEditText mNickNameEt;
    @BindView(R.id.nick_delete_img)
    ImageView mNickDeleteImg;

    private String mUserName;

    @Override
    public int getContextViewId() {
        return R.layout.activity_edit_nick;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.edit_alter_nick));
        // The header's right-hand text view serves as the save button on this screen.
        mLogintGoregiterTv.setText(HnUiUtils.getString(R.string.save));
        mUserName = getIntent().getStringExtra(Constants.Intent.USER_NAME);
        if (HNUtil.isNotEmpty(mUserName)) {
            mNickNameEt.setText(mUserName);
            // The cursor goes to the end of the prefilled name; any failure from setSelection is
            // only logged, so the screen still opens.
            try {
                int selectionIndex = mUserName.length();
                mNickNameEt.setSelection(selectionIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When no name is supplied, the field shows a placeholder string instead of staying
            // empty.
            mNickNameEt.setText(HnUiUtils.getString(R.string.nothing));
        }
    }

    @Override
    public void getInitData() {

    }

    @OnClick({R.id.login_back_img, R.id.nick_delete_img, R.id.logint_goregiter_tv})
    public void onClick(View view) {
        // Read and trimmed on every click, though only the save branch uses it.
        final String userNick = mNickNameEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.nick_delete_img:
                // Clearing only empties the field; nothing is sent until save.
                mNickNameEt.setText("");
                break;
            case R.id.logint_goregiter_tv:
                // Text that is empty after trimming and text longer than 20 characters each get
                // their own toast; exactly 20 characters is accepted.
                if (TextUtils.isEmpty(userNick)) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.edit_nick_limit_size));
                } else if (userNick.length() > 20) {
                    HnToast.showToastShort(HnUiUtils.getString(R.string.edit_nick_limit_oversize));
                } else {
                    executeNet(userNick);
                }
                break;
        }
    }

    private void executeNet(final String userNick) {
        RequestParams params = new RequestParams();
        params.put("nick", userNick);
        // The context comes from HnUiUtils rather than the activity, while the response handler is
        // built with the activity.
        CommonUtil.requestPost(HnUiUtils.getContext(), "/app/1/saveUserInfo", params,
                "编辑昵称", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        HnToast.showToastShort(HnUiUtils.getString(R.string.edit_save_succeed));
                        // The posted nick is the trimmed value that was sent, so listeners see
                        // what the server received.
                        EventBus.getDefault().post(new HnUserNickEvent(userNick));
                        AppManager.getInstance().finishActivity(EditNickActivity.this);
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        // The activity stays open after an error, so the user can retry.
                        HnToast.showToastShort(msg);
                    }
                });
    }
}
