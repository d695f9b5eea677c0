/*
 * Lets the user pick one of two sex values and saves the choice to the server. getInitView reads
 * the current value from the launching intent into mUserSex, and getInitData pre-checks the
 * matching radio button, so it must run after getInitView. A tap on either button calls selectSex,
 * which sends that value to /app/1/saveUserInfo. On success it posts an HnUserSexEvent on EventBus
 * and closes the screen. On error it only shows the server's message.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EditNickMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.view.HnUserSexEvent;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class EditSexActivity extends BaseActivity {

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
    @BindView(R.id.select_boy_rb)
    RadioButton mSelectBoyRb;
    @BindView(R.id.select_gril_rb)
    RadioButton mSelectGrilRb;

    /**
     * Holds the value from the intent extra; it stays null when the extra is absent, and then
     * neither button starts checked.
     */
    private String mUserSex;

    @Override
    public int getContextViewId()
    {
        return R.layout.activity_edit_sex;
    }

    @Override
    public void getInitView()
    {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.edit_gender));
        mLogintGoregiterTv.setVisibility(View.GONE);
        Intent intent = getIntent();
        mUserSex = intent.getStringExtra(Constants.Intent.USER_SEX);
    }

    @Override
    public void getInitData()
    {
        // The literal is on the left so a null mUserSex compares false instead of throwing. Only
        // the two literals that onClick passes to selectSex pre-check a button, and any other
        // value leaves both unchecked.
        if ("男".equals(mUserSex))
        {
            mSelectBoyRb.setChecked(true);
        } else if ("女".equals(mUserSex))
        {
            mSelectGrilRb.setChecked(true);
        }

    }

    @OnClick({R.id.login_back_img, R.id.select_boy_rb, R.id.select_gril_rb})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.select_boy_rb:
                // Tapping the button that is already checked still sends a request, because
                // nothing here compares the choice with mUserSex.
                selectSex("男");
                break;
            case R.id.select_gril_rb:
                selectSex("女");
                break;
        }
    }

    /**
     * The request carries only the sex field, and sex is final because the anonymous handler below
     * reads it.
     */
    public void selectSex(final String sex)
    {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("sex", sex);
        CommonUtil.request(HnUiUtils.getContext(), "/app/1/saveUserInfo",
                param, "编辑性别", new HNResponseHandler<EditNickMode>(this, EditNickMode.class) {
                    @Override
                    public void hnSuccess(String response) {
                        Logger.d("-修改性别成功--" + model.getD());
                        // Listeners receive the value that was just saved, and the event is posted
                        // before the activity is finished.
                        EventBus.getDefault().post(new HnUserSexEvent(sex));
                        AppManager.getInstance().finishActivity(EditSexActivity.this);
                    }
                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToast.showToastShort(msg);
                    }
                });
    }

}
